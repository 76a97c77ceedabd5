/*
 * Draws a desk clock block entity in two passes: first the block's own model, turned about the
 * block centre by floorRotation, then an LED screen placed by facing and floorRotation. The screen
 * is a black quad showing either four seven-segment digits, a colon and an AM/PM label, or a
 * blinking red dot when the screen is off. method_3569 sets up the pose and the layout. drawDigit
 * and drawColon turn each glyph into rectangles, and drawQuad writes every rectangle as four
 * vertices into one buffer bound to WHITE_TEX. Every pose push is matched by a pop before the
 * method returns.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.PinkDeskClockBlockEntity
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

@Environment(EnvType.CLIENT)
class PinkDeskClockRenderer(private val ctx: class_5614.class_5615) :
    class_827<PinkDeskClockBlockEntity> {

    /**
     * Pose pushes are nested: one pair wraps the model, and two wrap the screen and are popped
     * together at the end, so the caller's pose is unchanged on return.
     */
    override fun method_3569(
        entity: PinkDeskClockBlockEntity, tickDelta: Float,
        poseStack: class_4587, bufferSource: class_4597,
        packedLight: Int, packedOverlay: Int
    ) {
        val blockState = entity.method_11010()
        // Without a facing property nothing is drawn at all, because the screen orientation
        // depends on it.
        if (!blockState.method_28498(class_2383.field_11177)) return
        val facing = blockState.method_11654(class_2383.field_11177)

        // 渲染方块模型
        val modelLoc = class_773.method_3340(blockState)
        val bakedModel = ctx.method_32141().method_3351().method_3333().method_4742(modelLoc)
        val renderType = class_4696.method_23683(blockState, false)
        val modelBuffer = bufferSource.getBuffer(renderType)
        
        poseStack.method_22903()
        // 应用水平旋转
        if (entity.floorRotation != 0f) {
            // Moving to the centre, rotating and moving back turns the model about the block
            // centre instead of its corner.
            poseStack.method_22904(0.5, 0.5, 0.5)
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
            poseStack.method_22904(-0.5, -0.5, -0.5)
        }
        // With a level, the level-aware path lights the model from the world at the block
        // position. Without one, it falls back to packedLight and a white tint.
        val level = entity.method_10997()
        if (level != null) {
            ctx.method_32141().method_3350().method_3374(
                level, bakedModel, blockState,
                entity.method_11016(), poseStack, modelBuffer, false,
                level.field_9229, blockState.method_26190(entity.method_11016()), packedOverlay)
        } else {
            ctx.method_32141().method_3350().method_3367(
                poseStack.method_23760(), modelBuffer, blockState, bakedModel,
                1.0f, 1.0f, 1.0f, packedLight, packedOverlay)
        }
        poseStack.method_22909()

        // 渲染LED屏幕
        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.5, 0.5)
        // Each of the four horizontal facings maps to a multiple of 90 degrees. Any other value
        // leaves the screen unrotated.
        val rotY = when (facing) {
            class_2350.field_11043 -> 0f; class_2350.field_11034 -> 270f
            class_2350.field_11035 -> 180f; class_2350.field_11039 -> 90f
            else -> 0f
        }
        // 应用方块朝向旋转
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotY))
        // 应用水平旋转
        if (entity.floorRotation != 0f) {
            // floorRotation is applied after facing, with no move back, because the screen is laid
            // out around the block centre.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(entity.floorRotation))
        }
        poseStack.method_22903()
        // 向方块前方移动
        poseStack.method_22904(0.0, -0.3125, -0.1925)  // 向前移动0.1925格
        // 调整缩放 - 翻转X、Y轴
        poseStack.method_22905(-FONT_SCALE, -FONT_SCALE, FONT_SCALE)

        val digitW = 14f; val digitH = 26f; val spacing = 3f; val colonW = 6f
        // Four digits, four spacings and the colon give 56 + 12 + 6 = 74 units, so startX is -37
        // and startY is -13, which centres the row.
        val totalW = digitW * 4 + spacing * 4 + colonW
        val startX = -totalW / 2f; val startY = -digitH / 2f

        // 直接使用 poseStack 的矩阵
        val matrix = poseStack.method_23760().method_23761()
        // Every quad samples the whole white texture, so the vertex colour alone sets what is
        // seen.
        val buffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
        
        // 屏幕背景
        val screenW = 71.428f
        val screenH = 35.714f
        val screenX = -screenW / 2f
        val screenY = -screenH / 2f
        val last = poseStack.method_23760()
        // The background sits at z 0 with no inset and uses the world light, unlike the
        // full-bright digits.
        drawQuad(matrix, last, buffer, screenX, screenY, 0f, screenW, screenH, COLOR_BACKGROUND, 0f, packedLight)

        // 检查是否启用屏幕
        if (entity.clockData.screenEnabled) {
            // A null time leaves only the blank background.
            val hm = entity.getTimeHM()
            if (hm != null) {
                var hours = hm.first; val minutes = hm.second
                val colonVisible = entity.colonVisible
                // isPM is taken before the 12-hour conversion, which maps 0 to 12 and 13 to 1 and
                // keeps 12 as it is.
                val isPM = hours >= 12
                if (!entity.clockData.use24HourFormat) { hours = if (hours % 12 == 0) 12 else hours % 12 }

                // 获取颜色并应用闹钟闪烁
                val colorARGB = entity.clockData.colorARGB()
                val colorLED = if (entity.alarmActive) {
                    // 闹钟活跃时闪烁
                    val blinkPhase = entity.alarmActiveTicks % 10
                    if (blinkPhase < 5) {
                        colorARGB  // 亮
                    } else {
                        0x00000000  // 暗（完全透明）
                    }
                } else {
                    colorARGB
                }
                
                // 计算暗色（将原色除以5）
                val r = (colorLED shr 16) and 0xFF
                val g = (colorLED shr 8) and 0xFF
                val b = colorLED and 0xFF
                val colorDim = 0x22000000 or ((r / 5) shl 16) or ((g / 5) shl 8) or (b / 5)
                
                // A slightly negative z keeps the digits in front of the background at z 0.
                val zText = -0.01f  // 文本稍微前移
                var currX = startX
                
                // 渲染时间
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, hours / 10, packedLight, colorLED)
                currX += digitW + spacing
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, hours % 10, packedLight, colorLED)
                currX += digitW + spacing
                drawColon(matrix, poseStack.method_23760(), buffer, currX, startY, zText, colonW, digitH, colonVisible, packedLight, colorLED)
                currX += colonW + spacing
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, minutes / 10, packedLight, colorLED)
                currX += digitW + spacing
                drawDigit(matrix, poseStack.method_23760(), buffer, currX, startY, zText, digitW, digitH, minutes % 10, packedLight, colorLED)

                // 12小时制AM/PM标签
                if (!entity.clockData.use24HourFormat) {
                    val fontRenderer = class_310.method_1551().field_1772
                    val ampmStr = if (isPM) "PM" else "AM"
                    val scale = 0.35f  // 缩小系数
                    poseStack.method_22903()
                    // The label is scaled to 0.35 and right-aligned 2 units left of the first
                    // digit, with its bottom aligned to the digits. It is drawn just in front of
                    // them through the shared buffer source.
                    val leftX = startX - fontRenderer.method_1727(ampmStr) * scale - 2.0f
                    val bottomY = startY + digitH - (fontRenderer.field_2000) * scale
                    poseStack.method_22904(leftX.toDouble(), bottomY.toDouble(), (zText - 0.001f).toDouble())
                    poseStack.method_22905(scale, scale, 1.0f)
                    fontRenderer.method_27521(ampmStr, 0f, 0f, colorLED, false, poseStack.method_23760().method_23761(),
                        bufferSource, class_327.class_6415.field_33993, 0, packedLight)
                    poseStack.method_22909()
                }
            }
        } else {
            // 屏幕未启用，闪烁指示灯（每3.7秒亮700毫秒）
            val cycle = System.currentTimeMillis() % 3700
            if (cycle >= 3000) {
                val dotW = 2f
                val dotH = 2f
                // The dot sits 2 units in from the background's left edge (-35.714) and bottom
                // edge (17.857). It is drawn at z -0.2 with full brightness.
                val dotX = -33.714f
                val dotY = 17.857f - dotH - 2.0f
                // LED灯渲染在数字前方
                val ledColor = 0xFFFF2200.toInt()
                val dotPose = poseStack.method_23760()
                drawQuad(matrix, dotPose, buffer, dotX, dotY, -0.2f, dotW, dotH, ledColor, 0f, 0xF000F0)
            }
        }

        poseStack.method_22909()
        poseStack.method_22909()
    }

    /**
     * Expects digit from 0 to 9, since it indexes DIGIT_SEGMENTS directly. Bit i of the mask
     * lights segment i, in the order top, upper right, lower right, bottom, lower left, upper
     * left, middle. For w 14 and h 26, t is 2.8 and each vertical segment is 8.8 tall. Digit 1 has
     * mask 0b110, which lights only the two right segments.
     */
    private fun drawDigit(
        matrix: org.joml.Matrix4f, pose: class_4587.class_4665, buffer: class_4588,
        x: Float, y: Float, z: Float, w: Float, h: Float,
        digit: Int, packedLight: Int, colorLED: Int
    ) {
        val t = w * 0.2f
        val segments = arrayOf(
            floatArrayOf(x + t, y, w - 2 * t, t),
            floatArrayOf(x + w - t, y + t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + w - t, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + t, y + h - t, w - 2 * t, t),
            floatArrayOf(x, y + h / 2 + 0.5f * t, t, h / 2 - 1.5f * t),
            floatArrayOf(x, y + t, t, h / 2 - 1.5f * t),
            floatArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t)
        )
        val mask = DIGIT_SEGMENTS[digit]
        for (i in 0..6) {
            val isOn = (mask and (1 shl i)) != 0
            if (isOn) {
                val seg = segments[i]
                // 以全亮度渲染LED段
                drawQuad(matrix, pose, buffer, seg[0], seg[1], z, seg[2], seg[3], colorLED, 0.2f, 0xF000F0)
            }
        }
    }

    /**
     * Draws two t-by-t squares, with t 1.8 for w 6, centred horizontally and symmetric about the
     * digit midline. They span 3.6 to 1.8 units above the midline and 1.8 to 3.6 below it. When
     * isOn is false, nothing is drawn.
     */
    private fun drawColon(
        matrix: org.joml.Matrix4f, pose: class_4587.class_4665, buffer: class_4588,
        x: Float, y: Float, z: Float, w: Float, h: Float,
        isOn: Boolean, packedLight: Int, colorLED: Int
    ) {
        if (isOn) {
            val t = w * 0.3f
            val light = 0xF000F0
            drawQuad(matrix, pose, buffer, x + w / 2 - t / 2, y + h / 2 - t * 2f, z, t, t, colorLED, 0.2f, light)
            drawQuad(matrix, pose, buffer, x + w / 2 - t / 2, y + h / 2 + t * 1f, z, t, t, colorLED, 0.2f, light)
        }
    }

    /**
     * Shrinks the rectangle by inset on every side and skips it if nothing is left. The ARGB
     * colour is split with ushr so that values with the top bit set keep their alpha. The vertices
     * go (x, y), (x, y+h), (x+w, y+h), (x+w, y), with UVs spanning the texture, the default
     * overlay, the given light and a normal of (0, 0, -1) through pose.
     */
    private fun drawQuad(
        matrix: org.joml.Matrix4f, pose: class_4587.class_4665, buffer: class_4588,
        x: Float, y: Float, z: Float, w: Float, h: Float,
        color: Int, inset: Float, light: Int
    ) {
        val rx = x + inset; val ry = y + inset
        val rw = w - 2 * inset; val rh = h - 2 * inset
        if (rw <= 0 || rh <= 0) return
        val a = (color ushr 24) and 0xFF; val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF; val b = color and 0xFF
        buffer.method_22918(matrix, rx, ry, z).method_1336(r, g, b, a).method_22913(0f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx, ry + rh, z).method_1336(r, g, b, a).method_22913(0f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx + rw, ry + rh, z).method_1336(r, g, b, a).method_22913(1f, 1f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, rx + rw, ry, z).method_1336(r, g, b, a).method_22913(1f, 0f)
            .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
    }

    companion object {
        /**
         * Block length of one layout unit, applied as the screen scale.
         */
        private const val FONT_SCALE = 0.007f
        private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")
        private val COLOR_BACKGROUND = 0xFF000000.toInt()
        private val COLOR_LED = 0xFFFF0000.toInt()
        private val COLOR_DIM = 0x22000000 or ((0xFF / 5) shl 16) or ((0x00 / 5) shl 8) or (0x00 / 5)
        /**
         * Holds one 7-bit mask for each digit 0 to 9, where bit i stands for segment i in
         * drawDigit's order. For example, 8 sets all seven bits.
         */
        private val DIGIT_SEGMENTS = intArrayOf(
            0b111111, 0b000110, 0b1011011, 0b1001111, 0b1100110,
            0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111
        )
    }
}
