package com.solvafen.client.renderer

import com.solvafen.blockentity.DigitalClockBlockEntity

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

/**
 * BlockEntityRenderer for the digital clock: draws the block model and the LED screen on top of it.
 */
@Environment(EnvType.CLIENT)
class DigitalClockRenderer(private val ctx: class_5614.class_5615) : class_827<DigitalClockBlockEntity> {

    companion object {
        /** Plain white texture used for the flat colored quads. */
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private const val COLOR_BACKGROUND = 0xFF0A0A14.toInt()

        private const val COLOR_DIM_RATIO = 0x22 // ~13% alpha for dimmed segments

        /**
         * 7-segment lookup table (bitmask per digit).
         * Bit indices:  a=0, b=1, c=2, d=3, e=4, f=5, g=6.
         *
         *   Segments layout (0-indexed):
         *     ─ a ─
         *    f │   │ b
         *     ─ g ─
         *    e │   │ c
         *     ─ d ─
         */

        private val DIGIT_SEGMENTS = intArrayOf(
            0b0111111, // 0: a b c d e f        = 63
            0b0000110, // 1:   b c              = 6
            0b1011011, // 2: a b   d e   g      = 91
            0b1001111, // 3: a b c d         g  = 79
            0b1100110, // 4:   b c     f g      = 102
            0b1101101, // 5: a   c d   f g      = 109
            0b1111101, // 6: a   c d e f g      = 125
            0b0000111, // 7: a b c              = 7
            0b1111111, // 8: a b c d e f g      = 127
            0b1101111, // 9: a b c d   f g      = 111
        )

        /** Scale from block units to screen units. */
        private const val FONT_SCALE = 0.02f

        /** Z offset of the LED layer in front of the background. */
        private const val Z_OFFSET = 0.020f
    }

    override fun method_3569(
        entity: DigitalClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int,
    ) {
        val state = entity.method_11010()
        // Without this property nothing is drawn, not even the block model.
        if (!state.method_28498(class_2341.field_11177)) return
        val facing = state.method_11654(class_2341.field_11177)
        if (!state.method_28498(class_2341.field_11007)) return
        val face = state.method_11654(class_2341.field_11007)
        val level = entity.method_10997()

        // ──── Render the base block model ────
        if (level != null) {
            val modelState = class_773.method_3340(state)

            val bakedModel = class_310.method_1551().method_1541().method_3351().method_3333().method_4742(modelState)

            // Entity block render layer for this state
            val rt = class_4696.method_23683(state, false)
            val consumer = bufferSource.getBuffer(rt)
            poseStack.method_22903()
            // Turns the model about the block center. The screen gets the same floorRotation
            // below, so the frame and the digits stay aligned.
            if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            ctx.method_32141().method_3350()
                .method_3374(
                    level,
                    bakedModel,
                    state,
                    entity.method_11016(),
                    poseStack,
                    consumer,
                    false,
                    level.field_9229,
                    state.method_26190(entity.method_11016()),
                    packedOverlay
                )
            poseStack.method_22909()
        }

        // ──── Render LED screen layers ────
        poseStack.method_22903()

        // Move to the block center
        poseStack.method_22904(0.5, 0.5, 0.5)

        // Calculate rotation based on face
        val xRot = when (face) {
            // This when has no else branch, so it must list every value of class_2738. Adding a
            // value to that type stops this from compiling.
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
            class_2738.field_12471 -> 0f
        }

        // Configure Y rotation based on facing
        val yRot = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            // Any other facing falls back to 0°.
            class_2350.field_11039 -> 90f
            else -> 0f
        }

