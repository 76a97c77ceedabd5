// Stand-in alias: the game's net.minecraft.client.renderer.MultiBufferSource is class_4597.
package net.minecraft.client.renderer

typealias MultiBufferSource = net.minecraft.class_4597
