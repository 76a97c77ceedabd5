// Stand-in alias: the game's net.minecraft.client.player.AbstractClientPlayer is class_742.
package net.minecraft.client.player

typealias AbstractClientPlayer = net.minecraft.class_742
