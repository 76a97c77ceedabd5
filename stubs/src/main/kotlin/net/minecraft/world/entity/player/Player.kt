// Stand-in alias: the game's net.minecraft.world.entity.player.Player is net.minecraft.class_1657.
package net.minecraft.world.entity.player

typealias Player = net.minecraft.class_1657
