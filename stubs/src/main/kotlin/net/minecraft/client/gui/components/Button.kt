// Stand-in alias: the game's net.minecraft.client.gui.components.Button is class_4185.
package net.minecraft.client.gui.components

typealias Button = net.minecraft.class_4185
