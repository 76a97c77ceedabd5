// Stand-in alias: the game's net.minecraft.world.item.BlockItem is net.minecraft.class_1747.
package net.minecraft.world.item

typealias BlockItem = net.minecraft.class_1747
