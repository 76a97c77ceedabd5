// Stand-in alias: the game's net.minecraft.core.Registry is net.minecraft.class_2378<T>.
package net.minecraft.core

typealias Registry<T> = net.minecraft.class_2378<T>
