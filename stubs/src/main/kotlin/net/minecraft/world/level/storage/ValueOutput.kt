// Stand-in alias: the game's net.minecraft.world.level.storage.ValueOutput is class_11372.
package net.minecraft.world.level.storage

typealias ValueOutput = net.minecraft.class_11372
