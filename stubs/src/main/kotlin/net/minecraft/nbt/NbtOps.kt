// Stand-in alias: the game's net.minecraft.nbt.NbtOps is class_2509.
package net.minecraft.nbt

typealias NbtOps = net.minecraft.class_2509
