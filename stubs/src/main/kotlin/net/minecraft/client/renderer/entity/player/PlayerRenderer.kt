// Stand-in alias: the game's net.minecraft.client.renderer.entity.player.PlayerRenderer is class_1007.
package net.minecraft.client.renderer.entity.player

typealias PlayerRenderer = net.minecraft.class_1007
