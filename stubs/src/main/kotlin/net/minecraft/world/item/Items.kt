// Stand-in alias: the game's net.minecraft.world.item.Items is net.minecraft.class_1802.
package net.minecraft.world.item

typealias Items = net.minecraft.class_1802
