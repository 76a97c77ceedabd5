// Stand-in alias: the game's net.minecraft.world.level.material.PushReaction is class_3619.
package net.minecraft.world.level.material

typealias PushReaction = net.minecraft.class_3619
