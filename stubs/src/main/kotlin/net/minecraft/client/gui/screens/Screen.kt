// Stand-in alias: the game's net.minecraft.client.gui.screens.Screen is class_437.
package net.minecraft.client.gui.screens

typealias Screen = net.minecraft.class_437
