// Stand-in alias: the game's com.mojang.blaze3d.vertex.VertexConsumer is class_4588.
package com.mojang.blaze3d.vertex

typealias VertexConsumer = net.minecraft.class_4588
