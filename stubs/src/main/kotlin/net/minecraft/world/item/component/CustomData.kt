// Stand-in alias: the game's net.minecraft.world.item.component.CustomData is net.minecraft.class_9279.
package net.minecraft.world.item.component

typealias CustomData = net.minecraft.class_9279
