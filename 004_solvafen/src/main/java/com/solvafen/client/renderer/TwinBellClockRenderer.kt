/*
 * Draws a twin-bell alarm clock for a block entity from flat-coloured quads, then adds a
 * seven-segment time readout and AM/PM text. The render method reads the block's facing and the
 * entity's floorRotation to orient one pose. It derives base, darker and lighter body shades from
 * the entity's colour or a per-block default. It then passes the same matrix and buffer to a few
 * quad helpers for the bells, body, bezel, screen, hammer and legs. The 16-sided fill, ring and
 * wall helpers share one angle walk that starts at the top point, so parts built on the same
 * centre and radius meet edge to edge. The digits and the label each get their own nested pose,
 * and every push on poseStack is popped before the method returns.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.TwinBellClockBlockEntity
import com.solvafen.registry.ModBlocks
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2248
import net.minecraft.class_2350
import net.minecraft.class_2383
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5614
import net.minecraft.class_7833
import net.minecraft.class_827
import org.joml.Matrix4f
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Keeps no state between calls: every value drawn is recomputed from the entity and its block
 * state inside method_3569.
 */
@Environment(EnvType.CLIENT)
class TwinBellClockRenderer(
    private val ctx: class_5614.class_5615,
) : class_827<TwinBellClockBlockEntity> {
    companion object {
        /**
         * Scale for the digit pose: one digit unit becomes 0.0065 block, so the 56-unit-wide
         * readout spans about 0.364 block, inside the 0.64-block-wide screen.
         */
        private const val FONT_SCALE = 0.0065f

        /**
         * Picks the opaque body colour by comparing the block instance with each registered clock
         * block; any block not listed gets COLOR_SILVER. method_3569 falls back to it when the
         * entity's bodyColor is null.
         */
        internal fun getDefaultBodyColor(block: class_2248): Int = when {
            // The literals are Long because 0xFFFFA500 exceeds Int.MAX_VALUE; toInt keeps the low
            // 32 bits, so opaque colours become negative Ints, e.g. 0xFFFFA500 → -23296.
            block == ModBlocks.ORANGE_TWIN_BELL_CLOCK -> 0xFFFFA500.toInt()
            block == ModBlocks.BLACK_TWIN_BELL_CLOCK -> 0xFF222222.toInt()
            block == ModBlocks.YELLOW_TWIN_BELL_CLOCK -> 0xFFFFFF00.toInt()
            block == ModBlocks.RED_TWIN_BELL_CLOCK -> 0xFFFF0000.toInt()
            block == ModBlocks.GREEN_TWIN_BELL_CLOCK -> 0xFF00FF00.toInt()
            block == ModBlocks.PURPLE_TWIN_BELL_CLOCK -> 0xFF800080.toInt()
            block == ModBlocks.MAGENTA_TWIN_BELL_CLOCK -> 0xFFFF00FF.toInt()
            else -> COLOR_SILVER
        }

        /**
         * Every quad samples this one texture. The helpers emit UVs only at 0/1 corners and at 0.5
         * for the centre of each fan, so any pattern in it stretches across each face.
         */
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")

        // 7-segment: bits for [top, top-right, bot-right, bot, bot-left, top-left, middle]
        private val DIGIT_SEGMENTS = intArrayOf(
            0b0111111, // 0 -> 63
            0b0000110, // 1 -> 6
            0b1011011, // 2 -> 91
            0b1001111, // 3 -> 79
            0b1100110, // 4 -> 102
            0b1101101, // 5 -> 109
            0b1111101, // 6 -> 125
            0b0000111, // 7 -> 7
            0b1111111, // 8 -> 127
            0b1101111, // 9 -> 111
        )

        // Colors
        private val COLOR_SILVER = 0xFFCCCCCC.toInt()
        /**
         * Fixed shades for parts that never take the body colour: hammer arm, screen backdrop,
         * screen border, hammer head and foot pads; COLOR_SILVER above serves as both the default
         * body colour and the hammer weights.
         */
        private val COLOR_DARK_SILVER = 0xFF888888.toInt()
        private val COLOR_MIRROR_BG = 0xFF0A0A0F.toInt()
        private val COLOR_BLACK = 0xFF111111.toInt()
        private val COLOR_STEEL = 0xFFAAAAAA.toInt()
        private val COLOR_RUBBER = 0xFF222222.toInt()
    }

    /**
     * Render callback that builds the whole model under one pushed pose, in block units around the
     * block centre; front faces carry normal (0, 0, -1). Only the digit and AM/PM passes change
     * the scale, each inside its own push and pop.
     */
    override fun method_3569(
        entity: TwinBellClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int, packedOverlay: Int,
    ) {
        val blockState = entity.method_11010()
        // A state without the class_2383.field_11177 property returns before anything is pushed,
        // so nothing is drawn and the pose stack is untouched.
        if (!blockState.method_28498(class_2383.field_11177)) return
        val facing = blockState.method_11654(class_2383.field_11177)

        // Moving to the block centre before rotating makes both turns pivot about that centre
        // rather than a corner.
        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)

        // Align to facing
        val rotY = when (facing) {
            // Each of the four listed facing constants maps to a multiple of 90°; any other value
            // falls to 0°, the same as field_11043.
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            else -> 0f
        }
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))

        // Both turns use the same class_7833.field_40716 axis, so they add: facing 270° plus
        // floorRotation 45° gives 315°. The zero check only skips a no-op rotation.
        if (entity.floorRotation != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }

        // Every body quad below goes into this single buffer from the WHITE_TEX layer; the parts
        // differ only by the RGBA passed per vertex.
        val buffer = bufferSource.getBuffer(
            class_1921.method_23580(WHITE_TEX)
        )
        // Captured after both rotations; the digit and label passes read their own matrices after
        // pushing, so this one does not carry their scale.
        val matrix = poseStack.method_23760().method_23761()

        // Dimensions
        val bodyZ      = -0.19f
        val bodyY      = 0.04f
        // With bodyY 0.04, the body's top rim point sits at y 0.40 and its bottom point at -0.32.
        val bodyRadius = 0.36f
        val block = blockState.method_26204()
        // A custom colour is forced opaque by OR-ing in alpha, e.g. 0x3366CC → 0xFF3366CC, so a
        // stored value without alpha still shows.
        val bodyColor  = entity.bodyColor?.let { it or 0xFF000000.toInt() } ?: getDefaultBodyColor(block)
        // For orange 0xFFFFA500 the dark shade is 0xFFA56B00 (255×0.65→165, 165×0.65→107) and the
        // light one is 0xFFFFCE00 (255×1.25 clamps to 255, 165×1.25→206).
        val bodyColorDark  = darkenColor(bodyColor, 0.65f)
        val bodyColorLight = lightenColor(bodyColor, 1.25f)

        // Color from config
        val colorStr = entity.clockData.displayColor
        // displayColor is read as bare hex digits; toInt keeps the low 32 bits and the OR forces
        // opacity, so "80FF0000" gives 0xFFFF0000. Text that does not parse as a base-16 Long,
        // such as "#00FF00", gives opaque green.
        val colorARGBBase = if (colorStr.isNotEmpty()) {
            try { colorStr.toLong(16).toInt() or 0xFF000000.toInt() } catch (_: Exception) { 0xFF00FF00.toInt() }
        } else 0xFF00FF00.toInt()

        // While the alarm is active the segments blink on a 10-tick cycle: alarmActiveTicks
        // remainders 0–4 use the colour and 5–9 use opaque black.
        val colorLED = if (entity.alarmActive) {
            if (entity.alarmActiveTicks % 10 < 5) colorARGBBase else 0xFF000000.toInt()
        } else colorARGBBase

        // Bells
        val bellRadius = 0.095f
        val bellDepth  = 0.2f // Depth for the bell cylinders
        val bellSep    = 0.165f
        // Each bell centre is 0.04 + 0.36 − 0.095 × 0.55 ≈ 0.348, so a bell reaches y ≈ 0.443,
        // about 0.043 above the body's top point.
        val bellY      = bodyY + bodyRadius - bellRadius * 0.55f
        // 0.01 behind the body front, so each bell drum runs from z −0.18 to 0.02, inside the body
        // depth that ends at 0.03.
        val bellZ      = bodyZ + 0.01f

        // ── Bells Left ──
        // Face
        drawOctagonFill(matrix, poseStack.method_23760(), buffer, -bellSep, bellY, bellZ, bellRadius, bodyColor, packedLight) // Front facing player
        // Side
        drawOctagonSides(matrix, poseStack.method_23760(), buffer, -bellSep, bellY, bellZ, bellRadius, bellDepth, bodyColorDark, packedLight)
        // Back
        drawOctagonFillBack(matrix, poseStack.method_23760(), buffer, -bellSep, bellY, bellZ + bellDepth, bellRadius, bodyColorDark, packedLight)
        // Inner face ring
        drawOctagonRing(matrix, poseStack.method_23760(), buffer, -bellSep, bellY, bellZ - 0.001f, bellRadius, bellRadius - 0.018f, bodyColorLight, packedLight) // Front ring facing player

        // ── Bells Right ──
        drawOctagonFill(matrix, poseStack.method_23760(), buffer, bellSep, bellY, bellZ, bellRadius, bodyColor, packedLight)
        // Same four parts as the left bell, mirrored to x = +bellSep.
        drawOctagonSides(matrix, poseStack.method_23760(), buffer, bellSep, bellY, bellZ, bellRadius, bellDepth, bodyColorDark, packedLight)
        // The reverse-wound fill at bellZ + bellDepth = 0.02 closes the drum facing away from the
        // front.
        drawOctagonFillBack(matrix, poseStack.method_23760(), buffer, bellSep, bellY, bellZ + bellDepth, bellRadius, bodyColorDark, packedLight)
        // 0.001 in front of the face fill so the two don't share a plane; it covers the outer
        // 0.018 of the radius.
        drawOctagonRing(matrix, poseStack.method_23760(), buffer, bellSep, bellY, bellZ - 0.001f, bellRadius, bellRadius - 0.018f, bodyColorLight, packedLight)

        // ── Single Main Octagon Top ──
        drawOctagonFill(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ, bodyRadius, bodyColor, packedLight)

        // ── Thick Side Walls for the Top Octagon ──
        val sideDepth = 0.22f
        // Walls run from −0.19 to 0.03; the body's back cap later uses the same bodyZ + sideDepth
        // so it closes them.
        drawOctagonSides(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ, bodyRadius, sideDepth, bodyColorDark, packedLight) // Outer rim

        // ── Dark Octagon Face in front ──
        // Ring around the digital display (bevel)
        val rimDepth = 0.03f
        // The lip projects 0.03 in front of the body face, from z −0.22 to −0.19, at the full body
        // radius.
        drawOctagonSides(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ - rimDepth, bodyRadius, rimDepth, bodyColorLight, packedLight) // Outer lip
        // Inner wall of the lip at radius 0.32; with the front ring it forms a bezel 0.04 wide
        // around the recessed screen.
        drawOctagonSidesInside(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ - rimDepth, bodyRadius - 0.04f, rimDepth, bodyColorDark, packedLight) // Inner recess
        // Caps the lip's front edge at z −0.22, filling the band between radius 0.36 and 0.32.
        drawOctagonRing(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ - rimDepth, bodyRadius, bodyRadius - 0.04f, bodyColorLight, packedLight) // Front rim ring

        // Display background
        val faceRadius = bodyRadius - 0.04f
        // At z −0.192 the backdrop sits 0.028 behind the bezel front, and its 0.002 offset keeps
        // it off the body fill's plane.
        drawOctagonFill(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ - 0.002f, faceRadius, COLOR_MIRROR_BG, packedLight)
        // Recessed screen border
        drawOctagonRing(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ - 0.004f, faceRadius, faceRadius - 0.02f, COLOR_BLACK, packedLight)

        // Back cap of the top octagon
        drawOctagonFillBack(matrix, poseStack.method_23760(), buffer, 0f, bodyY, bodyZ + sideDepth, bodyRadius, bodyColorDark, packedLight)

        // ── Clapper (Hammer) ──
        val hammerBaseY = bellY + bellRadius * 0.3f
        // At z −0.185 the hammer lies between the bell faces (−0.18) and the body front (−0.19);
        // hammerBaseY ≈ 0.348 + 0.0285 ≈ 0.376.
        val hammerZ = bellZ - 0.005f

        // Arm
        drawRect(matrix, poseStack.method_23760(), buffer, -0.007f, hammerBaseY, hammerZ, 0.014f, 0.055f, COLOR_DARK_SILVER, packedLight)
        // Head
        drawRect(matrix, poseStack.method_23760(), buffer, -0.028f, hammerBaseY + 0.04f, hammerZ, 0.056f, 0.014f, COLOR_STEEL, packedLight)
        // Weights
        drawRect(matrix, poseStack.method_23760(), buffer, -0.034f, hammerBaseY + 0.036f, hammerZ, 0.012f, 0.022f, COLOR_SILVER, packedLight)
        // The weights mirror each other about x = 0 (−0.034 to −0.022 and 0.022 to 0.034) and
        // overlap the ends of the head, which spans −0.028 to 0.028.
        drawRect(matrix, poseStack.method_23760(), buffer, 0.022f, hammerBaseY + 0.036f, hammerZ, 0.012f, 0.022f, COLOR_SILVER, packedLight)

        // ── Legs ──
        val legTop    = bodyY - bodyRadius * 0.8f
        // legTop is 0.04 − 0.36 × 0.8 = −0.248, so each leg is 0.212 tall down to −0.46, near the
        // block's bottom face.
        val legBottom = -0.46f
        val legThick  = 0.025f
        val legOutset = 0.24f

        // Left leg:
        drawRect(matrix, poseStack.method_23760(), buffer, -legOutset - legThick / 2f, legBottom, bodyZ + 0.03f, legThick, legTop - legBottom, bodyColorDark, packedLight)
        // Foot pad from y −0.468 to −0.458, overlapping the leg bottom by 0.002, spanning x −0.26
        // to −0.218.
        drawRect(matrix, poseStack.method_23760(), buffer, -legOutset - 0.020f, legBottom - 0.008f, bodyZ + 0.03f, 0.042f, 0.010f, COLOR_RUBBER, packedLight)

        // Right leg:
        drawRect(matrix, poseStack.method_23760(), buffer, legOutset - legThick / 2f, legBottom, bodyZ + 0.03f, legThick, legTop - legBottom, bodyColorDark, packedLight)
        // Spans x 0.218 to 0.26, the mirror image of the left pad.
        drawRect(matrix, poseStack.method_23760(), buffer, legOutset - 0.022f, legBottom - 0.008f, bodyZ + 0.03f, 0.042f, 0.010f, COLOR_RUBBER, packedLight)

        // ── Digital Display ──
        if (entity.clockData.screenEnabled) {
            // A null time skips both the digits and the AM/PM label, leaving only the blank
            // backdrop.
            val hm = entity.getTimeHM()
            if (hm != null) {
                var hours = hm.first
                val minutes = hm.second
                val colonVisible = entity.colonVisible
                // Taken from the 24-hour value before the 12-hour fold below, which loses the
                // AM/PM distinction.
                val isPM = hours >= 12

                // Folds hours into 1–12: 0 → 12 (AM), 13 → 1 (PM), 12 stays 12 (PM).
                if (!entity.clockData.use24HourFormat) {
                    hours %= 12
                    if (hours == 0) hours = 12
                }

                poseStack.method_22903()
                // Moves the origin to the screen centre at z bodyZ − 0.006, in front of the
                // backdrop (−0.002) and its border (−0.004).
                poseStack.method_22904(0.0, bodyY.toDouble(), bodyZ - 0.006)

                // Negating x and y makes digit coordinates grow rightward and downward as seen
                // from the −Z side the faces point to; two sign flips keep each quad's winding.
                poseStack.method_22905(-FONT_SCALE, -FONT_SCALE, FONT_SCALE)

                val digitW = 7f
                val digitH = 14.5f
                val spacing = 5f
                val colonW = 8f
                // Matches the real advance, 7+5+7+5+8+5+7+5+7 = 56, so startX −28 centres the row
                // from −28 to 28 and startY −7.25 centres the 14.5-unit height.
                val totalW = digitW * 4 + spacing * 4 + colonW
                val startX = -totalW / 2f
                val startY = -digitH / 2f

                val digitMatrix = poseStack.method_23760().method_23761()
                // With the +0.0065 z scale, this moves the segments 0.000065 block toward the
                // viewer.
                val zText = -0.01f

                var currX = startX
                val buffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                
                // Leading zeros are drawn: 9:05 in 24-hour mode shows 09:05, and 1 PM shows 01.
                // Minutes, and hours in 24-hour mode, must stay within 0–99 or the DIGIT_SEGMENTS
                // lookup throws.
                drawDigit(digitMatrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, hours / 10, colorLED)
                currX += digitW + spacing
                drawDigit(digitMatrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, hours % 10, colorLED)
                currX += digitW + spacing

                if (colonVisible) {
                    drawColon(digitMatrix, poseStack.method_23760(), buffer, currX, startY, zText, colonW, digitH, colorLED)
                }
                // The colon's slot is advanced even when colonVisible is false, so the minute
                // digits don't shift while it blinks.
                currX += colonW + spacing

                drawDigit(digitMatrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, minutes / 10, colorLED)
                currX += digitW + spacing
                drawDigit(digitMatrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, minutes % 10, colorLED)

                // The AM/PM pass then starts from the rotated, unscaled block pose.
                poseStack.method_22909() // Digit pop

                // AM/PM indicator
                if (!entity.clockData.use24HourFormat) {
                    poseStack.method_22903()
                    val font: class_327 = class_310.method_1551().field_1772
                    val ampmStr = if (isPM) "PM" else "AM"
                    // Width in font units; halving it below centres the label on x = 0.
                    val w = font.method_1727(ampmStr).toFloat()
                    
                    // Places the label 0.15 below the screen centre at y −0.11, at z −0.20, nearer
                    // the viewer than the digits.
                    poseStack.method_22904(0.0, (bodyY - 0.15f).toDouble(), bodyZ - 0.01)
                    val ampmScale = 0.01f
                    // Same sign flips as the digit pose, at 0.01 block per font unit.
                    poseStack.method_22905(-ampmScale, -ampmScale, ampmScale)
                    
                    // Fixed dark grey over the near-black backdrop, independent of colorLED.
                    val textOnBlack = 0xFF333333.toInt()
                    // Unlike the quads, which use the full-bright constant, the label gets the
                    // block's packedLight and is drawn through bufferSource with no shadow.
                    font.method_27521(ampmStr, -w / 2f, 0f, textOnBlack, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
                    poseStack.method_22909()
                }
            }
        }

        // Balances the first push; an unbalanced stack would carry this block's translation and
        // rotations into whatever the caller draws next.
        poseStack.method_22909()
    }

    /**
     * Scales each RGB channel by factor, truncating and clamping to 0–255, and keeps alpha:
     * 0xFF888888 × 0.65 → 0xFF585858 (136 × 0.65 = 88.4 → 88).
     */
    private fun darkenColor(color: Int, factor: Float): Int {
        val a = (color ushr 24) and 0xFF
        val r = (((color ushr 16) and 0xFF) * factor).toInt().coerceIn(0, 255)
        val g = (((color ushr 8)  and 0xFF) * factor).toInt().coerceIn(0, 255)
        val b = (((color)         and 0xFF) * factor).toInt().coerceIn(0, 255)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    /**
     * Same channel arithmetic as darkenColor; above 1 the clamp caps each channel, e.g. 204 × 1.25
     * = 255 exactly and 255 × 1.25 → 255.
     */
    private fun lightenColor(color: Int, factor: Float): Int {
        val a = (color ushr 24) and 0xFF
        val r = (((color ushr 16) and 0xFF) * factor).toInt().coerceIn(0, 255)
        val g = (((color ushr 8)  and 0xFF) * factor).toInt().coerceIn(0, 255)
        val b = (((color)         and 0xFF) * factor).toInt().coerceIn(0, 255)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    /**
     * Fills a 16-sided disc as 16 wedges, each sent as a four-vertex quad with the centre first
     * and last, so it degenerates to a triangle. Rim points start at the top (angle 0 gives cx, cy
     * + radius) and step 22.5° toward −x first: for radius 0.36 the second point is about (cx −
     * 0.138, cy + 0.333).
     */
    private fun drawOctagonFill(matrix: Matrix4f, pose: class_4587.class_4665,
                                buffer: class_4588, cx: Float, cy: Float, z: Float,
                                radius: Float, color: Int, light: Int) {
        val sides = 16
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0
        for (i in 0 until sides) {
            val a1 = 2 * PI * i / sides
            // On the last wedge, i + 1 equals sides, which gives 2π and lands back on the top
            // point, closing the disc.
            val a2 = 2 * PI * (i+1) / sides
            val x1 = (cx - sin(a1) * radius).toFloat()
            val y1 = (cy + cos(a1) * radius).toFloat()
            val x2 = (cx - sin(a2) * radius).toFloat()
            val y2 = (cy + cos(a2) * radius).toFloat()
            // Each chain sets the position through matrix, then RGBA, UV, the
            // class_4608.field_21444 overlay, light 0xF000F0, and a normal through pose.
            buffer.method_22918(matrix, cx, cy, z).method_1336(r, g, b, a).method_22913(0.5f, 0.5f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, x1, y1, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, x2, y2, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, cx, cy, z).method_1336(r, g, b, a).method_22913(0.5f, 0.5f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        }
    }

    /**
     * Same wedges as drawOctagonFill with the two rim vertices swapped and normal (0, 0, 1),
     * reversing the winding; used for the back caps of the drums and body.
     */
    private fun drawOctagonFillBack(matrix: Matrix4f, pose: class_4587.class_4665,
                                    buffer: class_4588, cx: Float, cy: Float, z: Float,
                                    radius: Float, color: Int, light: Int) {
        val sides = 16
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0 // Full bright
        for (i in 0 until sides) {
            val a1 = 2 * PI * i / sides
            val a2 = 2 * PI * (i+1) / sides
            val x1 = (cx - sin(a1) * radius).toFloat()
            val y1 = (cy + cos(a1) * radius).toFloat()
            val x2 = (cx - sin(a2) * radius).toFloat()
            val y2 = (cy + cos(a2) * radius).toFloat()
            buffer.method_22918(matrix, cx, cy, z).method_1336(r, g, b, a).method_22913(0.5f, 0.5f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, x2, y2, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, x1, y1, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, cx, cy, z).method_1336(r, g, b, a).method_22913(0.5f, 0.5f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
        }
    }

    /**
     * One quad per side between the two radii: outer start, outer end, inner end, inner start.
     * With innerR below outerR the band is outerR − innerR wide, e.g. 0.36 and 0.32 → 0.04; equal
     * radii collapse each quad to a line.
     */
    private fun drawOctagonRing(matrix: Matrix4f, pose: class_4587.class_4665,
                                buffer: class_4588, cx: Float, cy: Float, z: Float,
                                outerR: Float, innerR: Float, color: Int, light: Int) {
        val sides = 16
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0 // Full bright
        for (i in 0 until sides) {
            val a1 = 2 * PI * i / sides
            val a2 = 2 * PI * (i+1) / sides
            val ox1 = (cx - sin(a1) * outerR).toFloat()
            val oy1 = (cy + cos(a1) * outerR).toFloat()
            val ox2 = (cx - sin(a2) * outerR).toFloat()
            val oy2 = (cy + cos(a2) * outerR).toFloat()
            val ix1 = (cx - sin(a1) * innerR).toFloat()
            val iy1 = (cy + cos(a1) * innerR).toFloat()
            val ix2 = (cx - sin(a2) * innerR).toFloat()
            val iy2 = (cy + cos(a2) * innerR).toFloat()
            buffer.method_22918(matrix, ox1, oy1, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, ox2, oy2, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, ix2, iy2, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, ix1, iy1, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        }
    }

    /**
     * Wall quads from frontZ back to frontZ + depth on the same rim points as the fills, so walls
     * meet the fill edges; a positive depth extends toward +Z. Order: front start, back start,
     * back end, front end.
     */
    private fun drawOctagonSides(matrix: Matrix4f, pose: class_4587.class_4665,
                                 buffer: class_4588, cx: Float, cy: Float, frontZ: Float,
                                 radius: Float, depth: Float, color: Int, light: Int) {
        val sides = 16
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0
        val backZ = frontZ + depth
        for (i in 0 until sides) {
            val a1 = 2 * PI * i / sides
            val a2 = 2 * PI * (i+1) / sides
            val x1 = (cx - sin(a1) * radius).toFloat()
            val y1 = (cy + cos(a1) * radius).toFloat()
            val x2 = (cx - sin(a2) * radius).toFloat()
            val y2 = (cy + cos(a2) * radius).toFloat()
            buffer.method_22918(matrix, x1, y1, frontZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, x1, y1, backZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, x2, y2, backZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
            buffer.method_22918(matrix, x2, y2, frontZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, 1f)
        }
    }

    /**
     * Vertex order is front end, back end, back start, front start, with normal (0, 0, −1).
     */
    private fun drawOctagonSidesInside(matrix: Matrix4f, pose: class_4587.class_4665,
                                       buffer: class_4588, cx: Float, cy: Float, frontZ: Float,
                                       radius: Float, depth: Float, color: Int, light: Int) {
        // Same walls as drawOctagonSides with reversed winding, seen from inside
        val sides = 16
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0
        val backZ = frontZ + depth
        for (i in 0 until sides) {
            val a1 = 2 * PI * i / sides
            val a2 = 2 * PI * (i+1) / sides
            val x1 = (cx - sin(a1) * radius).toFloat()
            val y1 = (cy + cos(a1) * radius).toFloat()
            val x2 = (cx - sin(a2) * radius).toFloat()
            val y2 = (cy + cos(a2) * radius).toFloat()
            buffer.method_22918(matrix, x2, y2, frontZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, x2, y2, backZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, x1, y1, backZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, x1, y1, frontZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        }
    }

    /**
     * Axis-aligned quad from (x, y) to (x + w, y + h) at one z, in the caller's units, with UVs at
     * the matching 0/1 corners.
     */
    private fun drawRect(matrix: Matrix4f, pose: class_4587.class_4665,
                         buffer: class_4588, x: Float, y: Float, z: Float,
                         w: Float, h: Float, color: Int, light: Int) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8)  and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0 // Full bright
        val x2 = x + w; val y2 = y + h
        buffer.method_22918(matrix, x,  y,  z).method_1336(r, g, b, a).method_22913(0f,0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x,  y2, z).method_1336(r, g, b, a).method_22913(0f,1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x2, y2, z).method_1336(r, g, b, a).method_22913(1f,1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x2, y,  z).method_1336(r, g, b, a).method_22913(1f,0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
    }

    /**
     * Draws one seven-segment digit in a w × h box whose y grows downward. Bar i is drawn when bit
     * i of DIGIT_SEGMENTS[digit] is set, so the array order must follow the table's bit order. For
     * w = 7, t is 1.26, and with h = 14.5 each vertical bar is 7.25 − 1.89 = 5.36 long.
     */
    private fun drawDigit(matrix: Matrix4f, pose: class_4587.class_4665,
                          buffer: class_4588, x: Float, y: Float, z: Float,
                          w: Float, h: Float, digit: Int, colorLED: Int) {
        val t = w * 0.18f
        // Bars tile without overlap: top-right spans 1.26 to 6.62, the middle bar 6.62 to 7.88,
        // and bottom-right 7.88 to 13.24, where the bottom bar starts (h − t).
        val segments = arrayOf(
            floatArrayOf(x + t, y, w - 2 * t, t),
            floatArrayOf(x + w - t, y + t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + w - t, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + t, y + h - t, w - 2 * t, t),
            floatArrayOf(x, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t),
            floatArrayOf(x, y + t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t),
        )

        // digit must be 0–9 or this throws ArrayIndexOutOfBoundsException. For example, 7 maps to
        // 0b0000111, setting bits 0–2: top, top-right and bottom-right.
        val mask = DIGIT_SEGMENTS[digit]
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8)  and 0xFF
        val b = colorLED and 0xFF
        val fullLight = 0xF000F0 // Digits are light, so they should be full bright

        for (i in 0 until 7) {
            if ((mask and (1 shl i)) != 0) {
                val (sx, sy, sw, sh) = segments[i]
                buffer.method_22918(matrix, sx, sy, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx, sy + sh, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx + sw, sy + sh, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx + sw, sy, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            }
        }
    }

    /**
     * Two square dots, each t = 0.4 w on a side (3.2 for w = 8), centred horizontally in the slot
     * at cx = x + 2.4.
     */
    private fun drawColon(matrix: Matrix4f, pose: class_4587.class_4665,
                          buffer: class_4588, x: Float, y: Float, z: Float,
                          w: Float, h: Float, colorLED: Int) {
        val t = w * 0.4f
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8)  and 0xFF
        val b = colorLED and 0xFF
        val fullLight = 0xF000F0

        // The dots sit symmetrically about the box's middle: with h = 14.5 the upper one spans 6.4
        // to 3.2 units above centre and the lower one 3.2 to 6.4 below.
        for (cy in listOf(y + h / 2 - t * 2f, y + h / 2 + t * 1f)) {
            val cx = x + w / 2 - t / 2
            buffer.method_22918(matrix, cx, cy, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, cx, cy + t, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, cx + t, cy + t, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, cx + t, cy, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        }
    }
}
