// Stand-in alias: the game's net.minecraft.server.level.ServerPlayer is net.minecraft.class_3222.
package net.minecraft.server.level

typealias ServerPlayer = net.minecraft.class_3222
