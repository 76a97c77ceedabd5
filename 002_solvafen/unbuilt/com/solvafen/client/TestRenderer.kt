/*
 * Implements class_827 for DigitalClockBlockEntity with a method_3569 override that returns
 * without drawing anything.
 */
package com.solvafen.client

import com.solvafen.blockentity.DigitalClockBlockEntity
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_827

@Environment(EnvType.CLIENT)
class TestRenderer(private val ctx: class_5614.class_5615) : class_827<DigitalClockBlockEntity> {
    /**
     * The body is empty, so this method does not push or pop the pose stack and requests no buffer
     * from the buffer source.
     */
    override fun method_3569(
        entity: DigitalClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int,
        vec3: class_243
    ) {
        // Renders nothing
    }
}
