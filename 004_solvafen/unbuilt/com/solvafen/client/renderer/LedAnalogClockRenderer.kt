/*
 * Draws an analog clock face for LedAnalogClockBlockEntity on the client: a stacked round
 * backplate, twelve tick marks, optional 12/3/6/9 numerals, and hour and minute hands built from
 * square dots. method_3569 reads the block state's two orientation properties and rotates and
 * offsets the pose stack. It then passes one shared matrix and pose entry to the private drawQuad,
 * drawTickMark, drawDot and drawHandWithDots helpers, and each helper emits four-vertex quads.
 * Time, colour and the screen and numeral switches come from the entity's timeHMS and clockData.
 * With the screen disabled, only a blinking red centre dot is drawn over the backplate.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.LedAnalogClockBlockEntity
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

@Environment(EnvType.CLIENT)
class LedAnalogClockRenderer(
    @Suppress("UNUSED_PARAMETER") private val ctx: class_5614.class_5615
) : class_827<LedAnalogClockBlockEntity> {

    companion object {
        private const val Z_OFFSET = 0.02f
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private val ROUND_BG_TEX = class_2960.method_60655("digitalclock", "textures/block/round_white.png")
    }

    /**
     * Each method_22903 here is matched by a method_22909 before the method ends, including the
     * two at the end that close the outer call and the frontZ call. Early returns happen only
     * before any of them are made.
     */
    override fun method_3569(
        entity: LedAnalogClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val blockState = entity.method_11010()
        // Nothing is drawn when the state lacks either field_11177 or field_11007, so both values
        // are read only from states that carry them.
        if (!blockState.method_28498(class_2341.field_11177)) return
        val facing = blockState.method_11654(class_2341.field_11177)
        if (!blockState.method_28498(class_2341.field_11007)) return
        val face = blockState.method_11654(class_2341.field_11007)
        val level = entity.method_10997()
        if (level != null) {
            poseStack.method_22903()
            if (face == class_2738.field_12475 && entity.floorRotation != 0.0f) {
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            poseStack.method_22909()
        }

        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)

        // This when has no else, so it compiles only while these three constants cover every value
        // of class_2738.
        val rotX = when (face) {
            class_2738.field_12471 -> 0f
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
        }
        // Any other facing value falls back to 0 degrees, like field_11043.
        val rotY = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11039 -> 90f
            class_2350.field_11035 -> 180f
            class_2350.field_11034 -> 270f
            else -> 0f
        }

        // Rotations are applied in this order: facing first, then floorRotation (only for the
        // field_12475 face), then the face tilt about field_40714.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))
        if (face == class_2738.field_12475 && entity.floorRotation != 0.0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(rotX))

        poseStack.method_22903()
        val frontZ = 0.21437500044703484
        // Everything below is drawn relative to this plane, about 0.214 units out from the block
        // centre along local z.
        poseStack.method_46416(0.0f, 0.0f, frontZ.toFloat())
        val matrix = poseStack.method_23760().method_23761()

        val bgConsumer = bufferSource.getBuffer(class_1921.method_23580(ROUND_BG_TEX))
        val isWhiteLcd = blockState.method_26204() == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK
        val frameColor = 0xFF080808.toInt()
        // Only the white LCD block variant gets a light front disc (0xFFEEEEEE). Other variants
        // use the dark frame colour on every layer.
        val faceColor = if (isWhiteLcd) 0xFFEEEEEE.toInt() else frameColor
        val bgRadius = 0.45f
        // Round backplate: the front layer in the face color, further layers behind it in the frame color
        val depth = 0.180f
        val steps = 4
        // Five square quads, each spanning -0.45..0.45, at z = 0.005, 0.05, 0.095, 0.14 and 0.185.
        // The i == 0 quad takes faceColor. Since the existing comment calls that layer the front,
        // lower z sits further forward, which is why the clock parts below use z of 0 or less.
        for (i in 0..steps) {
            val z = 0.005f + depth * i / steps
            val c = if (i == 0) faceColor else frameColor
            drawQuad(matrix, poseStack.method_23760(), bgConsumer, -bgRadius, -bgRadius, z, bgRadius * 2, bgRadius * 2, c, packedLight)
        }

        if (entity.clockData.screenEnabled) {
            val hms = entity.timeHMS
            // A null timeHMS leaves only the backplate drawn.
            if (hms != null) {
                val hours = hms.first
                val minutes = hms.second
                val seconds = hms.third
                val colorARGB = entity.clockData.colorARGB()
                val zClock = 0f

                val tickConsumer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

                val radius = 0.425f
                // Ticks sit every 30 degrees on radius 0.425. i = 0 puts the outer end at (0,
                // 0.425) and i = 3 at (-0.425, 0). Every third tick (i = 0, 3, 6, 9) is longer and
                // thicker: 0.075 by 0.020 against 0.045 by 0.014.
                for (i in 0 until 12) {
                    val angle = i * 30.0 * Math.PI / 180.0
                    val outX = (-sin(angle) * radius).toFloat()
                    val outY = (cos(angle) * radius).toFloat()
                    val tickLen = if (i % 3 == 0) 0.075f else 0.045f
                    val tickThick = if (i % 3 == 0) 0.020f else 0.014f
                    drawTickMark(matrix, poseStack.method_23760(), tickConsumer, outX, outY, angle.toFloat(), tickLen, tickThick, zClock, colorARGB, packedLight)
                }

                if (entity.clockData.showNumbers) {
                    val font = class_310.method_1551().field_1772
                    val numList = listOf(12, 3, 6, 9)
                    for (n in numList) {
                        val angle = n * 30.0 * Math.PI / 180.0
                        // Numerals sit at 0.425 * 0.65 = 0.27625 from the centre, in the same
                        // direction the matching tick uses.
                        val numRadius = radius * 0.65f
                        val dx = -sin(angle).toFloat()
                        val dy = cos(angle).toFloat()
                        val text = n.toString()
                        val w = font.method_1727(text).toFloat()
                        val h = font.field_2000.toFloat()
                        poseStack.method_22903()
                        poseStack.method_22904((dx * numRadius).toDouble(), (dy * numRadius).toDouble(), (zClock - 0.01f).toDouble())
                        val s = 0.012f
                        // Negating x and y turns the text to match the dial's axes. The -w/2 and
                        // -h/2 offsets in the next call centre each string on its point, with w
                        // and h in font units before the 0.012 scale.
                        poseStack.method_22905(-s, -s, s)
                        font.method_27521(
                            text, -w / 2f, -h / 2f, colorARGB, false, poseStack.method_23760().method_23761(),
                            bufferSource, class_327.class_6415.field_33993, 0, packedLight
                        )
                        poseStack.method_22909()
                    }
                }

                // Hands drawn as rows of dots
                val handConsumer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

                // The hour is taken mod 12 and advanced by minutes. For example, 15:30 gives (3 +
                // 0.5) * 30 = 105 degrees.
                val hourAngle = ((hours % 12) + minutes / 60.0) * 30.0 * Math.PI / 180.0
                val hourRadius = radius * 0.50f
                drawHandWithDots(matrix, poseStack.method_23760(), handConsumer, hourAngle, hourRadius, 0.0225f, zClock - 0.001f, colorARGB, packedLight)

                // Six degrees per minute plus seconds. For example, 15 min 30 s gives 15.5 * 6 =
                // 93 degrees.
                val minAngle = (minutes + seconds / 60.0) * 6.0 * Math.PI / 180.0
                val minRadius = radius * 0.80f
                drawHandWithDots(matrix, poseStack.method_23760(), handConsumer, minAngle, minRadius, 0.0175f, zClock - 0.002f, colorARGB, packedLight)

                // The hands and the centre dot step to z = -0.001, -0.002 and -0.003, so each
                // later part lies slightly in front of the one before.
                drawDot(matrix, poseStack.method_23760(), handConsumer, 0f, 0f, zClock - 0.003f, 0.025f, colorARGB, packedLight)
            }
        } else {
            // Screen off: a red center dot blinks for 800 ms every 3.8 s
            val t = (System.currentTimeMillis() % 3800L)
            // t is the wall-clock time mod 3800 ms, so the dot shows while t is 0..799 and is
            // hidden for the remaining 3000 ms.
            if (t < 800L) {
                val dotConsumer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                val red = 0xFFFF0000.toInt()
                drawDot(matrix, poseStack.method_23760(), dotConsumer, 0f, 0f, -0.003f, 0.025f, red, packedLight)
            }
        }

        poseStack.method_22909()
        poseStack.method_22909()
    }

    /**
     * Places dots along the direction (-sin, cos) at equal steps up to length. The first dot is at
     * one step out, so none lands on the centre; method_3569 draws that dot separately.
     */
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
        val dx = (-sin(angleRad)).toFloat()
        val dy = cos(angleRad).toFloat()
        // Dots are spaced about two dot widths apart. The hour hand (0.2125 / 0.045) truncates to
        // 4 dots, and the minute hand (0.34 / 0.035) to 9. coerceAtLeast(1) keeps at least one dot
        // when the length is shorter than 2 * dotSize.
        val segments = (length / (dotSize * 2f)).toInt().coerceAtLeast(1)
        for (i in 1..segments) {
            val t = (i.toFloat() / segments) * length
            val cx = dx * t
            val cy = dy * t
            drawDot(matrix, pose, buffer, cx, cy, z, dotSize, color, light)
        }
    }

    private fun drawTickMark(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float, cy: Float,
        angleRad: Float,
        len: Float,
        thick: Float,
        z: Float,
        color: Int,
        light: Int
    ) {
        // n is the outward radial unit vector, matching the tick position formula in method_3569.
        // t is n rotated 90 degrees, giving the thickness direction.
        val nx = (-sin(angleRad.toDouble())).toFloat()
        val ny = cos(angleRad.toDouble()).toFloat()
        val tx = -ny
        val ty = nx

        // The bar runs inward from the outer point (cx, cy) by len along -n. At angle 0, n = (0,
        // 1), so it spans y from cy - len to cy and x from cx - ht to cx + ht.
        val x0 = cx - nx * len
        val y0 = cy - ny * len
        val x1 = cx
        val y1 = cy
        val ht = thick / 2f

        // Unpacks ARGB bytes: 0xFFEEEEEE gives a = 255 and r = g = b = 238.
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        // Tick and dot vertices take this fixed fullLight value, while drawQuad passes the
        // caller's light through.
        val fullLight = 0x00F000F0

        val p0x = x0 - tx * ht; val p0y = y0 - ty * ht
        val p1x = x0 + tx * ht; val p1y = y0 + ty * ht
        val p2x = x1 + tx * ht; val p2y = y1 + ty * ht
        val p3x = x1 - tx * ht; val p3y = y1 - ty * ht

        // Corners go p3, p2, p1, p0, with UVs (1,0), (1,1), (0,1), (0,0), following the same
        // corner and UV order as drawDot and drawQuad.
        buffer.method_22918(matrix, p3x, p3y, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p2x, p2y, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p1x, p1y, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, p0x, p0y, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
    }

    private fun drawDot(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        cx: Float, cy: Float,
        z: Float,
        size: Float,
        color: Int,
        light: Int
    ) {
        // An axis-aligned square of side size centred on (cx, cy), with the same vertex order and
        // UV layout as drawQuad.
        val hs = size / 2f
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        val fullLight = 0x00F000F0

        buffer.method_22918(matrix, cx + hs, cy - hs, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx + hs, cy + hs, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx - hs, cy + hs, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, cx - hs, cy - hs, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(fullLight).method_60831(pose, 0f, 0f, -1f)
    }

    /**
     * Draws an axis-aligned rectangle from (x, y) to (x + w, y + h) at depth z. Unlike the dot and
     * tick helpers, it uses the light value passed in.
     */
    private fun drawQuad(
        matrix: Matrix4f,
        pose: class_4587.class_4665,
        buffer: class_4588,
        x: Float, y: Float, z: Float,
        w: Float, h: Float,
        color: Int,
        light: Int
    ) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF

        buffer.method_22918(matrix, x + w, y, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x + w, y + h, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x, y + h, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, x, y, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
    }
}
