// Stand-in alias: the game's net.minecraft.client.gui.GuiGraphics is class_332.
package net.minecraft.client.gui

typealias GuiGraphics = net.minecraft.class_332
