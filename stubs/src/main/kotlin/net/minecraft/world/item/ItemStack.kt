// Stand-in alias: the game's net.minecraft.world.item.ItemStack is net.minecraft.class_1799.
package net.minecraft.world.item

typealias ItemStack = net.minecraft.class_1799
