// Stand-in alias: the game's net.minecraft.world.InteractionHand is net.minecraft.class_1268.
package net.minecraft.world

typealias InteractionHand = net.minecraft.class_1268