        // Apply Y rotation first (horizontal facing), then X rotation
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yRot))
        // Apply user rotation for floor placement (rotate around UP axis)
        if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
            // Order matters: yaw, then the floor turn about the same axis, then the X tilt.
            // Tilting before the floor turn would spin the screen about a different axis.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(xRot))

        // ─ 1. Background ─
        poseStack.method_22903()

        val zBg = 0.405625 // Front face of the screen
        poseStack.method_22904(0.0, 0.0, zBg)
        poseStack.method_22904(0.0, -0.1875, 0.0) // Shift down to center the screen in the frame
        // One unit is 0.02 blocks. Negating X and Y together is a 180° turn about Z, not a mirror,
        // so quads and glyphs keep their winding.
        poseStack.method_22905(-FONT_SCALE, -FONT_SCALE, FONT_SCALE)

        val mat = poseStack.method_23760().method_23761()
        val bgConsumer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

        // Flat background rect.
        // Height 0.5 blocks: 0.5/0.02 = 25 units.
        val bgH = 25f
        // 25 × 3.75 = 93.75 units, or 1.875 blocks.
        val bgW = bgH * 3.75f // width = 93.75
        // These give -46.875 and -12.5, so the quad spans ±46.875 by ±12.5 units around the
        // origin.
        val halfW = -bgW / 2f
        val halfH = -bgH / 2f

        // Background quad
        val bgAlpha = 0xFF shl 24
        // Only the RGB of COLOR_BACKGROUND is kept, and alpha is forced to 0xFF.
        val bgRgb = COLOR_BACKGROUND and 0x00FFFFFF
        val bgColor = bgAlpha or bgRgb

        drawQuad(mat, poseStack.method_23760(), bgConsumer, halfW, halfH, 0f, bgW, bgH, bgColor, 0f, packedLight)

        // ─ 2. Time digits ─
        if (entity.clockData.screenEnabled) {
            val timeHM = entity.getTimeHM()
            if (timeHM != null) {
                val (hours, minutes) = timeHM
                val showColon = entity.colonVisible
                val isPM = hours >= 12
                // In 12-hour mode, 0 shows as 12, 13 as 1, and 12 stays 12.
                val displayHours = if (entity.clockData.use24HourFormat) hours else ((hours % 12).takeIf { it != 0 } ?: 12)

                // When alarm is active, flash: on for 5 ticks, off for 5 ticks, repeating.
                val colorARGB = entity.clockData.colorARGB()
                val litColor = if (entity.alarmActive) {
                    val flashPhase = entity.alarmActiveTicks % 10
                    // Ticks 0–4 of each 10 use the full colour, and ticks 5–9 use fully
                    // transparent 0.
                    if (flashPhase < 5) colorARGB else 0x00000000
                } else {
                    colorARGB
                }
                val dimColor = (COLOR_DIM_RATIO shl 24) or (litColor and 0x00FFFFFF)

                val digitW = 12f
                val digitH = 22f
                val segGap = 2.5f
                val colonW = 4f
                val numSegs = 4
                // Width is 4×12 + 4×2.5 + 4 = 62. Five items need exactly four gaps.
                val totalW = digitW * numSegs + segGap * numSegs + colonW

                // This gives -31 + 4 = -27, so the row runs from -27 to 35.
                val startX = -totalW / 2f + 4f // centered, shifted right by 4
                var x = startX
                val y = -digitH / 2f
                // Digits sit Z_OFFSET/2 units off the background plane so they don't share its
                // depth.
                val zn = -(Z_OFFSET / 2f)

                // ─ 2a. Text mode ──
                var renderedText = false
                if (entity.clockData.showNumbers) {
                    val mcFont = class_310.method_1551().field_1772
                    // Values are zero-padded, so 9:05 becomes "09:05", and 1 PM in 12-hour mode
                    // becomes "01:00".
                    val text = "%02d:%02d".format(displayHours, minutes)

                    val scale = 2.3f

                    poseStack.method_22903()
                    poseStack.method_22904(0.0, 0.0, zn.toDouble())
                    // Shifts by half the scaled string width and line height, so the text is
                    // centered on the origin.
                    poseStack.method_22904(-mcFont.method_1727(text) * scale / 2.0, -mcFont.field_2000 * scale / 2.0, 0.0)
                    poseStack.method_22905(scale, scale, 1.0f)

                    mcFont.method_27521(
                        text,
                        0f,
                        0f,
                        litColor,
                        false, // no shadow
                        poseStack.method_23760().method_23761(),
                        bufferSource,
                        class_327.class_6415.field_33993,
                        0,
                        15728880, // full bright
                    )
                    poseStack.method_22909()
                    // Text mode replaces the segment digits, and both are never drawn together.
                    renderedText = true
                }

                if (!renderedText) {
                    // Colon blink comes from entity.colonVisible.

                    // Digit 1 (hours tens) digit 2 (hours units) colon digit 3 (minutes tens) digit 4 (minutes units)
                    drawDigit(mat, poseStack.method_23760(), bgConsumer, x, y, zn, digitW, digitH, displayHours / 10, packedLight, litColor)
                    x += digitW + segGap
                    drawDigit(mat, poseStack.method_23760(), bgConsumer, x, y, zn, digitW, digitH, displayHours % 10, packedLight, litColor)
                    x += digitW + segGap
                    // A hidden colon still takes colonW, so the digits never shift when it blinks.
                    drawColon(mat, poseStack.method_23760(), bgConsumer, x, y, zn, colonW, digitH, showColon, packedLight, litColor)
                    x += colonW + segGap
                    drawDigit(mat, poseStack.method_23760(), bgConsumer, x, y, zn, digitW, digitH, minutes / 10, packedLight, litColor)
                    x += digitW + segGap
                    drawDigit(mat, poseStack.method_23760(), bgConsumer, x, y, zn, digitW, digitH, minutes % 10, packedLight, litColor)
                }

                // ─ 2b. AM/PM indicator (small text) ─
                if (!entity.clockData.use24HourFormat) {
                    val mcFont = class_310.method_1551().field_1772
                    val amPmText = if (isPM) "PM" else "AM"
                    val amPmScale = 0.35f
                    poseStack.method_22903()
                    // Position "AM"/"PM" to the left of the digits, bottom-aligned
                    val leftX = startX - mcFont.method_1727(amPmText) * amPmScale - 2f
                    // The label's bottom lines up with the digits' bottom edge (y + digitH = 11).
                    val bottomY = y + digitH - mcFont.field_2000 * amPmScale
                    // This adds an extra 0.001 offset beyond the digits' layer.
                    poseStack.method_22904(leftX.toDouble(), bottomY.toDouble(), (zn - 0.001f).toDouble())
                    poseStack.method_22905(amPmScale, amPmScale, 1.0f)
                    mcFont.method_27521(
                        amPmText,
                        0f,
                        0f,
                        litColor,
                        false,
                        poseStack.method_23760().method_23761(),
                        bufferSource,
                        class_327.class_6415.field_33993,
                        0,
                        packedLight,
                    )
                    poseStack.method_22909()
                }
            }
        } else {
            // Screen off: small blinking standby dot.
            val standbyPhase = System.currentTimeMillis() % 3700L

            // Visible for the last 0.7s of every 3.7s cycle
            if (standbyPhase >= 3000L) {
                val dotSize = 4f
                val dotX = -42f
                val dotY = 7f
                val dotColor = 0xFFFF2200.toInt() // Bright red/orange

                // Covers x -42..-38 and y 7..11, inside the background bounds.
                drawQuad(mat, poseStack.method_23760(), bgConsumer, dotX, dotY, -0.01f, dotSize, dotSize, dotColor, 0f, 15728880)
            }
        }
        // These two pops match the pushes for the screen transform and the background.
        poseStack.method_22909()
        poseStack.method_22909()
    }

    // Draws one 7-segment digit
    private fun drawDigit(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buf: class_4588,
        x: Float,
        y: Float,
        z: Float,
        w: Float,
        h: Float,
        digit: Int,
        light: Int,
        color: Int,
    ) {
        // For w = 12, t = 2.4. Horizontal segments are 7.2 long, and vertical ones are 11 − 3.6 =
        // 7.4 tall.
        val t = w * 0.20f // segment thickness
        // Segment rectangles (x, y, w, h):
        //  a (0): Top horizontal
        //  b (1): Right Top Vertical
        //  c (2): Right Bottom Vertical
        //  d (3): Bottom Horizontal
        //  e (4): Left Bottom Vertical
        //  f (5): Left Top Vertical
        //  g (6): Middle Horizontal
        val segDefs = arrayOf(
            floatArrayOf(x + t, y, w - 2 * t, t), // a - top
            floatArrayOf(x + w - t, y + t, t, h / 2 - 1.5f * t), // b - right top
            floatArrayOf(x + w - t, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t), // c - right bot
            floatArrayOf(x + t, y + h - t, w - 2 * t, t), // d - bot
            floatArrayOf(x, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t), // e - left bot
            floatArrayOf(x, y + t, t, h / 2 - 1.5f * t), // f - left top
            floatArrayOf(x + t, y + h / 2 - t / 2f, w - 2 * t, t), // g - mid
        )
        // digit must be 0..9. Bit i of the mask selects segDefs[i].
        val segmentMask = DIGIT_SEGMENTS[digit]
        for (i in 0 until 7) {
            if ((segmentMask and (1 shl i)) != 0) {
                val s = segDefs[i]
                // The 0.2 inset on every side leaves visible gaps between segments. The light
                // argument is ignored, and segments are always full bright.
                drawQuad(matrix, pose, buf, s[0], s[1], z, s[2], s[3], color, 0.2f, 15728880)
            }
        }
    }

    private fun drawColon(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buf: class_4588,
        x: Float,
        y: Float,
        z: Float,
        w: Float,
        h: Float,
        show: Boolean,
        light: Int,
        color: Int,
    ) {
        if (!show) return
        // For w = 4, t = 1.2. The top dot starts at mid − 2.4 and the bottom dot at mid + 1.2.
        val t = w * 0.30f // dot size
        // Two colon dots around the vertical middle, always full bright
        val fullBright = 15 shl 20 or (15 shl 4)
        // top dot
        drawQuad(matrix, pose, buf, x + w / 2 - t / 2, y + h / 2 - t * 2f, z, t, t, color, 0.2f, fullBright)
        // bottom dot
        drawQuad(matrix, pose, buf, x + w / 2 - t / 2, y + h / 2 + t * 1f, z, t, t, color, 0.2f, fullBright)
    }

    /** Draw an axis-aligned quad on the XY plane at the given z, inset from edges. */
    private fun drawQuad(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buf: class_4588,
        x: Float,
        y: Float,
        z: Float,
        w: Float,
        h: Float,
        color: Int,
        inset: Float,
        light: Int,
    ) {
        val x1 = x + inset
        val y1 = y + inset
        val x2 = x + w - inset
        val y2 = y + h - inset
        // A large inset can collapse small quads, and those are skipped rather than emitted
        // inverted.
        if (x2 <= x1 || y2 <= y1) return

        // Unpacks ARGB. Quads with alpha 0 are still emitted.
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        // Vertices go (x1,y1), (x1,y2), (x2,y2), (x2,y1), with UVs spanning the whole texture. The
        // normal is -Z, transformed by the pose.
        buf.method_22918(matrix, x1, y1, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(matrix, x1, y2, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(matrix, x2, y2, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(matrix, x2, y1, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
    }
}
