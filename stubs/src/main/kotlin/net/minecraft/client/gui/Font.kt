// Stand-in for the game's net.minecraft.client.gui.Font (intermediary class_327, the subclass every instance is).
package net.minecraft.client.gui

import net.minecraft.class_4597
import net.minecraft.client.renderer.MultiBufferSource
import org.joml.Matrix4f
import org.joml.Vector3f

/** A fixed-advance font: every character is 6 pixels wide (5 of glyph, 1 of spacing), lines are 9 high. */
abstract class Font {
    typealias DisplayMode = net.minecraft.class_327.class_6415

    @JvmField
    val lineHeight: Int = 9

    fun width(text: String): Int = text.length * 6

    /** Records the text, its colour and where it lands (the pose applied to x, y) in the buffer source; returns the end x. */
    fun drawInBatch(
        text: String, x: Float, y: Float, color: Int, dropShadow: Boolean, pose: Matrix4f,
        bufferSource: MultiBufferSource, displayMode: DisplayMode, backgroundColor: Int, packedLight: Int,
    ): Int {
        (bufferSource as? class_4597.class_4598)?.texts?.add(
            class_4597.class_4598.Text(text, color, pose.transformPosition(Vector3f(x, y, 0f)), Matrix4f(pose))
        )
        return (x + width(text)).toInt()
    }
}
