// Stand-in alias: the game's net.minecraft.client.Minecraft is class_310.
package net.minecraft.client

typealias Minecraft = net.minecraft.class_310
