// Stand-in alias: the game's net.minecraft.world.level.material.MapColor is class_3620.
package net.minecraft.world.level.material

typealias MapColor = net.minecraft.class_3620
