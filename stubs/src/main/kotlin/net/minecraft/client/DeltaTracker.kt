// Stand-in alias: the game's net.minecraft.client.DeltaTracker is class_9779.
package net.minecraft.client

typealias DeltaTracker = net.minecraft.class_9779
