// Stand-in alias: the game's net.minecraft.resources.ResourceKey is class_5321.
package net.minecraft.resources

typealias ResourceKey<T> = net.minecraft.class_5321<T>
