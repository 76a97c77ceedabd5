// Stand-in alias: the game's net.minecraft.client.gui.narration.NarrationElementOutput is class_6382.
package net.minecraft.client.gui.narration

typealias NarrationElementOutput = net.minecraft.class_6382
