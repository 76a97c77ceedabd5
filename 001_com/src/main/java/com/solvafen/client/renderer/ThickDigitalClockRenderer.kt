/*
 * Draws a clock block entity in two passes. First the block's own model is drawn, turned about the
 * block centre by the entity's floorRotation. Then a screen is drawn in front of it. The screen is
 * a dark background box plus, when the clock is on, either font text or seven-segment digits built
 * from flat quads on a single white texture, with an AM/PM tag in 12-hour mode. When the clock is
 * off, only a blinking red LED is drawn. The screen pass nests two pose-stack pushes and captures
 * its matrix once (mat), after every screen transform, and drawDigit, drawColon, drawQuad and
 * drawBox all draw through that matrix. Only the font calls read the pose stack again, after their
 * own extra pushes.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.ThickDigitalClockBlockEntity

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2350
import net.minecraft.class_2383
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
 * Client-only renderer; ctx is used only to reach the block renderer that draws the base model.
 */
@Environment(EnvType.CLIENT)
class ThickDigitalClockRenderer(
    private val ctx: class_5614.class_5615
) : class_827<ThickDigitalClockBlockEntity> {

    companion object {
        /**
         * One screen unit is 0.02 block, so the later -FONT_SCALE/FONT_SCALE scale gives 50 units
         * per block; the 89-unit background comes to 1.78 blocks.
         */
        private const val FONT_SCALE = 0.02f

        /**
         * Every quad samples this texture across UV 0..1, so the colour seen comes from the vertex
         * colour passed to drawQuad and drawBox.
         */
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")

        /**
         * 0xFF0A0A14 is out of Int range and so a Long literal; toInt keeps the low 32 bits, so
         * the ARGB layout with alpha 0xFF survives even though the Int is negative.
         */
        private const val COLOR_BACKGROUND = 0xFF0A0A14.toInt()   // Dark space blue

        private const val COLOR_DIM_RATIO = 34

        // 7-segment configurations (b0: Top, b1: TR, b2: BR, b3: Bottom, b4: BL, b5: TL, b6: Mid)
        private val DIGIT_SEGMENTS = intArrayOf(
            0b0111111, // 0: 1+2+4+8+16+32
            0b0000110, // 1: 2+4
            0b1011011, // 2: 1+2+8+16+64
            0b1001111, // 3: 1+2+4+8+64
            0b1100110, // 4: 2+4+32+64
            0b1101101, // 5: 1+4+8+32+64
            0b1111101, // 6: 1+4+8+16+32+64
            0b0000111, // 7: 1+2+4
            0b1111111, // 8: 1+2+4+8+16+32+64
            0b1101111  // 9: 1+2+4+8+32+64
        )
    }

    /**
     * Runs for each frame the entity is drawn; everything it pushes onto poseStack it pops again
     * before returning.
     */
    override fun method_3569(
        entity: ThickDigitalClockBlockEntity,
        tickDelta: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val state = entity.method_11010()
        // Without the facing property neither the model nor the screen can be oriented, so nothing
        // is drawn at all.
        if (!state.method_28498(class_2383.field_11177)) return
        val facing = state.method_11654(class_2383.field_11177)
        val level = entity.method_10997()

        // 1. Render Rotated Base Block
        if (level != null) {
            // Looks up the model for the current block state and the render type that state uses,
            // so the base block looks like the placed block.
            val modelLoc = class_773.method_3340(state)
            val model = class_310.method_1551().method_1541().method_3351().method_3333().method_4742(modelLoc)
            val renderType = class_4696.method_23683(state, false)
            val buffer = bufferSource.getBuffer(renderType)

            // The push here is popped at the end of this block, so the floor rotation does not
            // carry over into the screen transforms.
            poseStack.method_22903()
            // Translating to the centre, rotating and translating back turns the model about (0.5,
            // 0.5, 0.5) rather than about the block corner.
            if (entity.floorRotation != 0f) {
                poseStack.method_22904(0.5, 0.5, 0.5)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
                poseStack.method_22904(-0.5, -0.5, -0.5)
            }
            ctx.method_32141().method_3350().method_3374(
                level, model, state, entity.method_11016(), poseStack, buffer, false, level.field_9229, state.method_26190(entity.method_11016()),
                packedOverlay
            )
            poseStack.method_22909()
        }

        // 2. Render Screen Components (Floating slightly isolated)
        poseStack.method_22903()
        // The screen is placed relative to the block centre, so the facing and floor rotations
        // below turn it about that centre.
        poseStack.method_22904(0.5, 0.5, 0.5)
        // Each of the four horizontal facings gets a quarter-turn step; any other value falls back
        // to 0.
        val baseRotationY = when (facing) {
            class_2350.field_11043 -> 0f
            class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f
            class_2350.field_11039 -> 90f
            else -> 0f
        }
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(baseRotationY))
        
        // Turn the screen with the block model, so it stays on the model's front
        if (entity.floorRotation != 0f) {
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }

        // This second push is balanced by the second pop at the end of the method.
        poseStack.method_22903()
        // Max light for the glowing screen
        val screenLight = 15 shl 20 or (15 shl 4)
        // 0.5/16 moves the screen 1/32 block along +z from the centre, before any scaling.
        val baseZ = 0.5 / 16.0
        poseStack.method_22904(0.0, 0.0, baseZ)

        // Vertical offset (3px below center)
        poseStack.method_22904(0.0, -12.0 / 64.0, 0.0)
        // The negative x and y scale flips both axes, so local +y runs downward like font
        // coordinates, while z keeps its sign at 0.02 per unit.
        poseStack.method_22905(-FONT_SCALE, -FONT_SCALE, FONT_SCALE)

        // --- Grid coordinates (Fixed Screen Size) ---
        // Total Screen: 90px wide x 22px tall
        val digitWidth = 12f
        val digitHeight = 22f
        val digitGap = 5f
        val colonSpacing = 6f
        // 4*12 + 4*5 + 6 = 74, so startX = -37 and startY = -11. H1 starts at -37, H2 at -20, the
        // colon at -3, M1 at 8 and M2 at 25, with M2 ending at 37, centred inside the background.
        val totalWidth = (digitWidth * 4) + (digitGap * 4) + colonSpacing
        val startX = -totalWidth / 2f
        val startY = -digitHeight / 2f

        // Captured after every screen transform; the helpers draw through this matrix, so
        // transforms added later affect only the font text.
        val mat = poseStack.method_23760().method_23761()

        // The box, digits, colon and off LED all go into this one buffer, using the white
        // texture's render type.
        val whiteVc = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

        // Background box: the 90x22 screen inset by 0.5px, 12 units deep
        drawBox(mat, poseStack.method_23760(), whiteVc, -44.5f, -10.5f, 0.5f, 89f, 21f, 12f, COLOR_BACKGROUND, packedLight)

        // Depth of the lit elements, just in front of the background
        val depthZ = -0.01f

        // When the screen is enabled but getTimeHM returns null, only the background box is drawn.
        if (entity.clockData.screenEnabled) {
            val hm = entity.getTimeHM()
            if (hm != null) {
                var (h, m) = hm
                val colonOn = entity.colonVisible
                // isPM is decided from the 0..23 hour before the 12-hour conversion changes h.
                val isPM = h >= 12
                if (!entity.clockData.use24HourFormat) {
                    // Examples: 0 becomes 12 (AM), 13 becomes 1 (PM), 12 stays 12 (PM).
                    h = h % 12
                    if (h == 0) h = 12
                }

                val baseColor = entity.clockData.colorARGB()
                // During an alarm the colour alternates every 5 ticks: ticks 0..4 of each 10 use
                // baseColor, ticks 5..9 use 0, which has every ARGB channel, alpha included, at
                // zero.
                val ledColor = if (entity.alarmActive) {
                    if (entity.alarmActiveTicks % 10 < 5) baseColor else 0
                } else baseColor

                if (entity.clockData.showNumbers) {
                    // Numerical Mode: Use true Minecraft vanilla font
                    val font = class_310.method_1551().field_1772
                    // Both fields are zero-padded to two digits, for example "09:05", or "01:30"
                    // for 13:30 in 12-hour mode.
                    val text = String.format("%02d:%02d", h, m)
                    val scale = 2.8f
                    poseStack.method_22903()
                    poseStack.method_22904(0.0, 0.0, depthZ.toDouble())
                    // Shifts left and up by half the scaled width and line height the font
                    // reports, so the text is centred on the screen origin.
                    poseStack.method_22904(
                        (-font.method_1727(text) * scale / 2f).toDouble(),
                        (-font.field_2000 * scale / 2f).toDouble(),
                        0.0
                    )
                    poseStack.method_22905(scale, scale, 1f)
                    // Uses screenLight, so the text stays at full brightness whatever the world
                    // light is.
                    font.method_27521(text, 0f, 0f, ledColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, screenLight)
                    poseStack.method_22909()
                } else {
                    // Digital Mode: 7-Segment Graphics
                    var curX = startX
                    // H1
                    drawDigit(mat, poseStack.method_23760(), whiteVc, curX, startY, depthZ, digitWidth, digitHeight, h / 10, packedLight, ledColor); curX += digitWidth + digitGap
                    // H2
                    drawDigit(mat, poseStack.method_23760(), whiteVc, curX, startY, depthZ, digitWidth, digitHeight, h % 10, packedLight, ledColor); curX += digitWidth + digitGap
                    // Colon
                    drawColon(mat, poseStack.method_23760(), whiteVc, curX, startY, depthZ, colonSpacing, digitHeight, colonOn, packedLight, ledColor); curX += colonSpacing + digitGap
                    // M1
                    drawDigit(mat, poseStack.method_23760(), whiteVc, curX, startY, depthZ, digitWidth, digitHeight, m / 10, packedLight, ledColor); curX += digitWidth + digitGap
                    // M2
                    drawDigit(mat, poseStack.method_23760(), whiteVc, curX, startY, depthZ, digitWidth, digitHeight, m % 10, packedLight, ledColor)
                }

                // AM/PM indicator for 12H mode - always small
                if (!entity.clockData.use24HourFormat) {
                    // Drawn in both display modes, positioned from startX, startY and digitHeight
                    // even when the text mode is used.
                    val font = class_310.method_1551().field_1772
                    val ampm = if (isPM) "PM" else "AM"
                    val mScale = 0.35f
                    poseStack.method_22903()
                    // Position to the left of the first digit H1
                    val mx = startX - (font.method_1727(ampm) * mScale) - 2f
                    // 2 units left of H1, with its bottom edge on the digit row's bottom edge
                    // (startY + 22).
                    val my = startY + digitHeight - (font.field_2000 * mScale)
                    // An extra -0.001 in z puts the tag a little in front of the digits.
                    poseStack.method_22904(mx.toDouble(), my.toDouble(), (depthZ - 0.001f).toDouble())
                    poseStack.method_22905(mScale, mScale, 1f)
                    // Unlike the digits, the tag uses the block's packedLight, so it dims with the
                    // surrounding light.
                    font.method_27521(ampm, 0f, 0f, ledColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
                    poseStack.method_22909()
                }
            }
        } else {
            // OFF state LED indicator (Blinking Red)
            val timeMs = System.currentTimeMillis()
            // The system clock drives the blink, so it runs in real time and does not use
            // tickDelta or entity ticks.
            val cycle = timeMs % 3700L
            // Only shine for the last 700ms of each 3.7s cycle (approx 19% duty cycle)
            if (cycle >= 3000L) {
                // The 4x4 LED covers x -42..-38 and y 7..11, near the left end of the screen.
                val ledX = -42f
                val ledY = 7f
                val ledSize = 4f
                val color = 0xFFFF2200.toInt() // Vibrant Red
                // An inset of 0 keeps the full 4x4 size; screenLight keeps the LED at full
                // brightness.
                drawQuad(mat, poseStack.method_23760(), whiteVc, ledX, ledY, depthZ, ledSize, ledSize, color, 0f, screenLight)
            }
        }

        // These two pops balance the two pushes of the screen pass, leaving poseStack as it was on
        // entry.
        poseStack.method_22909()
        poseStack.method_22909()
    }

    // Draw a single seven-segment digit using flat quads
    private fun drawDigit(
        mat: Matrix4f, pose: class_4587.class_4665, vc: class_4588,
        x: Float, y: Float, z: Float,
        w: Float, h: Float, value: Int,
        packedLight: Int,
        colorOn: Int
    ) {
        // With w = 12 and h = 22, th = 2.4. The top bar spans y..y+2.4, TR y+2.4..y+9.8, the
        // middle bar y+9.8..y+12.2, BR y+12.2..y+19.6 and the bottom bar y+19.6..y+22, so the
        // segments tile the height exactly.
        val th = w * 0.20f // Segment stroke thickness

        // Segment geometry (b0: Top, b1: TR, b2: BR, b3: Bot, b4: BL, b5: TL, b6: Mid)
        val segments = arrayOf(
            floatArrayOf(x + th, y, w - 2f * th, th),               // Top: x+th, y, w-2th, th
            floatArrayOf(x + w - th, y + th, th, h / 2f - 1.5f * th), // TR: x+w-th, y+th, th, h/2-th/2-th
            floatArrayOf(x + w - th, y + h / 2f + 0.5f * th, th, h / 2f - 1.5f * th), // BR: x+w-th, y+h/2+th/2, th, h/2-th/2-th
            floatArrayOf(x + th, y + h - th, w - 2f * th, th),       // Bot: x+th, y+h-th, w-2th, th
            floatArrayOf(x, y + h / 2f + 0.5f * th, th, h / 2f - 1.5f * th), // BL: x, y+h/2+th/2, th, h/2-th/2-th
            floatArrayOf(x, y + th, th, h / 2f - 1.5f * th),         // TL: x, y+th, th, h/2-th/2-th
            floatArrayOf(x + th, y + h / 2f - th / 2f, w - 2f * th, th)    // Mid: x+th, y+h/2-th/2, w-2th, th
        )

        // value must be 0..9; any other value makes this array read throw.
        val mask = DIGIT_SEGMENTS[value]

        for (i in 0..6) {
            // Bit i of the mask lights segments[i], so the bit order of DIGIT_SEGMENTS must match
            // the order of the geometry rows.
            val isOn = (mask shr i) and 1 != 0
            // Only lit segments are drawn
            if (isOn) {
                val s = segments[i]
                // 0.2 inset on each side, full brightness
                drawQuad(mat, pose, vc, s[0], s[1], z, s[2], s[3], colorOn, 0.2f, 15728880)
            }
        }
    }

    // Draw the blinking colon separator using flat quads
    private fun drawColon(
        mat: Matrix4f, pose: class_4587.class_4665, vc: class_4588,
        x: Float, y: Float, z: Float,
        w: Float, h: Float, on: Boolean,
        packedLight: Int,
        colorOn: Int
    ) {
        // A false on draws nothing, which is how the blinking colon disappears.
        if (on) {
            // With w = 6, th = 1.8 and the centre at (x+3, y+11), the dots span cy-3.6..cy-1.8 and
            // cy+1.8..cy+3.6, mirrored about the centre.
            val th = w * 0.3f
            val cx = x + w / 2f
            val cy = y + h / 2f
            // Full brightness
            val renderLight = 15728880
            drawQuad(mat, pose, vc, cx - th / 2f, cy - th * 2f, z, th, th, colorOn, 0.2f, renderLight)
            drawQuad(mat, pose, vc, cx - th / 2f, cy + th * 1f, z, th, th, colorOn, 0.2f, renderLight)
        }
    }

    /**
     * Emits one flat quad facing -z in the pose's frame. Each vertex carries position, colour, UV
     * corner, a fixed overlay, light and normal, in the order the buffer expects.
     */
    private fun drawQuad(
        mat: Matrix4f, pose: class_4587.class_4665, vc: class_4588,
        x: Float, y: Float, z: Float, w: Float, h: Float,
        color: Int, inset: Float,
        packedLight: Int
    ) {
        // Shrink the quad by the inset on each side
        val sx = x + inset; val sy = y + inset
        val sw = w - inset * 2f; val sh = h - inset * 2f
        // An inset that uses up the width or height would give an inverted quad, so none is
        // emitted.
        if (sw <= 0f || sh <= 0f) return

        // Splits the ARGB Int into 0..255 channels; ushr keeps the sign bit of an opaque colour
        // from spreading into alpha.
        val ca = (color ushr 24) and 0xFF; val cr = (color ushr 16) and 0xFF
        val cg = (color ushr 8)  and 0xFF; val cb = color and 0xFF
        // The corners go (sx,sy), (sx,sy+sh), (sx+sw,sy+sh), (sx+sw,sy) with UV (0,0)..(1,0), so
        // the whole texture spans the quad.
        vc.method_22918(mat, sx,    sy,    z).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, sx,    sy+sh, z).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, sx+sw, sy+sh, z).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, sx+sw, sy,    z).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
    }

    // Draw a 3D box with front at (x,y,z) and back at (x,y,z+d)
    private fun drawBox(
        mat: Matrix4f, pose: class_4587.class_4665, vc: class_4588,
        x: Float, y: Float, z: Float,
        w: Float, h: Float, d: Float, 
        color: Int, packedLight: Int
    ) {
        // Builds six faces of four vertices each, all in one colour and light. The front face lies
        // at z with a -z normal, and the back face lies at z+d.
        val ca = (color ushr 24) and 0xFF; val cr = (color ushr 16) and 0xFF
        val cg = (color ushr 8)  and 0xFF; val cb = color and 0xFF
        
        // FRONT FACE (z)
        vc.method_22918(mat, x,   y,   z).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, x,   y+h, z).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, x+w, y+h, z).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        vc.method_22918(mat, x+w, y,   z).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, -1f)
        
        // BACK FACE (z + d)
        vc.method_22918(mat, x+w, y,   z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, 1f)
        vc.method_22918(mat, x+w, y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, 1f)
        vc.method_22918(mat, x,   y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, 1f)
        vc.method_22918(mat, x,   y,   z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 0f, 1f)
        
        // BOTTOM FACE
        vc.method_22918(mat, x,   y, z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, -1f, 0f)
        vc.method_22918(mat, x,   y, z  ).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, -1f, 0f)
        vc.method_22918(mat, x+w, y, z  ).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, -1f, 0f)
        vc.method_22918(mat, x+w, y, z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, -1f, 0f)

        // TOP FACE
        vc.method_22918(mat, x,   y+h, z  ).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 1f, 0f)
        vc.method_22918(mat, x,   y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 1f, 0f)
        vc.method_22918(mat, x+w, y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 1f, 0f)
        vc.method_22918(mat, x+w, y+h, z  ).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 0f, 1f, 0f)

        // LEFT FACE
        vc.method_22918(mat, x, y,   z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, -1f, 0f, 0f)
        vc.method_22918(mat, x, y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, -1f, 0f, 0f)
        vc.method_22918(mat, x, y+h, z  ).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, -1f, 0f, 0f)
        vc.method_22918(mat, x, y,   z  ).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, -1f, 0f, 0f)

        // RIGHT FACE
        vc.method_22918(mat, x+w, y,   z  ).method_1336(cr, cg, cb, ca).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 1f, 0f, 0f)
        vc.method_22918(mat, x+w, y+h, z  ).method_1336(cr, cg, cb, ca).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 1f, 0f, 0f)
        vc.method_22918(mat, x+w, y+h, z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 1f, 0f, 0f)
        vc.method_22918(mat, x+w, y,   z+d).method_1336(cr, cg, cb, ca).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(pose, 1f, 0f, 0f)
    }
}
