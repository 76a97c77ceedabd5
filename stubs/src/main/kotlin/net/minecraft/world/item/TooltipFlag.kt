// Stand-in alias: the game's net.minecraft.world.item.TooltipFlag is class_1836.
package net.minecraft.world.item

typealias TooltipFlag = net.minecraft.class_1836
