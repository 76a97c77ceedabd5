// Stand-in alias: the game's net.minecraft.network.codec.StreamCodec is net.minecraft.class_9139<B, V>.
package net.minecraft.network.codec

typealias StreamCodec<B, V> = net.minecraft.class_9139<B, V>
