// Stand-in alias: the game's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket is net.minecraft.class_2622.
package net.minecraft.network.protocol.game

typealias ClientboundBlockEntityDataPacket = net.minecraft.class_2622
