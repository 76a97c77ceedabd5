// Stand-in alias: the game's net.minecraft.nbt.Tag is class_2520.
package net.minecraft.nbt

typealias Tag = net.minecraft.class_2520
