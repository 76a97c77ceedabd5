/*
 * Draws an analog clock block on the client: first the block's baked model, then a dial of twelve
 * numerals, an optional AM/PM label and three hands plus a hub, all facing the way the block's
 * mount face and facing direction point. The render method reads the hour, minute and second from
 * the block entity and converts each to an angle measured clockwise from twelve o'clock. It then
 * passes those angles to drawHand, which emits one coloured quad per hand; drawQuad emits the
 * square hub. Every pose-stack push is paired with a pop, so the caller's matrices come back
 * unchanged.
 */
package com.solvafen.client.renderer

import com.solvafen.block.NormalAnalogClockBlock
import com.solvafen.blockentity.NormalAnalogClockBlockEntity
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2341
import net.minecraft.class_2350
import net.minecraft.class_2738
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_4696
import net.minecraft.class_5614
import net.minecraft.class_773
import net.minecraft.class_7833
import net.minecraft.class_827
import org.joml.Matrix4f
import kotlin.math.cos
import kotlin.math.sin

/**
 * The context's block render manager is what step 1 uses to draw the model.
 */
@Environment(EnvType.CLIENT)
class NormalAnalogClockRenderer(private val ctx: class_5614.class_5615) :
    class_827<NormalAnalogClockBlockEntity> {

    companion object {
        /**
         * The hands and the hub sample this texture across its full 0..1 UV range, and the vertex
         * colour tints it.
         */
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private const val Z_OFFSET = 0.02f
    }

    /**
     * Each block-entity render call draws the model, then the dial, then the hands.
     */
    override fun method_3569(
        entity: NormalAnalogClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val state = entity.method_11010()
        // If the state lacks either property, nothing is drawn; no push has happened yet, so the
        // stack stays balanced.
        if (!state.method_28498(class_2341.field_11177)) return
        val facing = state.method_11654(class_2341.field_11177)
        if (!state.method_28498(class_2341.field_11007)) return
        val face = state.method_11654(class_2341.field_11007)
        val world = entity.method_10997()

        // 1) render the block model
        if (world != null) {
            val renderType = class_4696.method_23683(state, false)
            // Looks up the baked model for this exact block state through the client's block model
            // manager.
            val model = class_310.method_1551().method_1541().method_3351().method_3333().method_4742(
                class_773.method_3340(state)
            )
            val vc = bufferSource.getBuffer(renderType)
            poseStack.method_22903()
            // If this is a floor clock, apply the rotation to the model as well
            if (entity.floorRotation != 0f) {
                // Rotating about the block's centre needs a translate there, the rotation and a
                // translate back; otherwise the model would swing around its corner.
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            // The random source and the position-derived seed let model variants match the ones
            // drawn for this block in the world.
            ctx.method_32141().method_3350().method_3374(
                world, model, state, entity.method_11016(), poseStack, vc, false, world.field_9229, state.method_26190(entity.method_11016()), packedOverlay
            )
            poseStack.method_22909()
        }

        // 2) Face transform for the clock hands
        poseStack.method_22903()
        // The origin now sits at the block's centre, so the dial is centred and the ±radius layout
        // below is symmetric.
        poseStack.method_22904(0.5, 0.5, 0.5)

        // Define rotations to align the clockface to the correct world-space Direction.
        val xRot = when (face) {
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
            class_2738.field_12471 -> 0f
        }
        val yRot = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            else -> 0f
        }

        // Rotations apply to vertices in reverse order: the X tilt lays the dial flat for floor or
        // ceiling, the floor spin turns it and the facing turns it last.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yRot))
        // The spin is applied only in the floor case; a ceiling or wall clock ignores
        // floorRotation here.
        if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }
        // Apply the face-up/down rotation last.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(xRot))


        // 3) Draw numbers and hands
        val blockInst = state.method_26204()
        val isSmallClock = (blockInst as? NormalAnalogClockBlock)?.isSmall ?: false
        val timeHMS = entity.getTimeHMS()
        if (timeHMS != null) {
            val (h, m, s) = timeHMS

            // --- Render 1-12 numbers and AM/PM indicator ---
            poseStack.method_22903()
            // Numerals and hands sit this far out along z from the centre, in front of the model's
            // face.
            val numZOffset = if (isSmallClock) 0.48f else 0.465f // Increase Z-offset to be safely in front
            poseStack.method_22904(0.0, 0.0, numZOffset.toDouble())
            // This matrix is taken before the text scaling, so the hands draw in block units; the
            // push at 114 keeps that scaling off this entry.
            val handMatrix = poseStack.method_23760().method_23761() // We only need the position part
            val fontRenderer = class_310.method_1551().field_1772
            val textColor = 0xFF000000.toInt()
            val amPmColor = 0xFF333333.toInt() // A contrasting color for AM/PM (dark grey)

            poseStack.method_22903()
            val textScale = if (isSmallClock) 0.014f else 0.02f
            // The Y-axis needs to be flipped to match the hand's coordinate system
            poseStack.method_22905(-textScale, -textScale, textScale)
            val radius = if (isSmallClock) 25f else 36f

            for (i in 1..12) {
                // Calculate position on the circle, starting from top (12 o'clock) and going clockwise
                val angle = i * 30.0 * Math.PI / 180.0
                val x = (radius * sin(angle)).toFloat()
                val y = (-radius * cos(angle)).toFloat()

                val label = i.toString()
                val fontWidth = fontRenderer.method_1727(label)
                val fontHeight = fontRenderer.field_2000

                // Subtracting half the width and half the font height centres each numeral on its
                // circle point.
                fontRenderer.method_27521(label, x - fontWidth / 2f, y - fontHeight / 2f, textColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
            }

            // --- Render AM/PM indicator ---
            if (!entity.clockData.use24HourFormat) {
                // Whole hours 12–23 count as PM; hour 0 shows AM.
                val isPm = h >= 12
                val amPmText = if (isPm) "PM" else "AM"
                val amPmWidth = fontRenderer.method_1727(amPmText)
                // Position the indicator below the center of the clockface
                val amPmY = 15f
                fontRenderer.method_27521(amPmText, -amPmWidth / 2f, amPmY, amPmColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
            }

            poseStack.method_22909() // Restore matrix to position before number scaling

            // --- Render Hands ---
            val vcHand = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
            val zBase = 0.001f // smaller offset so hands stay inside the clockface
            val hourLength = if (isSmallClock) 0.22f else 0.35f
            val minuteLength = if (isSmallClock) 0.32f else 0.5f
            val secondLength = if (isSmallClock) 0.32f else 0.5f

            // The hour hand also advances with minutes: 3:30 gives (3 + 0.5) × 30° = 105°. Taking
            // h % 12 makes 15:30 point the same way.
            val hAngle = ((h % 12) + m / 60.0) * 30.0 * Math.PI / 180.0
            drawHand(handMatrix, poseStack.method_23760(), vcHand, hAngle, hourLength, 0.02f, zBase, textColor, packedLight)

            // At 6° per minute with seconds folded in, 30m 30s gives 183°.
            val mAngle = (m + s / 60.0) * 6.0 * Math.PI / 180.0
            // The minute, second and hub layers each step another 0.002 along negative z, the same
            // side the vertex normals face, so they stack without z-fighting.
            drawHand(handMatrix, poseStack.method_23760(), vcHand, mAngle, minuteLength, 0.015f, zBase - 0.002f, textColor, packedLight)

            val sAngle = s * 6.0 * Math.PI / 180.0
            drawHand(handMatrix, poseStack.method_23760(), vcHand, sAngle, secondLength, 0.008f, zBase - 0.004f, 0xFFFF0000.toInt(), packedLight)

            val hubColor = 0xFFFF0000.toInt()
            val hubSize = 0.03f
            // The hub is centred on the origin by offsetting it half its size in x and y.
            drawQuad(handMatrix, poseStack.method_23760(), vcHand, -hubSize / 2f, -hubSize / 2f, zBase - 0.006f, hubSize, hubSize, hubColor, packedLight)
            poseStack.method_22909()
        }
        // This pops the face transform pushed at the start of step 2.
        poseStack.method_22909()
    }

    private fun drawHand(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        vc: class_4588,
        angle: Double,
        length: Float,
        width: Float,
        z: Float,
        color: Int,
        packedLight: Int
    ) {
        // Unit direction from the centre to the tip; angle 0 gives (0, 1), straight up the dial.
        val dx = -sin(angle).toFloat()
        val dy = cos(angle).toFloat()

        // (px, py) is the direction rotated by 90°, scaled to half the width, so the quad runs
        // along the hand with the given total width.
        val px = dy * (width / 2f)
        val py = -dx * (width / 2f)

        // Unpacks ARGB; 0xFFFF0000 yields a=255, r=255, g=0, b=0.
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        // Vertices go tip edge, then base edge, winding around the quad; the UVs stretch the
        // texture over it.
        vc.method_22918(matrix, dx * length - px, dy * length - py, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(matrix, dx * length + px, dy * length + py, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)

        vc.method_22918(matrix, px, py, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(matrix, -px, -py, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
    }

    private fun drawQuad(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        vc: class_4588,
        x: Float,
        y: Float,
        z: Float,
        width: Float,
        height: Float,
        color: Int,
        packedLight: Int
    ) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        // Corners go in the same order as drawHand: (x+w, y), (x+w, y+h), (x, y+h), (x, y).
        vc.method_22918(matrix, x + width, y, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(matrix, x + width, y + height, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(matrix, x, y + height, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(matrix, x, y, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
    }
}
