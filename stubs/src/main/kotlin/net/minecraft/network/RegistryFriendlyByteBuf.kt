// Stand-in alias: the game's net.minecraft.network.RegistryFriendlyByteBuf is net.minecraft.class_9129.
package net.minecraft.network

typealias RegistryFriendlyByteBuf = net.minecraft.class_9129
