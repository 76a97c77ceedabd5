// Stand-in alias: the game's net.minecraft.world.item.CreativeModeTab is net.minecraft.class_1761.
package net.minecraft.world.item

typealias CreativeModeTab = net.minecraft.class_1761
