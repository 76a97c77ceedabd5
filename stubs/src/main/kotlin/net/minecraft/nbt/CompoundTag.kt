// Stand-in alias: the game's net.minecraft.nbt.CompoundTag is class_2487.
package net.minecraft.nbt

typealias CompoundTag = net.minecraft.class_2487
