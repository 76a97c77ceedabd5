// Stand-in alias: the game's net.minecraft.world.entity.Entity is net.minecraft.class_1297.
package net.minecraft.world.entity

typealias Entity = net.minecraft.class_1297
