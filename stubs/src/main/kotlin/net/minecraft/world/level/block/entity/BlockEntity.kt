// Stand-in alias: the game's net.minecraft.world.level.block.entity.BlockEntity is class_2586.
package net.minecraft.world.level.block.entity

typealias BlockEntity = net.minecraft.class_2586
