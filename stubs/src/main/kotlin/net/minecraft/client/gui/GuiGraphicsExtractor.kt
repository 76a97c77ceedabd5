// Stand-in alias: the game's net.minecraft.client.gui.GuiGraphicsExtractor (a newer name of GuiGraphics) is class_332.
package net.minecraft.client.gui

typealias GuiGraphicsExtractor = net.minecraft.class_332
