// Stand-in alias: the game's net.minecraft.nbt.ListTag is class_2499.
package net.minecraft.nbt

typealias ListTag = net.minecraft.class_2499
