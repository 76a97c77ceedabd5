// Stand-in alias: the game's net.minecraft.world.level.block.Block is class_2248.
package net.minecraft.world.level.block

typealias Block = net.minecraft.class_2248
