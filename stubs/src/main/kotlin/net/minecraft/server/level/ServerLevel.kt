// Stand-in alias: the game's net.minecraft.server.level.ServerLevel is class_3218.
package net.minecraft.server.level

typealias ServerLevel = net.minecraft.class_3218
