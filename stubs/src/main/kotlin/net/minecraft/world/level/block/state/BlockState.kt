// Stand-in alias: the game's net.minecraft.world.level.block.state.BlockState is class_2680.
package net.minecraft.world.level.block.state

typealias BlockState = net.minecraft.class_2680
