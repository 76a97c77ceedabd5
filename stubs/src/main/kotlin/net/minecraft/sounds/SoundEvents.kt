// Stand-in alias: the game's net.minecraft.sounds.SoundEvents is class_3417.
package net.minecraft.sounds

typealias SoundEvents = net.minecraft.class_3417
