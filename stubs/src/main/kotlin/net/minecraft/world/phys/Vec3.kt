// Stand-in alias: the game's net.minecraft.world.phys.Vec3 is class_243.
package net.minecraft.world.phys

typealias Vec3 = net.minecraft.class_243
