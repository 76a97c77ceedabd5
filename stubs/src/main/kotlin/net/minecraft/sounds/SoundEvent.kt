// Stand-in alias: the game's net.minecraft.sounds.SoundEvent is class_3414.
package net.minecraft.sounds

typealias SoundEvent = net.minecraft.class_3414
