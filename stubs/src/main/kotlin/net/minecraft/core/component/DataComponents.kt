// Stand-in alias: the game's net.minecraft.core.component.DataComponents is net.minecraft.class_9334.
package net.minecraft.core.component

typealias DataComponents = net.minecraft.class_9334
