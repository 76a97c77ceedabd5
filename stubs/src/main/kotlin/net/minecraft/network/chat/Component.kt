// Stand-in alias: the game's net.minecraft.network.chat.Component is net.minecraft.class_2561.
package net.minecraft.network.chat

typealias Component = net.minecraft.class_2561
