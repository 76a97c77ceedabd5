// Stand-in alias: the game's net.minecraft.client.renderer.texture.OverlayTexture is class_4608.
package net.minecraft.client.renderer.texture

typealias OverlayTexture = net.minecraft.class_4608
