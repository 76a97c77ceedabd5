// Stand-in alias: the game's net.minecraft.core.registries.BuiltInRegistries is net.minecraft.class_7923.
package net.minecraft.core.registries

typealias BuiltInRegistries = net.minecraft.class_7923
