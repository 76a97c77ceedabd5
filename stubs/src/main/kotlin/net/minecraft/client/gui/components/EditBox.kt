// Stand-in alias: the game's net.minecraft.client.gui.components.EditBox is class_342.
package net.minecraft.client.gui.components

typealias EditBox = net.minecraft.class_342
