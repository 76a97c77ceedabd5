// Stand-in alias: the game's net.minecraft.world.level.Level is class_1937.
package net.minecraft.world.level

typealias Level = net.minecraft.class_1937
