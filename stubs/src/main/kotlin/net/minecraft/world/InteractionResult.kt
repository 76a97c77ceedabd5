// Stand-in alias: the game's net.minecraft.world.InteractionResult is net.minecraft.class_1269.
package net.minecraft.world

typealias InteractionResult = net.minecraft.class_1269
