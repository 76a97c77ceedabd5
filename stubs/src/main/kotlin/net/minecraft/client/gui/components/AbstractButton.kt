// Stand-in alias: the game's net.minecraft.client.gui.components.AbstractButton is class_4264.
package net.minecraft.client.gui.components

typealias AbstractButton = net.minecraft.class_4264
