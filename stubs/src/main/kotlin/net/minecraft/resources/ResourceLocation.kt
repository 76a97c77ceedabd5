// Stand-in alias: the game's net.minecraft.resources.ResourceLocation is class_2960.
package net.minecraft.resources

typealias ResourceLocation = net.minecraft.class_2960
