/*
 * Draws an LED-style analog clock on one face of a block entity, once per frame on the client. The
 * render method reads the block's facing and face properties and turns the pose stack so the clock
 * plane lies on the right side of the block. It then stacks five tinted background squares and
 * draws tick marks, hands and optional labels on top. drawHandWithDots builds each hand from
 * drawDot squares, while drawTickMark, drawDot and drawQuad each write one four-vertex quad into
 * the buffer they are given. Every clock part shares one matrix captured after the face offset,
 * and the render method pops its pose-stack pushes in reverse order before it returns.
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

/**
 * LED analog clock renderer.
 * Draws: a layered round body, tick marks, optional numbers,
 * and the hour / minute hands as LED dot strips plus a center dot.
 */
@Environment(EnvType.CLIENT)
@Suppress("DEPRECATION")
class LedAnalogClockRenderer(@Suppress("UNUSED_PARAMETER") private val ctx: class_5614.class_5615) : class_827<LedAnalogClockBlockEntity> {

    /**
     * WHITE_TEX is the plain texture for ticks, hands and dots, tinted by vertex colour.
     * ROUND_BG_TEX is stretched across full square background quads, so any round outline of the
     * body comes from that texture.
     */
    companion object {
        private const val Z_OFFSET = 0.020f
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private val ROUND_BG_TEX = class_2960.method_60655("digitalclock", "textures/block/round_white.png")
    }

    override fun method_3569(
        entity: LedAnalogClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val blockState = entity.method_11010()
        // Both properties are checked before they are read, because reading a property the state
        // lacks throws. If either one is missing, nothing is drawn for this block.
        if (!blockState.method_28498(class_2341.field_11177)) return
        val facing = blockState.method_11654(class_2341.field_11177)
        if (!blockState.method_28498(class_2341.field_11007)) return
        val face = blockState.method_11654(class_2341.field_11007)

        // 地面模式
        val level = entity.method_10997()
        if (level != null) {
            poseStack.method_22903()
            if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            poseStack.method_22909()
        }

        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)
        // rotX tilts the clock plane about X according to face: 0, 90 or -90 degrees. A face not
        // listed here keeps 0.
        var rotX = 0f
        var rotY = 0f
        when (face) {
            class_2738.field_12471 -> { rotX = 0f }
            class_2738.field_12475 -> { rotX = 90f }
            class_2738.field_12473 -> { rotX = -90f }
        }
        // rotY turns the plane toward the horizontal facing in 90-degree steps; for example,
        // field_11034 gives 270. Any other direction falls back to 0.
        when (facing) {
            class_2350.field_11043 -> { rotY = 0f }
            class_2350.field_11034 -> { rotY = 270f }
            class_2350.field_11035 -> { rotY = 180f }
            class_2350.field_11039 -> { rotY = 90f }
            else -> { rotY = 0f }
        }
        // Order matters. Each call multiplies onto the current matrix, so vertices get the X tilt
        // first, then the floor rotation, then the facing turn. Swapping these steps would tilt
        // the face about the wrong axis.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))
        // floorRotation adds a free turn about Y, but only for face field_12475, the case the
        // existing comment calls floor mode.
        if (face == class_2738.field_12475 && entity.floorRotation != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(rotX))
        // This second push holds the zFace offset. It and the push made earlier are undone by the
        // two pops at the end of the method.
        poseStack.method_22903()
        // Move slightly in front of the face
        val zFace = 0.214375f
        poseStack.method_46416(0f, 0f, zFace)

        // m is captured once, after the offset, and shared by the background, ticks, hands and
        // dots, so all of them lie in one plane. Text labels push their own matrices instead.
        val m = poseStack.method_23760().method_23761()
        // LED 基体：5 层叠加（中心 z=0.005，外层 z=0.185）
        val bgBuf = bufferSource.getBuffer(class_1921.method_23580(ROUND_BG_TEX))
        val isWhiteLcd = blockState.method_26204() == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK
        val bgWhite = 0xFFEEEEEE.toInt()
        val bgDark = 0xFF080808.toInt()
        val outerRadius = 0.45f
        // There are five layers (i = 0..4) at z = 0.005 + 0.18*i/4, that is 0.005, 0.05, 0.095,
        // 0.14 and 0.185, each a 0.9 by 0.9 square centred on the origin. Only layer 0, the one
        // nearest the clock parts, turns light grey on the white LCD block; the others stay near
        // black.
        val layerCount = 4
        val thickness = 0.18f
        for (i in 0..layerCount) {
            val z = 0.005f + thickness * i / layerCount
            val tint = if (i == 0) { if (isWhiteLcd) bgWhite else bgDark } else bgDark
            // The background uses the world's packedLight, so the body darkens in dim
            // surroundings, while the helpers draw the LED parts at full brightness.
            drawQuad(m, poseStack.method_23760(), bgBuf, -outerRadius, -outerRadius, z, outerRadius * 2, outerRadius * 2, tint, packedLight)
        }

