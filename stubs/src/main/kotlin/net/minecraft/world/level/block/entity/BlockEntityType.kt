// Stand-in alias: the game's net.minecraft.world.level.block.entity.BlockEntityType is class_2591.
package net.minecraft.world.level.block.entity

typealias BlockEntityType<T> = net.minecraft.class_2591<T>
