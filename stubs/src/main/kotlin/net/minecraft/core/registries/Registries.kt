// Stand-in alias: the game's net.minecraft.core.registries.Registries is net.minecraft.class_7924.
package net.minecraft.core.registries

typealias Registries = net.minecraft.class_7924
