/*
 * Renders one item stack made from class_2246.field_10340 through the item renderer reached from
 * class_310.method_1551(), with class_811.field_4315, into the caller's pose stack and buffer
 * source.
 */
package com.solvafen.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_2246
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_811

@Environment(EnvType.CLIENT)
object TestRender {
    fun test(poseStack: class_4587, bufferSource: class_4597, packedLight: Int, packedOverlay: Int) {
        // A new stack is built on each call, so nothing is kept between calls.
        val stack = class_1799(class_2246.field_10340)
        class_310.method_1551().method_1480().method_23178(
            stack, class_811.field_4315, packedLight, packedOverlay, poseStack, bufferSource, null, 0
        )
    }
}
