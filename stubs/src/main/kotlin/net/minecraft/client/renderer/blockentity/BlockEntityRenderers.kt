// Stand-in alias: the game's net.minecraft.client.renderer.blockentity.BlockEntityRenderers is class_5616.
package net.minecraft.client.renderer.blockentity

typealias BlockEntityRenderers = net.minecraft.class_5616
