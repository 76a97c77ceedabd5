// Stand-in alias: the game's net.minecraft.world.level.block.SoundType is class_2498.
package net.minecraft.world.level.block

typealias SoundType = net.minecraft.class_2498