        // Radius of the tick ring
        val ri = 0.425f

        if (entity.clockData.screenEnabled) {
            val time = entity.getTimeHMS()
            // getTimeHMS can return null, in which case only the background is drawn.
            if (time != null) {
                val h = time.first
                val mi = time.second
                val s = time.third
                // color is an ARGB int, which the helpers split into channels by shifting; for
                // example, 0xFF080808 gives alpha 255 and red, green and blue 8 each.
                val color = entity.clockData.colorARGB()

                val dotBuf = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                // Clock parts sit at z = 0 and below, each layer 0.001 further toward negative z,
                // the side the quad normals face. Hands, centre dot, numbers and AM/PM therefore
                // never share a plane with the ticks.
                val z0 = 0.0f

                val use24h = entity.clockData.use24HourFormat
                if (use24h) {
                    // 24h 模式：24 个刻度(每15°), 时针, 分针, 中心点
                    for (i in 0 until 24) {
                        // Angles start at +y and grow toward -x through (-sin, cos); for example,
                        // i = 6 gives 90 degrees and a tick whose outer end is at (-0.425, 0).
                        // Every sixth tick, at 0, 90, 180 and 270 degrees, is longer and thicker.
                        val rad = Math.PI * (i * 15.0) / 180.0
                        val cx = (-sin(rad) * ri).toFloat()
                        val cy = (cos(rad) * ri).toFloat()
                        val major = (i % 6 == 0)
                        val len = if (major) 0.075f else 0.040f
                        val thick = if (major) 0.020f else 0.012f
                        drawTickMark(m, poseStack.method_23760(), dotBuf, cx, cy, rad.toFloat(), len, thick, z0, color, packedLight)
                    }

                    // 时针（1圈=24小时）
                    val hRad24 = Math.PI * ((h + mi / 60.0) * 15.0) / 180.0
                    val hRing24 = ri * 0.5f
                    // The hour hand turns 15 degrees per hour and advances with the minutes: 18:30
                    // gives (18 + 0.5) * 15 = 277.5 degrees. Its length is 0.2125 and its dot size
                    // 0.0225, so it gets 4 dots.
                    drawHandWithDots(m, poseStack.method_23760(), dotBuf, hRad24, hRing24, 0.0225f, z0 - 0.001f, color, packedLight)

                    // 分针
                    val mRad = Math.PI * ((mi + s / 60.0) * 6.0) / 180.0
                    // The minute hand turns 6 degrees per minute plus the seconds: 15:30 gives 93
                    // degrees. Its length is 0.34 and its dot size 0.0175, so it gets 9 dots.
                    val mRing = ri * 0.8f
                    drawHandWithDots(m, poseStack.method_23760(), dotBuf, mRad, mRing, 0.0175f, z0 - 0.002f, color, packedLight)

                    // 中心点
                    drawDot(m, poseStack.method_23760(), dotBuf, 0.0f, 0.0f, z0 - 0.003f, 0.025f, color, packedLight)
                    // LED数字：24/6/12/18
                    if (entity.clockData.showNumbers) {
                        // posIndices reuses the tick spacing, so 24 sits on the top tick and 6, 12
                        // and 18 sit on the other major ticks.
                        val font = class_310.method_1551().field_1772
                        val nums = listOf("24", "6", "12", "18")
                        val posIndices = listOf(0, 6, 12, 18)
                        for ((num, pos) in nums.zip(posIndices)) {
                            val rad = Math.PI * (pos * 15.0) / 180.0
                            val numR = ri * 0.65f
                            val nx = (-sin(rad)).toFloat()
                            val ny = cos(rad).toFloat()
                            val tw = font.method_1727(num).toFloat()
                            val th = font.field_2000.toFloat()
                            poseStack.method_22903()
                            // Each label is centred on a circle of radius 0.27625, inside the tick
                            // ring. The negative x and y scale maps font units into this face's
                            // frame at 0.012 per unit, and the -tw/2, -th/2 offset centres the
                            // text on that point.
                            poseStack.method_46416(nx * numR, ny * numR, z0 - 0.004f)
                            poseStack.method_22905(-0.012f, -0.012f, 0.012f)
                            font.method_27521(num, -tw / 2f, -th / 2f, color, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33995, 0, 0xF000F0)
                            poseStack.method_22909()
                        }
                    }
                } else {
                    // 12小时模式：12个刻度(每30°), 时针, 分针, 中心点, AM/PM
                    for (i in 0 until 12) {
                        val rad = Math.PI * (i * 30.0) / 180.0
                        val cx = (-sin(rad) * ri).toFloat()
                        val cy = (cos(rad) * ri).toFloat()
                        // Every third tick, at 12, 3, 6 and 9, is a major one. Minor ticks here
                        // are slightly longer and thicker than in 24-hour mode.
                        val major = (i % 3 == 0)
                        val len = if (major) 0.075f else 0.045f
                        val thick = if (major) 0.020f else 0.014f
                        drawTickMark(m, poseStack.method_23760(), dotBuf, cx, cy, rad.toFloat(), len, thick, z0, color, packedLight)
                    }

                    // 时针
                    val h12 = h % 12
                    // h % 12 folds afternoon hours onto the same dial: 15:30 gives h12 = 3 and (3
                    // + 0.5) * 30 = 105 degrees.
                    val hRad = Math.PI * ((h12 + mi / 60.0) * 30.0) / 180.0
                    val hRing = ri * 0.5f
                    drawHandWithDots(m, poseStack.method_23760(), dotBuf, hRad, hRing, 0.0225f, z0 - 0.001f, color, packedLight)

                    // 分针
                    val mRad = Math.PI * ((mi + s / 60.0) * 6.0) / 180.0
                    val mRing = ri * 0.8f
                    drawHandWithDots(m, poseStack.method_23760(), dotBuf, mRad, mRing, 0.0175f, z0 - 0.002f, color, packedLight)
                    // The centre dot covers the origin, where the hands leave a gap because their
                    // first dot sits one step out.
                    drawDot(m, poseStack.method_23760(), dotBuf, 0.0f, 0.0f, z0 - 0.003f, 0.025f, color, packedLight)
                    // LED数字：12/3/6/9
                    val font = class_310.method_1551().field_1772
                    val nums = listOf(12, 3, 6, 9)
                    if (entity.clockData.showNumbers) {
                        for (num in nums) {
                            // num * 30 puts each label on its own hour tick; 12 gives 360 degrees,
                            // the same point as 0 at the top.
                            val rad = Math.PI * (num * 30.0) / 180.0
                            val numR = ri * 0.65f
                            val nx = (-sin(rad)).toFloat()
                            val ny = cos(rad).toFloat()
                            val text = num.toString()
                            val tw = font.method_1727(text).toFloat()
                            val th = font.field_2000.toFloat()
                            poseStack.method_22903()
                            poseStack.method_46416(nx * numR, ny * numR, z0 - 0.004f)
                            poseStack.method_22905(-0.012f, -0.012f, 0.012f)
                            font.method_27521(text, -tw / 2f, -th / 2f, color, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33995, 0, 0xF000F0)
                            poseStack.method_22909()
                        }
                    }

                    // 中间 AM/PM（12小时模式）
                    val ampmText = if (h >= 12) "PM" else "AM"
                    val tw = font.method_1727(ampmText).toFloat()
                    val th = font.field_2000.toFloat()
                    poseStack.method_22903()
                    // AM/PM is drawn on every 12-hour frame regardless of showNumbers, with hours
                    // 12 and up reading PM. It is centred 0.1785 along -y, on the side opposite
                    // 12, one more z step out than the numbers.
                    poseStack.method_46416(0f, -ri * 0.42f, z0 - 0.005f)
                    poseStack.method_22905(-0.012f, -0.012f, 0.012f)
                    font.method_27521(ampmText, -tw / 2f, -th / 2f, color, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33995, 0, 0xF000F0)
                    poseStack.method_22909()
                }
            }
        } else {
            // Blinking dot when standby
            val standbyPhase = System.currentTimeMillis() % 3800
            // The red standby dot shows for the first 800 ms of every 3800 ms of wall-clock time.
            // Since every clock reads the same clock, all standby clocks blink in step.
            if (standbyPhase < 800) {
                val dotBuf = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                val redColor = 0xFFFF0000.toInt()
                drawDot(m, poseStack.method_23760(), dotBuf, 0.0f, 0.0f, -0.003f, 0.025f, redColor, packedLight)
            }
        }

