// Stand-in alias: the game's net.minecraft.client.gui.screens.TitleScreen is class_442.
package net.minecraft.client.gui.screens

typealias TitleScreen = net.minecraft.class_442
