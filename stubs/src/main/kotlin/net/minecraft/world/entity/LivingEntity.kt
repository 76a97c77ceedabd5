// Stand-in alias: the game's net.minecraft.world.entity.LivingEntity is net.minecraft.class_1309.
package net.minecraft.world.entity

typealias LivingEntity = net.minecraft.class_1309
