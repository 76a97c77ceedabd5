// Stand-in alias: the game's net.minecraft.world.item.context.UseOnContext is class_1838.
package net.minecraft.world.item.context

typealias UseOnContext = net.minecraft.class_1838
