// Stand-in alias: the game's net.minecraft.network.codec.StreamEncoder is net.minecraft.class_9142<O, T>.
package net.minecraft.network.codec

typealias StreamEncoder<O, T> = net.minecraft.class_9142<O, T>
