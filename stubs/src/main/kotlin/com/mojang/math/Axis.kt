// Stand-in alias: the game's com.mojang.math.Axis is class_7833.
package com.mojang.math

typealias Axis = net.minecraft.class_7833
