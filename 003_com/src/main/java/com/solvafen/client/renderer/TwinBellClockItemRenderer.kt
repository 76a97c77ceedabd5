/*
 * Draws the twin-bell clock as an item by passing a lazily built block entity to the renderer from
 * class_310.method_1551().method_31975(). Each call saves the pose and moves to the block center.
 * It then applies a scale and rotation chosen by display context, shifts back and restores the
 * pose, so the transform never affects later draws.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.TwinBellClockBlockEntity
import com.solvafen.registry.ModBlocks
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_756
import net.minecraft.class_7833
import net.minecraft.class_811

@Environment(EnvType.CLIENT)
class TwinBellClockItemRenderer(private val bodyColor: Int = 0xC0C0C0) : class_756(
    class_310.method_1551().method_31975(),
    class_310.method_1551().method_31974()
) {
    /**
     * Built on the first render, then reused for every draw by this instance. bodyColor is copied
     * in once, so each renderer has a fixed tint.
     */
    private val dummyEntity: TwinBellClockBlockEntity by lazy {
        TwinBellClockBlockEntity(class_2338.field_10980, ModBlocks.TWIN_BELL_CLOCK.method_9564()).apply {
            this.bodyColor = this@TwinBellClockItemRenderer.bodyColor
        }
    }

    override fun method_3166(
        stack: class_1799,
        displayContext: class_811,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        // Paired with method_22909 at the end, so the caller's pose stack is left as it was found
        // after this call.
        poseStack.method_22903()

        // Base translation
        poseStack.method_22904(0.5, 0.5, 0.5)

        // Scale and rotation are applied while the origin sits at the block center, so they pivot
        // around it. For example, with scale 0.3 the model corner at 0 ends at 0.5 + 0.3 × (−0.5)
        // = 0.35, which keeps the shrunken model centered.
        when (displayContext) {
            class_811.field_4317 -> {
                poseStack.method_22905(0.65f, 0.65f, 0.65f)
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(25f))
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(225f))
            }
            class_811.field_4322, class_811.field_4321 -> {
                poseStack.method_22905(0.45f, 0.45f, 0.45f)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(45f))
            }
            class_811.field_4320, class_811.field_4323 -> {
                poseStack.method_22905(0.4f, 0.4f, 0.4f)
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(75f))
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(45f))
            }
            class_811.field_4318 -> {
                poseStack.method_22905(0.3f, 0.3f, 0.3f)
            }
            else -> {
                poseStack.method_22905(0.5f, 0.5f, 0.5f)
            }
        }

        // Shift back so the model is centered
        poseStack.method_22904(-0.5, -0.5, -0.5)

        class_310.method_1551().method_31975().method_23077(dummyEntity, poseStack, bufferSource, packedLight, packedOverlay)
        poseStack.method_22909()
    }
}
