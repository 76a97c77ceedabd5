// Stand-in alias: the game's net.minecraft.core.BlockPos is class_2338.
package net.minecraft.core

typealias BlockPos = net.minecraft.class_2338
