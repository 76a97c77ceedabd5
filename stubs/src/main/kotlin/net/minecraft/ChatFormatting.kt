// Stand-in alias: the game's net.minecraft.ChatFormatting is class_124.
package net.minecraft

typealias ChatFormatting = net.minecraft.class_124
