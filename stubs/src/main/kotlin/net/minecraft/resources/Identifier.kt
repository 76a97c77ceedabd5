// Stand-in alias: the game's net.minecraft.resources.Identifier is class_2960.
package net.minecraft.resources

typealias Identifier = net.minecraft.class_2960