        // Pops the zFace push first, then the facing push, leaving poseStack as it was passed in.
        poseStack.method_22909()
        poseStack.method_22909()
    }

    /** 通用时针/分针渲染：沿角度画点序列，origin 在 (0,0) */
    private fun drawHandWithDots(
        m: Matrix4f, pose: class_4587.class_4665, buf: class_4588,
        angle: Double, length: Float, dotSize: Float, z: Float,
        color: Int, packedLight: Int
    ) {
        // (dx, dy) is the unit direction for the angle, using the same convention as the ticks, so
        // angle 0 points at the top tick.
        val dx = (-sin(angle)).toFloat()
        val dy = cos(angle).toFloat()
        // The dot count is the number of dots of dotSize that fit with equal gaps along the
        // length, rounded down and kept at 1 or more; for example, 0.2125 / 0.045 = 4.7 gives 4.
        // Dots sit at fractions 1/n to n/n, so the last one is centred on the tip and none falls
        // on the origin.
        val dotCount = (length / (dotSize * 2f)).toInt().coerceAtLeast(1)
        for (i in 1..dotCount) {
            val t = i.toFloat() / dotCount.toFloat()
            val px = dx * (t * length)
            val py = dy * (t * length)
            drawDot(m, pose, buf, px, py, z, dotSize, color, packedLight)
        }
    }

    /**
     * 单条刻度标记：从 (cx, cy) 沿 angle 方向画一个矩形
     * @param len 刻度长度（沿径向）
     * @param thick 刻度厚度（垂直径向）
     */
    private fun drawTickMark(
        m: Matrix4f, pose: class_4587.class_4665, buf: class_4588,
        cx: Float, cy: Float, angle: Float,
        len: Float, thick: Float, z: Float,
        color: Int, packedLight: Int
    ) {
        // (nx, ny) points outward along the radius and (tx, ty) is that direction turned 90
        // degrees. The quad runs len inward from the ring point, with thick split evenly on both
        // sides. For example, a major tick at 0 degrees spans y 0.35 to 0.425 and x -0.01 to 0.01.
        val nx = (-sin(angle.toDouble())).toFloat()
        val ny = cos(angle.toDouble()).toFloat()
        val tx = -ny
        val ty = nx
        // 矩形四角：从 (cx, cy) 向内延伸 len，厚度 thick
        val x0 = cx - nx * len
        val y0 = cy - ny * len
        val x1 = cx
        val y1 = cy
        val ht = thick / 2f
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        // Light is fixed at full brightness, 0xF000F0, so ticks look the same in dark and lit
        // surroundings; drawDot does the same.
        val combinedLight = 0xF000F0
        // Both outer corners come first, then both inner corners, so the four vertices go around
        // the rectangle without crossing. Each vertex chains colour, UV, overlay, light and a -z
        // normal.
        buf.method_22918(m, x1 - tx * ht, y1 - ty * ht, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x1 + tx * ht, y1 + ty * ht, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x0 + tx * ht, y0 + ty * ht, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x0 - tx * ht, y0 - ty * ht, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
    }

    /** 画单个 LED 小球（实质方块） */
    private fun drawDot(
        m: Matrix4f, pose: class_4587.class_4665, buf: class_4588,
        cx: Float, cy: Float, z: Float, size: Float, color: Int, packedLight: Int
    ) {
        // Writes an axis-aligned square of side size centred on (cx, cy); for example, the 0.025
        // centre dot spans 0.0125 on each side.
        val hs = size / 2f
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        val combinedLight = 0xF000F0
        buf.method_22918(m, cx + hs, cy - hs, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, cx + hs, cy + hs, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, cx - hs, cy + hs, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, cx - hs, cy - hs, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(combinedLight).method_60831(pose, 0f, 0f, -1f)
    }

    /**
     * Unlike the other helpers, this one takes a corner (x, y) and a size rather than a centre,
     * and it passes the caller's packedLight through.
     */
    private fun drawQuad(
        m: Matrix4f, pose: class_4587.class_4665, buf: class_4588,
        x: Float, y: Float, z: Float, w: Float, h: Float, color: Int, packedLight: Int
    ) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        // Corners run (x+w, y), (x+w, y+h), (x, y+h), (x, y), with UVs from (1,0) to (0,0),
        // stretching the whole texture across the quad.
        buf.method_22918(m, x + w, y, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x + w, y + h, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x, y + h, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        buf.method_22918(m, x, y, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
    }
}
