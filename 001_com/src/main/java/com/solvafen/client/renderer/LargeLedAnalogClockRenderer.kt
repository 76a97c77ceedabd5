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
import kotlin.math.cos
import kotlin.math.sin

/**
 * LED dot matrix analog clock renderer.
 *
 * Features:
 * - LED dot hands and tick marks
 */
@Environment(EnvType.CLIENT)
class LargeLedAnalogClockRenderer(
    private val ctx: class_5614.class_5615
) : class_827<LargeLedAnalogClockBlockEntity> {

    companion object {
        private const val Z_OFFSET = 0.02f // Offset from surface to prevent Z-fighting
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private val ROUND_BG_TEX = class_2960.method_60655("digitalclock", "textures/block/round_white.png") // Round backlight
    }

    override fun method_3569(
        entity: LargeLedAnalogClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val blockState = entity.method_11010()

        // 1. Get horizontal rotation (Y-axis)
        val facing = if (blockState.method_28498(class_2341.field_11177)) {
            blockState.method_11654(class_2341.field_11177)
        } else return

        // 2. Get placement face (Attached Face)
        val face = if (blockState.method_28498(class_2341.field_11007)) {
            blockState.method_11654(class_2341.field_11007)
        } else return

        // ==========================================
        // Special handling for floor-mounted (Apply custom rotation)
        // ==========================================
        val world = entity.method_10997()
        if (world != null) {
            poseStack.method_22903()

            // If it is a floor-type device and has custom rotation, apply rotation
            if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
                // Set rotation center to the center of the block
                poseStack.method_22904(0.5, 0.5, 0.5)
                // Rotate around Y-axis
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }

            poseStack.method_22909()
        }

        // ==========================================
        // Calculate geometric transformation of screen
        // ==========================================
        poseStack.method_22903()

        // 1. Move to the center of the block
        poseStack.method_22904(0.5, 0.5, 0.5)

        // 2. Align toward facing direction (Horizontal rotation)
        val rotY = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            else -> 0f
        }
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))

        // 2.5. Apply custom rotation for floor- and ceiling-mounted
        if (face != class_2738.field_12471 && entity.floorRotation != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }

        // 3. Tilt onto floor or ceiling (X-axis rotation)
        val rotX = when (face) {
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
            class_2738.field_12471 -> 0f
        }
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(rotX))

        // ==========================================
        // Render clock body
        // ==========================================
        poseStack.method_22903()

        // Clock center is at front surface center, pulled back by Z_OFFSET
        val frontZ = 3.75 / 16.0 - Z_OFFSET
        poseStack.method_46416(0f, 0f, frontZ.toFloat())

        // Matrix for drawing
        val matrix = poseStack.method_23760().method_23761()

        // --- 1. 3D Body Settings ---
        val bgBuffer = bufferSource.getBuffer(class_1921.method_23580(ROUND_BG_TEX))
        // Determine background colors based on block variant
        val isWhiteLcd = blockState.method_26204() == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        // The non-white variant reuses this colour for the front layer too, so its face blends
        // into the frame.
        val frameColor = 0xFF080808.toInt() // Dark frame
        val lcdBgColor = if (isWhiteLcd) 0xFFEEEEEE.toInt() else frameColor // Non-white variant uses frame color

        // The background square spans -0.9..0.9, which is 1.8 units per side.
        val W = 0.9f // Background half-size
        val bodyThickness = 0.18f // Thick body for 3D effect
        val layers = 4

        // Draw multiple layers to form body thickness
        for (i in 0..layers) {
            // The loop is inclusive, so it draws five quads at z = 0.005, 0.05, 0.095, 0.14 and
            // 0.185. i = 0 is the one closest to the hand plane at z = 0.
            val z = 0.005f + (bodyThickness * i.toFloat() / layers)
            // Color settings: front (i=0) uses lcdBgColor (background color), others use frameColor (side/back frame)
            val color = if (i == 0) lcdBgColor else frameColor

            drawQuad(matrix, poseStack.method_23760(), bgBuffer, -W, -W, z, W * 2, W * 2, color, packedLight)
        }

        // ==========================================
        // Drawing LED Dot Hands
        // ==========================================

        // Don't render LED if screen is off, show only red center dot as power indicator (LED style)
        if (!entity.clockData.screenEnabled) {
            // Power indicator: red LED dot shown for 800ms of every 3800ms
            val time = System.currentTimeMillis() % 3800
            if (time < 800) {
                val entityVertices = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                val powerColor = 0xFFFF0000.toInt()
                drawDot(matrix, poseStack.method_23760(), entityVertices, 0f, 0f, -0.003f, 0.05f, powerColor, packedLight)
            }
            // Two pops here match the pushes for the screen transform and the clock body, so the
            // powered-off path leaves the stack as it found it.
            poseStack.method_22909()
            poseStack.method_22909()
            return
        }

        // Each early return must pop the two levels pushed for the screen transform and the clock
        // body. Otherwise the stack stays unbalanced for whatever renders next.
        val (hour, minute, second) = entity.getTimeHMS() ?: run {
            poseStack.method_22909()
            poseStack.method_22909()
            return
        }
        // Clock hand color
        val colorARGB = entity.clockData.colorARGB()

        val entityVertices = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

        // Radius 0.85 stays inside the 0.9 background half-size, so tick tips remain on the face.
        val clockRadius = 0.85f // Clock face maximize area
        val handZ = 0f // Hand depth at the foreground

        // --- Draw tick marks and numbers ---
        val is24Hour = entity.clockData.use24HourFormat

        if (is24Hour) {
            // 24H: 24 ticks (15 degrees apart)
            for (i in 0 until 24) {
                // Example: i = 6 gives 90 degrees, where dx = -1 and dy = 0.
                val angle = i * 15.0 * Math.PI / 180.0
                val baseX = (-sin(angle) * clockRadius).toFloat()
                val baseY = (cos(angle) * clockRadius).toFloat()

                // Symmetric and obvious tick markers
                val isMajor = i % 6 == 0 // 0, 6, 12, 18
                val length = if (isMajor) 0.12f else 0.065f
                val width = if (isMajor) 0.03f else 0.018f

                drawTickMark(matrix, poseStack.method_23760(), entityVertices, baseX, baseY, angle.toFloat(), length, width, handZ, colorARGB, packedLight)
            }

            // Hour hand (24H: 15 degrees per hour)
            val hAngle = (hour + minute / 60.0) * 15.0 * Math.PI / 180.0
            // The hour hand reaches 0.425 and the minute hand 0.68; both stop short of the ticks,
            // which start at 0.73.
            val hRadius = clockRadius * 0.5f
            drawHandWithDots(matrix, poseStack.method_23760(), entityVertices, hAngle, hRadius, 0.025f, handZ - 0.001f, colorARGB, packedLight)

            // Minute hand
            val mAngle = (minute + second / 60.0) * 6.0 * Math.PI / 180.0
            val mRadius = clockRadius * 0.80f
            drawHandWithDots(matrix, poseStack.method_23760(), entityVertices, mAngle, mRadius, 0.02f, handZ - 0.002f, colorARGB, packedLight)

            // Center LED dot (slightly behind hands)
            drawDot(matrix, poseStack.method_23760(), entityVertices, 0f, 0f, handZ - 0.003f, 0.05f, colorARGB, packedLight)

            // 24H numbers (only 4: 0(24), 6, 12, 18)
            if (entity.clockData.showNumbers) {
                val textRenderer = class_310.method_1551().field_1772
                // "24" is placed at index 0, the top, so it takes the position of hour 0.
                val numbers = listOf("24" to 0, "6" to 6, "12" to 12, "18" to 18)
                for ((text, i) in numbers) {
                    val angle = i * 15.0 * Math.PI / 180.0
                    // Numbers sit at radius 0.5525, inside the innermost tick start of 0.73.
                    val numRadius = clockRadius * 0.65f
                    
                    val tx = -sin(angle).toFloat()
                    val ty = cos(angle).toFloat()

                    // Centering: Calculate string width/height
                    val textWidth = textRenderer.method_1727(text)
                    val textHeight = textRenderer.field_2000
                    
                    poseStack.method_22903()
                    poseStack.method_46416(tx * numRadius, ty * numRadius, handZ - 0.004f) // Text behind hands
                    
                    // Negative scale flips the text axes
                    poseStack.method_22905(-0.024f, -0.024f, 0.024f)
                    
                    // Draw centered text
                    textRenderer.method_27521(
                        text, 
                        -textWidth / 2f, 
                        -textHeight / 2f, 
                        colorARGB, 
                        false, // No shadow
                        poseStack.method_23760().method_23761(), 
                        bufferSource, 
                        class_327.class_6415.field_33995, 
                        0, 
                        0xF000F0
                    )
                    
                    poseStack.method_22909()
                }
            }
        } else {
            // 12H: 12 ticks (30 degree intervals)
            for (i in 0 until 12) {
                val angle = i * 30.0 * Math.PI / 180.0
                val baseX = (-sin(angle) * clockRadius).toFloat()
                val baseY = (cos(angle) * clockRadius).toFloat()

                // Symmetric and obvious tick markers
                val isMajor = i % 3 == 0 // 0, 3, 6, 9
                val length = if (isMajor) 0.12f else 0.07f
                val width = if (isMajor) 0.03f else 0.02f

                drawTickMark(matrix, poseStack.method_23760(), entityVertices, baseX, baseY, angle.toFloat(), length, width, handZ, colorARGB, packedLight)
            }

            // Hour hand
            val h12 = hour % 12
            val hAngle = (h12 + minute / 60.0) * 30.0 * Math.PI / 180.0
            val hRadius = clockRadius * 0.5f
            drawHandWithDots(matrix, poseStack.method_23760(), entityVertices, hAngle, hRadius, 0.025f, handZ - 0.001f, colorARGB, packedLight)

            // Minute hand
            val mAngle = (minute + second / 60.0) * 6.0 * Math.PI / 180.0
            val mRadius = clockRadius * 0.80f
            drawHandWithDots(matrix, poseStack.method_23760(), entityVertices, mAngle, mRadius, 0.02f, handZ - 0.002f, colorARGB, packedLight)

            // Center LED dot (slightly behind hands)
            drawDot(matrix, poseStack.method_23760(), entityVertices, 0f, 0f, handZ - 0.003f, 0.05f, colorARGB, packedLight)
            
            // 12H numbers and AM/PM
            val textRenderer = class_310.method_1551().field_1772
            
            // Draw numbers
            if (entity.clockData.showNumbers) {
                // 12 * 30 = 360 degrees, which puts "12" at the same top position as angle 0.
                val numbers = listOf(12, 3, 6, 9)
                for (i in numbers) {
                    val angle = i * 30.0 * Math.PI / 180.0
                    val numRadius = clockRadius * 0.65f // Inside ticks
                    
                    val tx = -sin(angle).toFloat()
                    val ty = cos(angle).toFloat()

                    val text = i.toString()
                    // Centering: Calculate string width/height
                    val textWidth = textRenderer.method_1727(text)
                    val textHeight = textRenderer.field_2000
                    
                    poseStack.method_22903()
                    poseStack.method_46416(tx * numRadius, ty * numRadius, handZ - 0.004f) // Text behind hands
                    // Negative scale flips the text axes
                    poseStack.method_22905(-0.024f, -0.024f, 0.024f) 
                    
                    textRenderer.method_27521(
                        text, 
                        -textWidth / 2f, 
                        -textHeight / 2f, 
                        colorARGB, 
                        false,
                        poseStack.method_23760().method_23761(), 
                        bufferSource, 
                        class_327.class_6415.field_33995, 
                        0, 
                        0xF000F0
                    )
                    poseStack.method_22909()
                }
            }

            // This assumes hour is in 0..23; any value of 12 or more reads as PM.
            val ampmText = if (hour >= 12) "PM" else "AM"
            val ampmWidth = textRenderer.method_1727(ampmText)
            val ampmHeight = textRenderer.field_2000

            poseStack.method_22903()
            // 0.85 * 0.42 = 0.357 below centre, which is inside the "6" label at 0.5525.
            poseStack.method_46416(0f, -clockRadius * 0.42f, handZ - 0.005f) // Move to 6 o'clock direction
            // Negative scale flips the text axes
            poseStack.method_22905(-0.024f, -0.024f, 0.024f)
            
            textRenderer.method_27521(
                ampmText, 
                -ampmWidth / 2f, 
                -ampmHeight / 2f, 
                colorARGB, 
                false, 
                poseStack.method_23760().method_23761(), 
                bufferSource, 
                class_327.class_6415.field_33995, 
                0, 
                0xF000F0
            )
            poseStack.method_22909()
        }

        poseStack.method_22909() // Push for the clock body
        poseStack.method_22909() // Push for the screen transform
    }

    /** Draw hand with LED dots */
    private fun drawHandWithDots(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        angleRad: Double,
        length: Float,
        dotSize: Float,
        z: Float,
        color: Int,
        light: Int
    ) {
        // Angle 0 points along +Y and increasing angles turn toward -X. Ticks, hands and numbers
        // all use this same convention, so they line up.
        val dx = (-sin(angleRad)).toFloat()
        val dy = (cos(angleRad)).toFloat()

        // Place multiple dots along length
        val steps = (length / (dotSize * 2f)).toInt().coerceAtLeast(1)
        // Starting at 1 leaves the centre free, because the centre dot is drawn separately. The
        // last dot always lands exactly at the tip (r == length).
        for (i in 1..steps) {
            val r = length * (i.toFloat() / steps)
            drawDot(matrix, pose, buffer, dx * r, dy * r, z, dotSize, color, light)
        }
    }

    /** Draw tick marks as small rectangles */
    private fun drawTickMark(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float,
        cy: Float,
        angleRad: Float,
        len: Float,
        thick: Float,
        z: Float,
        color: Int,
        light: Int
    ) {
        val dx = (-sin(angleRad))
        val dy = (cos(angleRad))

        // Perpendicular direction for tick thickness
        val pdx = -dy
        val pdy = dx

        // The tick runs inward from the rim point by len. A major tick covers radius 0.85 - 0.12 =
        // 0.73 out to 0.85.
        val startX = cx - dx * len
        val startY = cy - dy * len
        val endX = cx
        val endY = cy

        val ht = thick / 2f
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0

        val p0x = startX - pdx * ht
        val p0y = startY - pdy * ht
        val p1x = startX + pdx * ht
        val p1y = startY + pdy * ht
        val p2x = endX + pdx * ht
        val p2y = endY + pdy * ht
        val p3x = endX - pdx * ht
        val p3y = endY - pdy * ht

        // Vertex order p3, p2, p1, p0 matches the order used in drawDot and drawQuad, so all quads
        // share the same winding.
        buffer.method_22918(matrix, p3x, p3y, z).method_1336(r, g, b, a).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p2x, p2y, z).method_1336(r, g, b, a).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p1x, p1y, z).method_1336(r, g, b, a).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p0x, p0y, z).method_1336(r, g, b, a).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
    }

    /** Draw a dot as a small square */
    private fun drawDot(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float,
        cy: Float,
        z: Float,
        size: Float,
        color: Int,
        light: Int
    ) {
        val hs = size / 2f
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        val fullLight = 0xF000F0

        // LED dots are written with fullLight, so they stay lit even in dark surroundings.
        buffer.method_22918(matrix, cx + hs, cy - hs, z).method_1336(r, g, b, a).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx + hs, cy + hs, z).method_1336(r, g, b, a).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx - hs, cy + hs, z).method_1336(r, g, b, a).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx - hs, cy - hs, z).method_1336(r, g, b, a).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
    }

    /** Draw an arbitrary quad */
    private fun drawQuad(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        x: Float,
        y: Float,
        z: Float,
        w: Float,
        h: Float,
        color: Int,
        light: Int
    ) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        // The body uses the light passed in, so it is shaded by the world light, unlike the LED
        // dots and ticks.
        buffer.method_22918(matrix, x + w, y, z).method_1336(r, g, b, a).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x + w, y + h, z).method_1336(r, g, b, a).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x, y + h, z).method_1336(r, g, b, a).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x, y, z).method_1336(r, g, b, a).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
    }
}
