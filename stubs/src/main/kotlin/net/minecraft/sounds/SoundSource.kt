// Stand-in alias: the game's net.minecraft.sounds.SoundSource is class_3419.
package net.minecraft.sounds

typealias SoundSource = net.minecraft.class_3419
