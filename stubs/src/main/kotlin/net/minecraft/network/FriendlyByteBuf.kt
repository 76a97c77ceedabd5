// Stand-in alias: the game's net.minecraft.network.FriendlyByteBuf is net.minecraft.class_2540.
package net.minecraft.network

typealias FriendlyByteBuf = net.minecraft.class_2540
