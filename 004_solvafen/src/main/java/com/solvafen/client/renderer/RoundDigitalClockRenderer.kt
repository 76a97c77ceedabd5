/*
 * Draws the face of a round digital clock block: the time in the centre and a ring of 60 LEDs
 * around it, or a blinking standby dot when the screen is off. The render method does the layout.
 * It orients a pose stack from the block state, then hands rectangles to drawDigit and drawColon,
 * which both end in drawQuad; the LEDs also go straight to drawQuad. Clock settings come from the
 * block entity's clockData. The ring's animation uses the wall-clock millisecond count, so it
 * moves at the same speed whatever the game state.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.RoundDigitalClockBlockEntity
import com.solvafen.data.TimeMode
import java.time.LocalTime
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
import net.minecraft.class_7833
import net.minecraft.class_827
import org.joml.Matrix4f

@Environment(EnvType.CLIENT)
class RoundDigitalClockRenderer(context: class_5614.class_5615) : class_827<RoundDigitalClockBlockEntity> {

    companion object {
        private const val FONT_SCALE = 0.009f
        
        /**
         * Every rectangle samples this one texture, tinted by vertex colour, with UVs spanning the
         * whole image.
         */
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private const val COLOR_TEXT = 0xFF33FFFF.toInt()    
        private const val COLOR_LED_ON = 0xFF00FFFF.toInt()  
        private const val COLOR_LED_TRAIL = 0xFF0044FF.toInt() 
        private const val COLOR_LED_OFF = 0xFF0A0A14.toInt() 
        private const val COLOR_LED_MARKER = 0xFFFF0000.toInt() 
        // Seven-segment bit masks for digits 0-9 (bit 0 = top, 1 = upper right, 2 = lower right,
        // 3 = bottom, 4 = lower left, 5 = upper left, 6 = middle)
        private val DIGIT_SEGMENTS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)
    }

    /**
     * Every push on the pose stack is matched by a pop before returning, so the caller's stack
     * depth stays the same.
     */
    override fun method_3569(
        blockEntity: RoundDigitalClockBlockEntity,
        partialTick: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val state = blockEntity.method_11010()
        // A state without the facing property draws nothing at all, not even the fallback model
        // below.
        if (!state.method_28498(class_2341.field_11177)) return

        val facing = state.method_11654(class_2341.field_11177)
        val face = state.method_11654(class_2341.field_11007)

        val world = blockEntity.method_10997()
        // Without a world the block model itself is drawn here
        if (world == null) {
            // The model is drawn inside its own push/pop, and the dial is then drawn on top of it.
            val model = class_310.method_1551().method_1541().method_3351().method_3335(state)
            val layer = class_4696.method_23683(state, false)
            val buffer = bufferSource.getBuffer(layer)
            poseStack.method_22903()
            class_310.method_1551().method_1541().method_3350().method_3367(
                poseStack.method_23760(),
                buffer,
                state,
                model,
                1.0f, 1.0f, 1.0f,
                packedLight,
                packedOverlay
            )
            poseStack.method_22909()
        }

        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)

        // Used as an expression without else, this when has to cover every value of the
        // three-valued type.
        val rotationX = when (face) {
            class_2738.field_12475 -> 90f
            class_2738.field_12473 -> -90f
            class_2738.field_12471 -> 0f
        }

        val rotationY = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            class_2350.field_11034 -> 270f
            else -> 0f
        }

        // The yaw is applied first and the tilt second, so the tilt turns about the already-yawed
        // X axis and the face follows the wall or floor it sits on.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotationY))
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(rotationX))

        // In block units, so the dial sits 0.38625 in front of the block centre before scaling.
        val zFront = 0.38625f
        poseStack.method_22904(0.0, 0.0, zFront.toDouble())
        // Negative X and Y flip both axes, and each unit becomes 0.009 block, so the 42-unit LED
        // radius is about 0.378 block.
        poseStack.method_22905(-FONT_SCALE, -FONT_SCALE, FONT_SCALE)

        val matrix = poseStack.method_23760().method_23761()
        
        val buffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

        if (blockEntity.clockData.screenEnabled) {
            val colorLED = blockEntity.clockData.colorARGB()
            val rC = (colorLED shr 16) and 0xFF
            val gC = (colorLED shr 8) and 0xFF
            val bC = colorLED and 0xFF
            
            // Alpha is forced opaque and each channel is cut to a third, e.g. a channel of 255
            // becomes 85.
            val colorTrail = (0xFF shl 24) or ((rC / 3) shl 16) or ((gC / 3) shl 8) or (bC / 3)

            // If no time is available, 12:00 is shown.
            val time = blockEntity.getTimeHM() ?: Pair(12, 0)
            var hours = time.first
            val minutes = time.second
            val colonVisible = blockEntity.colonVisible
            // PM for hours 12..23, taken before the 12-hour conversion; 0 shows as 12, 13 as 1.
            val isPM = hours >= 12
            if (!blockEntity.clockData.use24HourFormat) { hours = if (hours % 12 == 0) 12 else hours % 12 }

            val digitW = 14f
            val digitH = 26f
            val spacing = 4f
            val colonW = 6f
            // Four digits and four gaps plus the colon: 14*4 + 4*4 + 6 = 78, so startX is -39 and
            // the digits span -39..39. The colon gets a gap on both sides.
            val totalW = digitW * 4 + spacing * 4 + colonW
            val startX = -totalW / 2
            val startY = -digitH / 2
            val zText = -0.01f

            var currX = startX

            if (blockEntity.clockData.showNumbers) {
                // Text mode draws with the vanilla font, shifted left and up by half its scaled
                // size to centre it. It uses its own light value rather than packedLight.
                val font = class_310.method_1551().field_1772
                val timeStr = String.format("%02d:%02d", hours, minutes)
                val textScale = 2.8f
                
                poseStack.method_22903()
                poseStack.method_22904(0.0, 0.0, zText.toDouble())
                // The width is measured before scaling, so it is multiplied by textScale by hand
                // to match the size drawn.
                val textW = font.method_1727(timeStr) * textScale
                val textH = font.field_2000 * textScale
                
                poseStack.method_22904(-textW / 2.0, -textH / 2.0, 0.0)
                poseStack.method_22905(textScale, textScale, 1f)
                
                font.method_27521(
                    timeStr, 
                    0f, 
                    0f, 
                    colorLED, 
                    false, 
                    poseStack.method_23760().method_23761(), 
                    bufferSource, 
                    class_327.class_6415.field_33993, 
                    0, 
                    15728880
                )
                poseStack.method_22909()
            } else {
                // Each digit advances currX by 18 and the colon by 10, which brings the fourth
                // digit to x 25..39.
                val digit1 = hours / 10
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, digit1, packedLight, colorLED)
                currX += digitW + spacing

                val digit2 = hours % 10
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, digit2, packedLight, colorLED)
                currX += digitW + spacing

                // When colonVisible is false the colon slot is left empty but its width is still
                // skipped.
                drawColon(matrix, poseStack.method_23760(), buffer, currX, startY, zText, colonW, digitH, colonVisible, packedLight, colorLED)
                currX += colonW + spacing

                val digit3 = minutes / 10
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, digit3, packedLight, colorLED)
                currX += digitW + spacing

                val digit4 = minutes % 10
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, digit4, packedLight, colorLED)
            }

            // The AM/PM label goes below the digits, at startY + digitH + 6 = 19 units, centred by
            // its half width at scale 0.5.
            if (!blockEntity.clockData.use24HourFormat) {
                val font = class_310.method_1551().field_1772
                val ampmStr = if (isPM) "PM" else "AM"
                val ampmScale = 0.5f
                
                poseStack.method_22903()
                val ampmX = -(font.method_1727(ampmStr) * ampmScale) / 2f
                val ampmY = (startY + digitH) + 6f
                
                // The extra -0.001 in z sets the label a little apart from the digits' plane.
                poseStack.method_22904(ampmX.toDouble(), ampmY.toDouble(), (zText - 0.001f).toDouble())
                poseStack.method_22905(ampmScale, ampmScale, 1f)
                font.method_27521(ampmStr, 0f, 0f, colorLED, false, poseStack.method_23760().method_23761(), bufferSource, 
                    class_327.class_6415.field_33993, 0, packedLight)
                poseStack.method_22909()
            }

            val radius = 42f
            val ledSize = 2f
            val currentMillis = System.currentTimeMillis()
            // The LEDs use a different render layer from the digit buffer, built from the same
            // texture.
            val ledBuffer = bufferSource.getBuffer(class_1921.method_23572(WHITE_TEX))
            
            val timeMode = blockEntity.clockData.timeMode
            // This time source is separate from getTimeHM. In custom mode the seconds are always
            // 0, so modes 0 and 1 light only LED 0.
            val hms = when (timeMode) {
                TimeMode.SYSTEM -> {
                    val now = LocalTime.now()
                    Triple(now.hour, now.minute, now.second)
                }
                TimeMode.CUSTOM -> {
                    Triple(blockEntity.clockData.customHour, blockEntity.clockData.customMinute, 0)
                }
                TimeMode.GAME -> {
                    val w = blockEntity.method_10997()
                    if (w != null) DigitalClockBlockEntity.calculateHMS(w.method_8532()) 
                    else Triple(0, 0, 0)
                }
            }
            
            val seconds = hms.third
            
            // In game time the ring animation changes with every in-game minute
            var currentAnimMode = blockEntity.clockData.animMode
            // Game time overrides the stored mode with minute % 4, e.g. minute 37 picks mode 1. A
            // stored mode outside 0..3 matches no branch, so the LEDs keep their base colours.
            if (blockEntity.clockData.timeMode == TimeMode.GAME) {
                currentAnimMode = hms.second % 4
            }

            // Advances 60 LED positions per second, so the sweep makes one full lap each second,
            // e.g. 500 ms into a second gives 30.0.
            val sweepIndex = (currentMillis / 1000.0 * 60.0) % 60.0
            // A sine over milliseconds / 500 maps to 0..1 and repeats about every 3.14 seconds.
            val breatheAlpha = (Math.sin(currentMillis / 500.0) * 0.5 + 0.5).toFloat()

            // Ring of 60 LEDs starting at the top, with a marker every 15
            for (i in 0 until 60) {
                // Six degrees per LED, shifted by -90 degrees so that i = 0 is at (0, -42), which
                // the flipped Y axis puts above the centre.
                val angle = (i * 2 * Math.PI / 60) - (Math.PI / 2)
                val x = (Math.cos(angle) * radius).toFloat()
                val y = (Math.sin(angle) * radius).toFloat()

                var color = COLOR_LED_OFF
                var light = packedLight
                // LEDs 0, 15, 30 and 45 are markers. They start from their own colour even when
                // unlit.
                val isMarker = i % 15 == 0
                
                if (isMarker) {
                    color = (0xFF440000).toInt()
                }

                when (currentAnimMode) {
                    // Fill up to the current second
                    0 -> {
                        if (i <= seconds) {
                            color = if (isMarker) COLOR_LED_MARKER else colorLED
                            light = 15728880
                        }
                    }
                    // Only the current second
                    1 -> {
                        if (i == seconds) {
                            color = if (isMarker) COLOR_LED_MARKER else colorLED
                            light = 15728880
                        }
                    }
                    // Fast sweep with a fading trail
                    2 -> {
                        // diff is how far the sweep head is past this LED, wrapped around the
                        // ring. E.g. with sweepIndex 0.5 and i = 59, diff is -58.5 + 60 = 1.5, so
                        // LED 59 shows as trail.
                        var diff = sweepIndex - i
                        if (diff < 0) diff += 60.0
                        if (diff < 1.0) {
                            color = if (isMarker) COLOR_LED_MARKER else 0xFFFFFFFF.toInt()
                            light = 15728880
                        } else if (diff < 5.0) {
                            color = if (isMarker) 0xFF880000.toInt() else colorTrail
                            light = 15728880
                        }
                    }
                    // Breathing between off and LED color
                    3 -> {
                        if (!isMarker) {
                            val r1 = (COLOR_LED_OFF shr 16) and 0xFF
                            val g1 = (COLOR_LED_OFF shr 8) and 0xFF
                            val b1 = COLOR_LED_OFF and 0xFF
                            val r2 = (colorLED shr 16) and 0xFF
                            val g2 = (colorLED shr 8) and 0xFF
                            val b2 = colorLED and 0xFF
                            
                            // Linear blend per channel: alpha 0 gives the off colour, alpha 1 the
                            // LED colour, and 0.5 lands halfway.
                            val r = (r1 + (r2 - r1) * breatheAlpha).toInt()
                            val g = (g1 + (g2 - g1) * breatheAlpha).toInt()
                            val b = (b1 + (b2 - b1) * breatheAlpha).toInt()
                            color = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
                            light = 15728880
                        } else {
                            color = COLOR_LED_MARKER
                            light = 15728880
                        }
                    }
                }

                // The 0.2 inset shrinks each 2x2 LED to 1.6x1.6, leaving dark gaps between
                // neighbours.
                drawQuad(matrix, poseStack.method_23760(), ledBuffer, x - ledSize / 2, y - ledSize / 2, zText, ledSize, ledSize, color, 0.2f, light)
            }
        } else {
            // Screen off: blinking standby dot
            val time = System.currentTimeMillis() % 3700L
            val showRedDot = time >= 3000L
            
            if (showRedDot) {
                val ledBuffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
                val dotSize = 3f
                val dotX = -48f
                val dotY = 24f
                val zText = -0.01f
                // An inset of 0 draws the full 3x3 dot.
                drawQuad(matrix, poseStack.method_23760(), ledBuffer, dotX, dotY, zText, dotSize, dotSize, 0xFFFF2200.toInt(), 0.0f, 15728880)
            }
        }

        poseStack.method_22909()
    }

    /**
     * digit must be 0..9, since it indexes DIGIT_SEGMENTS directly. The segments are drawn with a
     * fixed light value, not packedLight.
     */
    private fun drawDigit(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, x: Float, y: Float, z: Float, w: Float, h: Float, digit: Int, packedLight: Int, colorLED: Int) {
        // Segment thickness is a fifth of the width, e.g. 2.8 for a 14-wide digit. Each vertical
        // segment is then h/2 - 1.5t = 13 - 4.2 = 8.8 tall.
        val t = w * 0.2f
        // Segment rectangles (x, y, width, height) in the order of the mask bits
        val segments = arrayOf(
            floatArrayOf(x + t, y, w - 2 * t, t),
            floatArrayOf(x + w - t, y + t, t, (h / 2) - (1.5f * t)),
            floatArrayOf(x + w - t, y + (h / 2) + (0.5f * t), t, (h / 2) - (1.5f * t)),
            floatArrayOf(x + t, y + h - t, w - 2 * t, t),
            floatArrayOf(x, y + (h / 2) + (0.5f * t), t, (h / 2) - (1.5f * t)),
            floatArrayOf(x, y + t, t, (h / 2) - (1.5f * t)),
            floatArrayOf(x + t, y + (h / 2) - t / 2, w - 2 * t, t)
        )
        
        val mask = DIGIT_SEGMENTS[digit]
        
        // Bit i of the mask switches segments[i], so the array order must match the bit order in
        // DIGIT_SEGMENTS.
        for (i in 0 until 7) {
            val isOn = (mask and (1 shl i)) != 0
            if (isOn) {
                val seg = segments[i]
                drawQuad(matrix, pose, buffer, seg[0], seg[1], z, seg[2], seg[3], colorLED, 0.2f, 15728880)
            }
        }
    }

    private fun drawColon(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, x: Float, y: Float, z: Float, w: Float, h: Float, isOn: Boolean, packedLight: Int, colorLED: Int) {
        if (isOn) {
            // Dot size is 0.3 of the slot width, 1.8 for a width of 6. The dots sit 3.6 above and
            // 1.8 below the vertical middle, so they are placed evenly about it.
            val t = w * 0.3f
            val light = 15728880
            drawQuad(matrix, pose, buffer, x + w / 2 - t / 2, y + h / 2 - t * 2.0f, z, t, t, colorLED, 0.2f, light)
            drawQuad(matrix, pose, buffer, x + w / 2 - t / 2, y + h / 2 + t * 1.0f, z, t, t, colorLED, 0.2f, light)
        }
    }

    /**
     * Draws one flat rectangle as four vertices at depth z. The corners go (x, y), (x, y+h), (x+w,
     * y+h), (x+w, y), each with the matching UV corner and a normal of (0, 0, -1) passed through
     * pose.
     */
    private fun drawQuad(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, x: Float, y: Float, z: Float, w: Float, h: Float, color: Int, inset: Float, light: Int) {
        // Moves every edge inward by inset, e.g. a 2x2 LED with 0.2 becomes 1.6x1.6.
        val rx = x + inset
        val ry = y + inset
        val rw = w - 2 * inset
        val rh = h - 2 * inset
        
        // An inset of half the size or more leaves nothing to draw, e.g. w = 0.4 with inset 0.2
        // gives rw = 0, so the quad is skipped.
        if (rw <= 0 || rh <= 0) return
        
        // The colour is packed ARGB. Each byte is scaled to 0..1, so 0xFF becomes 1.0.
        val a = (color shr 24 and 0xFF) / 255.0f
        val r = (color shr 16 and 0xFF) / 255.0f
        val g = (color shr 8 and 0xFF) / 255.0f
        val b = (color and 0xFF) / 255.0f

        buffer.method_22918(matrix, rx, ry, z).method_22915(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx, ry + rh, z).method_22915(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx + rw, ry + rh, z).method_22915(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx + rw, ry, z).method_22915(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
    }
}
