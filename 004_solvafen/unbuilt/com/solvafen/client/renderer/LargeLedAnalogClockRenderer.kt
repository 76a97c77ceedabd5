/*
 * Draws a wall-, floor- or ceiling-mounted analog clock for a block entity. The render method
 * reads two orientation properties from the block state and moves the pose stack to the block's
 * centre. It rotates the stack and steps out to the front surface, then stacks background quads
 * behind the face. From there it draws either the face contents (ticks, optional numerals, dotted
 * hands and a centre dot, from the entity's time and colour) or a blinking red dot when the screen
 * is off. Each private helper writes one or more four-vertex squares into a buffer using the
 * matrix and pose entry it is given. The stack pushes and pops must stay balanced on every exit
 * path.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.LargeLedAnalogClockBlockEntity
import com.solvafen.registry.ModBlocks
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
import net.minecraft.class_5614
import net.minecraft.class_7833
import net.minecraft.class_827
import org.joml.Matrix4f

/**
 * Block entity renderer built from a renderer context. It keeps no per-frame state, so each call
 * derives everything from the entity and its block state.
 */
@Environment(EnvType.CLIENT)
class LargeLedAnalogClockRenderer(
    private val ctx: class_5614.class_5615,
) : class_827<LargeLedAnalogClockBlockEntity> {

    /**
     * Z_OFFSET is used only to lift the numerals in front of the face. The two textures back the
     * solid squares and the layered background.
     */
    companion object {
        private const val Z_OFFSET = 0.02f
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private val ROUND_BG_TEX = class_2960.method_60655("digitalclock", "textures/block/round_white.png")
    }

    /**
     * The pose stack is pushed twice (outer transform, then front-surface offset), so every return
     * after that point must pop twice.
     */
    override fun method_3569(
        entity: LargeLedAnalogClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int,
    ) {
        val state = entity.method_11010()
        // Both properties are checked before they are read, so a state without them returns early,
        // before any push.
        if (!state.method_28498(class_2341.field_11177)) return
        val facing = state.method_11654(class_2341.field_11177)
        if (!state.method_28498(class_2341.field_11007)) return
        val face = state.method_11654(class_2341.field_11007)

        entity.method_10997()?.let {
            poseStack.method_22903()
            if (face == class_2738.field_12475 && entity.getFloorRotation() != 0f) {
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.getFloorRotation()))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            poseStack.method_22909()
        }

        // Origin moves to the block centre so the later rotations turn the clock in place.
        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)

        // The when has no else, so it must cover every value of the face type. The three branches
        // tilt the dial flat for two of them and leave it upright for the third.
        val rotX = when (face) {
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
            class_2738.field_12471 -> 0f
        }
        // Maps the horizontal facing to a turn about Y: 0, 270, 180 or 90 degrees. Any other
        // direction falls back to 0.
        val rotY = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            else -> 0f
        }

        // Order matters: yaw first, then the optional extra yaw from getFloorRotation for that one
        // face value, then the X tilt, so the tilt happens in the already-turned frame.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))
        if (face == class_2738.field_12475 && entity.getFloorRotation() != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.getFloorRotation()))
        }
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(rotX))

        // Second push; its pop pairs with the first at the end or in the early return below.
        poseStack.method_22903()
        // Front face surface of the block, with small Z gap to avoid Z-fighting
        val frontZ = 0.21437500044703484
        // Shifts the drawing plane onto the front surface. Everything drawn afterwards uses z
        // relative to this plane.
        poseStack.method_46416(0f, 0f, frontZ.toFloat())

        val mat = poseStack.method_23760().method_23761()
        val roundBuffer = bufferSource.getBuffer(class_1921.method_23580(ROUND_BG_TEX))

        // White block → light clock face; plain block → dark face matching the frame
        val isWhiteClock = state.method_26204() == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        // Colours are ARGB. UInt lets the literal start with FF, and toInt keeps the same bits, so
        // alpha stays 0xFF.
        val frameBg: UInt = 0xFF080808u
        val faceBg: UInt = if (isWhiteClock) 0xFFEEEEEEu else frameBg
        val halfSize = 0.9f
        val frameThickness = 0.18f
        val frameLayers = 4
        // The range 0..frameLayers is inclusive, which gives five 1.8 by 1.8 squares centred on
        // the origin. Only layer 0 uses the face colour; the rest use the frame colour.
        for (i in 0..frameLayers) {
            // With thickness 0.18 over 4 steps the depths are 0.005, 0.05, 0.095, 0.14 and 0.185,
            // so the face layer is nearest the drawing plane.
            val zInset = 0.005f + frameThickness * i / frameLayers
            val bg = if (i == 0) faceBg else frameBg
            val pose = poseStack.method_23760()
            drawQuad(mat, pose, roundBuffer, -halfSize, -halfSize, zInset, halfSize * 2, halfSize * 2, bg.toInt(), packedLight)
        }

        if (entity.clockData.screenEnabled) {
            // A missing time ends the frame early, and both pops are needed here to undo the two
            // pushes.
            val time = entity.timeHMS ?: run {
                poseStack.method_22909()
                poseStack.method_22909()
                return
            }
            val (hours, minutes, seconds) = time
            val color = entity.clockData.colorARGB()
            val whiteBuffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
            val faceRadius = 0.85f
            val faceZ = 0f

            // Twelve ticks at 30-degree steps. The position (-sin, cos) times 0.85 puts i=0 at (0,
            // 0.85) and i=3 at (-0.85, 0).
            for (i in 0..11) {
                val angleRad = i * 30.0 * Math.PI / 180.0
                val px = (-Math.sin(angleRad) * faceRadius).toFloat()
                val py = (Math.cos(angleRad) * faceRadius).toFloat()
                // Every third tick (0, 3, 6, 9) is longer and wider: 0.12 by 0.03 against 0.07 by
                // 0.02.
                val tickLen = if (i % 3 == 0) 0.12f else 0.07f
                val tickWidth = if (i % 3 == 0) 0.03f else 0.02f
                val pose = poseStack.method_23760()
                drawTickMark(mat, pose, whiteBuffer, px, py,
                    radians = angleRad.toFloat(), length = tickLen,
                    thick = tickWidth, z = faceZ, color = color, light = packedLight)
            }

            if (entity.clockData.showNumbers) {
                val font = class_310.method_1551().field_1772
                val numbers = listOf(12, 3, 6, 9)
                for (n in numbers) {
                    val angleRad = n * 30.0 * Math.PI / 180.0
                    // Numerals sit at radius 0.85*0.65 = 0.5525. For n=12 the angle is 360
                    // degrees, which gives (0, 0.5525); n=3 gives (-0.5525, 0), matching the tick
                    // positions.
                    val numR = faceRadius * 0.65f
                    val nx = (-Math.sin(angleRad)).toFloat()
                    val ny = Math.cos(angleRad).toFloat()
                    val text = n.toString()
                    val tw = font.method_1727(text).toFloat()
                    val th = font.field_2000.toFloat()
                    poseStack.method_22903()
                    // The small negative z shift (half of Z_OFFSET, 0.01) keeps the text off the
                    // face plane.
                    poseStack.method_22904((nx * numR).toDouble(), (ny * numR).toDouble(), (faceZ - Z_OFFSET * 0.5f).toDouble())
                    val s = 0.024f
                    // Scales font units down by 0.024 and negates x and y, so the glyphs come out
                    // readable in this rotated frame.
                    poseStack.method_22905(-s, -s, s)
                    // Offsetting by half the measured width and the font height centres each
                    // numeral on its point.
                    font.method_27521(text, -tw / 2f, -th / 2f, color, false,
                        poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
                    poseStack.method_22909()
                }
            }

            val handBuffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

            // Hour hand
            val hourAngle = ((hours % 12) + minutes / 60.0) * 30.0 * Math.PI / 180.0
            // Hour angle adds fractional hours: at 3:30 it is (3 + 0.5) * 30 = 105 degrees. hours
            // % 12 folds a 24-hour value onto the dial.
            val hourLen = faceRadius * 0.5f
            val hpose = poseStack.method_23760()
            // Hands and the centre dot use z of -0.001, -0.002 and -0.003 so each later piece gets
            // its own depth.
            drawHandWithDots(mat, hpose, handBuffer, hourAngle, hourLen, 0.025f, faceZ - 0.001f, color, packedLight)

            // Minute hand
            val minAngle = (minutes + seconds / 60.0) * 6.0 * Math.PI / 180.0
            // Minute angle is (minutes + seconds / 60) * 6 degrees, so at 30 minutes and 0 seconds
            // it is 180.
            val minLen = faceRadius * 0.8f
            val mpose = poseStack.method_23760()
            drawHandWithDots(mat, mpose, handBuffer, minAngle, minLen, 0.02f, faceZ - 0.002f, color, packedLight)

            // Center dot
            val dpose = poseStack.method_23760()
            drawDot(mat, dpose, handBuffer, 0f, 0f, faceZ - 0.003f, 0.05f, color, packedLight)
        } else {
            // Screen off: blinking red dot in the center
            val blinkMs = System.currentTimeMillis() % 3800L
            // The dot shows for the first 800 ms of each 3800 ms cycle of wall-clock time, and
            // nothing is drawn for the rest.
            if (blinkMs < 800) {
                val whiteBuffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                val red = 0xFFFF0000.toInt()
                val pose = poseStack.method_23760()
                drawDot(mat, pose, whiteBuffer, 0f, 0f, -0.003f, 0.05f, red, packedLight)
            }
        }

        poseStack.method_22909()
        poseStack.method_22909()
    }

    /** Draw a hand as centered dots (digital diode dots along the line). */
    private fun drawHandWithDots(
        mat: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        radians: Double,
        length: Float,
        dotSize: Float,
        z: Float,
        color: Int,
        light: Int,
    ) {
        // Unit vector (-sin, cos) uses the same angle convention as the ticks, so a hand at angle
        // a points at the tick for that angle.
        val dx = (-Math.sin(radians)).toFloat()
        val dy = Math.cos(radians).toFloat()
        // Dots are spaced two dot-sizes apart. For the hour hand that is 0.425 / 0.05 = 8.5,
        // truncated to 8 dots.
        val step = dotSize * 2f
        // coerceAtLeast keeps at least one dot even when the length is shorter than one step.
        val steps = (length / step).toInt().coerceAtLeast(1)
        for (i in 1..steps) {
            // Starting at i = 1 leaves the centre empty (the centre dot covers it) and puts the
            // last dot exactly at the tip.
            val r = i.toFloat() / steps * length
            drawDot(mat, pose, buffer, dx * r, dy * r, z, dotSize, color, light)
        }
    }

    private fun drawTickMark(
        mat: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float, cy: Float,
        radians: Float,
        length: Float,
        thick: Float,
        z: Float,
        color: Int,
        light: Int,
    ) {
        // d points outward along the tick, and (px, py) = (-dy, dx) is perpendicular to it and
        // sets the tick's width.
        val dx = (-Math.sin(radians.toDouble())).toFloat()
        val dy = Math.cos(radians.toDouble()).toFloat()
        val px = -dy
        val py = dx
        // The tick runs from length inward of (cx, cy) out to (cx, cy). For i=0 with length 0.12
        // that is (0, 0.73) to (0, 0.85).
        val x0 = cx - dx * length
        val y0 = cy - dy * length
        val x1 = cx
        val y1 = cy
        val hw = thick / 2f
        // Splits the ARGB int into channels with unsigned shifts, so a set alpha bit does not
        // sign-extend.
        val alpha = (color ushr 24) and 0xFF
        val rr = (color ushr 16) and 0xFF
        val gg = (color ushr 8) and 0xFF
        val bb = color and 0xFF
        val nx = 0f
        val ny = 0f
        val nz = -1f
        // Vertices use the constant 0xF000F0 rather than the light argument, so ticks and dots do
        // not follow the block's lighting, unlike drawQuad.
        val fullBright = 0xF000F0

        // Corners a and b sit at the inner end, c and d at the outer end, each half the width to
        // either side of the centre line.
        val ax = x0 - px * hw
        val ay = y0 - py * hw
        val bx = x0 + px * hw
        val by = y0 + py * hw
        val cx2 = x1 + px * hw
        val cy2 = y1 + py * hw
        val dx2 = x1 - px * hw
        val dy2 = y1 - py * hw

        // Emits the four corners in the order d, c, b, a with UVs (1,0), (1,1), (0,1), (0,0), the
        // same winding and UV layout used by drawDot and drawQuad.
        buffer.method_22918(mat, dx2, dy2, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, cx2, cy2, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, bx, by, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, ax, ay, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
    }

    private fun drawDot(
        mat: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float, cy: Float,
        z: Float,
        size: Float,
        color: Int,
        light: Int,
    ) {
        // Draws an axis-aligned square of side size centred on (cx, cy). It is not rotated with
        // the hand, so every dot keeps the same orientation.
        val hs = size / 2f
        val alpha = (color ushr 24) and 0xFF
        val rr = (color ushr 16) and 0xFF
        val gg = (color ushr 8) and 0xFF
        val bb = color and 0xFF
        val nx = 0f; val ny = 0f; val nz = -1f
        val fullBright = 0xF000F0
        buffer.method_22918(mat, cx + hs, cy - hs, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, cx + hs, cy + hs, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, cx - hs, cy + hs, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, cx - hs, cy - hs, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullBright).method_60831(pose, nx, ny, nz)
    }

    /**
     * (x, y) is the lower-left corner and w, h the extents. The UVs span 0 to 1, so the whole
     * texture is stretched over the square. Unlike the other helpers it uses the passed light.
     */
    private fun drawQuad(
        mat: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        x: Float, y: Float, z: Float,
        w: Float, h: Float,
        color: Int,
        light: Int,
    ) {
        val alpha = (color ushr 24) and 0xFF
        val rr = (color ushr 16) and 0xFF
        val gg = (color ushr 8) and 0xFF
        val bb = color and 0xFF
        val nx = 0f; val ny = 0f; val nz = -1f
        buffer.method_22918(mat, x + w, y, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, x + w, y + h, z).method_1336(rr, gg, bb, alpha).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, x, y + h, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz)
        buffer.method_22918(mat, x, y, z).method_1336(rr, gg, bb, alpha).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz)
    }
}
