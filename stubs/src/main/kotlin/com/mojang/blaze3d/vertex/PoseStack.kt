// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack (intermediary class_4587, the subclass every instance is).
package com.mojang.blaze3d.vertex

import org.joml.Matrix4f
import org.joml.Quaternionf

/** A stack of poses; each pose is the transform from model space to the space the buffers receive. */
abstract class PoseStack {
    typealias Pose = net.minecraft.class_4587.class_4665

    private val poses = ArrayDeque<Pose>().apply { addLast(Pose(Matrix4f())) }

    fun pushPose() = poses.addLast(Pose(Matrix4f(last().pose())))

    fun popPose() {
        poses.removeLast()
    }

    fun last(): Pose = poses.last()

    fun translate(x: Double, y: Double, z: Double) {
        last().pose().translate(x.toFloat(), y.toFloat(), z.toFloat())
    }

    fun scale(x: Float, y: Float, z: Float) {
        last().pose().scale(x, y, z)
    }

    fun mulPose(rotation: Quaternionf) {
        last().pose().rotate(rotation)
    }
}
