/*
 * Draws a wrist watch from hand-built geometry in the arm's pose space: a band box, a watch body
 * with bezel and glass, and the current time on the face. renderWatchOnArm finds which watch stack
 * to read and loads its stored data into a ClockData. It then positions each part with pose-stack
 * translations and rotations. Last, it picks a time source and draws the time either as font text
 * or as segment quads through drawDigit and drawColon, while drawBox builds every box. Pushes and
 * pops come in matched pairs, so the caller's pose is the same on return.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems

import java.time.LocalTime

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_742
import net.minecraft.class_7833
import net.minecraft.class_8685
import net.minecraft.class_9334

import org.joml.Matrix4f

/**
 * 腕に取り付けた腕時計を手組みのモデルとして直接描画する。
 */
@Environment(EnvType.CLIENT)
object WristWatchRenderer {

    /**
     * Segment masks indexed by digit 0 to 9; bit i of an entry lights segments[i] in drawDigit, in
     * the order top, upper right, lower right, bottom, lower left, upper left, middle. An index
     * outside 0..9 throws.
     */
    private val DIGIT_SEGMENTS = intArrayOf(
        0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F
    )

    /**
     * Every buffer here samples this texture, and shapes get their colour from the per-vertex tint
     * applied to it.
     */
    private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")

    /**
     * Expects the pose to be in the arm's local space. It pushes at entry and again before the
     * watch head, then pops both at the end. With a null entity, as with any non-player entity,
     * the watch data and skin model come from the local client player. If that player is also
     * null, the watch draws with ClockData defaults and the wide-arm sizes.
     */
    fun renderWatchOnArm(poseStack: class_4587, bufferSource: class_4597, packedLight: Int, entity: class_1309? = null) {
        poseStack.method_22903()
        
        // 描画対象（エンティティ）のモデルタイプを判定する
        val player = entity as? class_1657 ?: class_310.method_1551().field_1724
        // Slim only when the player is the client-side player type and its skin model is the slim
        // one; every other case, a null player included, takes the wide-arm sizes below.
        val isSlim = player is class_742 && player.method_52814().comp_1629() == class_8685.class_7920.field_41122
        
        // Starts from defaults so that a missing watch or missing custom data still renders a
        // complete watch.
        val clockData = ClockData()
        if (player != null) {
            val acc = player as? WatchAccess
            // The dedicated slot counts only when its first stack is non-empty and is the watch
            // item.
            val watchInSlot = acc?.watchSlot?.method_5438(0)?.takeIf { !it.method_7960() && it.method_7909() == ModItems.WRIST_WATCH }
            val watchInOffHand = player.method_6079().takeIf { it.method_7909() == ModItems.WRIST_WATCH }
            val watchInHand = player.method_6047().takeIf { it.method_7909() == ModItems.WRIST_WATCH }
            // Scans the main inventory list in order and keeps the first watch stack found.
            val watchInInv = player.method_31548().field_7547.firstOrNull { it.method_7909() == ModItems.WRIST_WATCH }
            
            // Priority is watch slot, then main hand, then off hand, then the first match in the
            // inventory list. With no watch at all, clockData keeps ClockData defaults.
            val targetWatch = watchInSlot ?: watchInHand ?: watchInOffHand ?: watchInInv
            // Only the stack's custom data component is read; a watch without it leaves the
            // defaults in place.
            targetWatch?.let { stack ->
                stack.method_57824(class_9334.field_49628)?.let { comp ->
                    clockData.load(comp.method_57461())
                }
            }
        }
        
        // 腕の幅（スリムタイプかDefaultかで変わる）に合わせて時計の中心位置を補正
        val armCenterOffset = if (isSlim) -0.03125 else -0.0625
        // Shifts the watch across the arm by the offset and 0.40625 along it; -0.0625 is one
        // sixteenth, and the slim offset is half of that.
        poseStack.method_22904(armCenterOffset, 0.40625, 0.0)
        // Buffer shared by the band, body, bezel and glass boxes.
        val lightingBuffer = bufferSource.getBuffer(class_1921.method_23572(WHITE_TEX))
        
        // スリムタイプかどうかで時計本体（腕に覆いかぶさる部分）の幅を微調整
        val sleeveHalfLen = if (isSlim) 0.094375f else 0.125625f 
        val sleeveHalfWid = 0.125625f
        val sleeveDepth = 0.05f
        val sleeveOffset = 0.00625f
        
        // Captured before the nested push, so the band is drawn in the arm-space pose after only
        // the offset translate.
        val matrix = poseStack.method_23760().method_23761()
        val normal = poseStack.method_23760()
        // 腕時計の帯部分は少し濃いめのダークグレーに
        val bandColor = 0xFF111111.toInt()
        // On a wide arm the band measures 0.25125 by 0.1 by 0.25125, centred on the translated
        // origin.
        drawBox(matrix, normal, lightingBuffer, -sleeveHalfLen, -sleeveDepth, -sleeveHalfWid, sleeveHalfLen, sleeveDepth, sleeveHalfWid, bandColor, packedLight)
        
        poseStack.method_22903()
        // Turns -90 degrees, and the following translate puts the face just outside the band's
        // side: on a wide arm z becomes -0.125625 - 0.00625 = -0.131875.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90f))
        // 帯のハーフ幅を使って正確な距離を指定する
        poseStack.method_22904(0.0, 0.0, (-sleeveHalfLen - sleeveOffset).toDouble())
        
        // 時計本体
        val watchR = 0.075f
        val watchThick = 0.00625f
        val masterMatrix = poseStack.method_23760().method_23761()
        val masterNormal = poseStack.method_23760()
        // Body slab is 0.15 square and runs from z 0 to 0.00625, so z 0 is the face side and the
        // bezel and glass extend from it toward negative z.
        drawBox(masterMatrix, masterNormal, lightingBuffer, -watchR, -watchR, 0f, watchR, watchR, watchThick, 0xFF444444.toInt(), packedLight)
        
        // --- ベゼル（本体と同じ位置に段差を付ける） ---
        val bezelW = 0.0125f
        // Bezel strips are 0.00125 deep, twice the glass depth, so they stand as a raised rim
        // around the glass.
        val bezelDepth = -0.00125f
        val faceR = watchR - bezelW // 0.0625fになる
        
        // 上下左右
        drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), lightingBuffer, -watchR, -watchR, bezelDepth, watchR, -faceR, 0f, 0xFF222222.toInt(), packedLight)
        drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), lightingBuffer, -watchR, faceR, bezelDepth, watchR, watchR, 0f, 0xFF222222.toInt(), packedLight)
        // The side strips cover only -faceR..faceR while the top and bottom strips run the full
        // width, so each corner is covered by exactly one strip.
        drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), lightingBuffer, -watchR, -faceR, bezelDepth, -faceR, faceR, 0f, 0xFF222222.toInt(), packedLight)
        drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), lightingBuffer, faceR, -faceR, bezelDepth, watchR, faceR, 0f, 0xFF222222.toInt(), packedLight)
        
        // ガラス面
        val glassThick = -0.000625f
        // Glass covers the 0.125-square face inside the bezel and stands 0.000625 proud of the
        // body.
        drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), lightingBuffer, -faceR, -faceR, glassThick, faceR, faceR, 0f, 0xFF050505.toInt(), packedLight)
        
        // 本編画面用の時刻と設定
        val (rawHour, minute) = if (clockData.timeMode == TimeMode.GAME) {
            val world = class_310.method_1551().field_1687
            // GAME mode passes the world's time of day to calculateHM; with no world loaded it
            // shows 00:00.
            if (world != null) DigitalClockBlockEntity.calculateHM(world.method_8532()) else Pair(0, 0)
        } else if (clockData.timeMode == TimeMode.CUSTOM) {
            // CUSTOM mode shows the stored hour and minute as they are.
            Pair(clockData.customHour, clockData.customMinute)
        } else {
            // Any other mode reads the system's local clock.
            val localTime = LocalTime.now()
            Pair(localTime.hour, localTime.minute)
        }
        
        var h = rawHour
        // AM/PM comes from the 24-hour value, before any conversion.
        val isPM = h >= 12
        if (!clockData.use24HourFormat) {
            // 12-hour conversion: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1 PM.
            h = h % 12
            if (h == 0) h = 12
        }
        
        // Each digit must be 0..9 for DIGIT_SEGMENTS, so the hour and minute are expected to be
        // below 100.
        val h1 = h / 10
        val h2 = h % 10
        val m1 = minute / 10
        val m2 = minute % 10
        
        val digitW = 3.0f
        val digitH = 5.0f
        val gap = 1.0f
        val colonW = 2.0f
        // In digit units, 4 digits of 3, 4 gaps of 1 and a colon of 2 give 18, so startX is -9.
        // The digits then start at x -9, -5, 2 and 6 with the colon at -1..1, centred on zero.
        val totalW = digitW * 4 + gap * 4 + colonW
        val startX = -totalW / 2f
        // Half of digitH, so the 5-unit-tall digits are centred vertically on zero.
        val startY = -2.5f

        // 文字面用：手前に出しすぎないよう最小限の浮き上がり
        poseStack.method_22904(0.0, 0.0, -0.0009375) 
        // The preceding translate puts the readout at z -0.0009375, between the glass front at
        // -0.000625 and the bezel front at -0.00125. This line then turns the readout 90 degrees.
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(90f)) 
        // One digit unit becomes 0.003, so the 18-unit readout is 0.054 wide and 0.015 tall,
        // inside the 0.125 glass; the two negative factors together turn the layout 180 degrees in
        // its plane.
        poseStack.method_22905(-0.003f, -0.003f, 0.003f)
        
        bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
        // 16進の色文字列を整数へパースし、不透明にする。無効なら LED グリーンにフォールバックする形にしておく。
        val ledColor = try {
            // Six hex digits such as FF8800 become 0xFFFF8800. The or forces alpha to FF even if
            // alpha digits are given, and any text toLong cannot read as hex falls to the catch.
            if (clockData.displayColor.length > 0) clockData.displayColor.toLong(16).toInt() or 0xFF000000.toInt() else 0xFF00FF00.toInt()
        } catch(e: Exception) {
            0xFF00FF00.toInt()
        }

        // showNumbers draws the time as font text; otherwise it is built from segment quads.
        if (clockData.showNumbers) {
            val textRenderer = class_310.method_1551().field_1772
            // h1 * 10 + h2 is h again, zero-padded, so 7:05 reads 07:05.
            val timeString = String.format("%02d:%02d", h1 * 10 + h2, m1 * 10 + m2)
            val textScale = 1.0f
            poseStack.method_22903()
            // Centres the string on the origin by moving back half its measured width and half the
            // font height.
            poseStack.method_22904(-textRenderer.method_1727(timeString) * textScale / 2.0, -textRenderer.field_2000 * textScale / 2.0, 0.0)
            poseStack.method_22905(textScale, textScale, 1f)
            // The fixed light 0xF000F0 is used instead of packedLight, so the readout keeps full
            // brightness in dark scenes.
            textRenderer.method_27521(timeString, 0f, 0f, ledColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, 0xF000F0)
            poseStack.method_22909()
        } else {
            // All digit and colon quads go through this buffer at z 0 of the scaled face space.
            val transBuffer = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))
            // h1 表示
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX, startY, 0f, digitW, digitH, h1, ledColor)
            // h2 表示
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX + digitW + gap, startY, 0f, digitW, digitH, h2, ledColor)
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX, startY, 0f, digitW, digitH, h1, ledColor)
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX + digitW + gap, startY, 0f, digitW, digitH, h2, ledColor)
            // コロン
            drawColon(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX + digitW * 2 + gap * 2, startY, 0f, colonW, digitH, ledColor)
            // 分の表示
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX + digitW * 2 + gap * 3 + colonW, startY, 0f, digitW, digitH, m1, ledColor)
            drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), transBuffer, startX + digitW * 3 + gap * 4 + colonW, startY, 0f, digitW, digitH, m2, ledColor)
        }

        // The AM/PM suffix is drawn only in 12-hour mode, for both display styles.
        if (!clockData.use24HourFormat) {
            val textRenderer = class_310.method_1551().field_1772
            val suffix = if (isPM) "PM" else "AM"
            val smallScale = 0.4f
            poseStack.method_22903()
            // Places the suffix one unit right of the readout at x 10, and at y 0, the readout's
            // vertical centre, at 0.4 scale.
            poseStack.method_22904((startX + totalW + 1f).toDouble(), (startY + 2.5f).toDouble(), 0.0)
            poseStack.method_22905(smallScale, smallScale, 1f)
            // Unlike the readout, the suffix uses packedLight, so it dims with the surrounding
            // light.
            textRenderer.method_27521(suffix, 0f, 0f, ledColor, false, poseStack.method_23760().method_23761(), bufferSource, class_327.class_6415.field_33993, 0, packedLight)
            poseStack.method_22909()
        }
        
        // Pops the watch-head push, then the entry push, restoring the caller's pose.
        poseStack.method_22909()
        poseStack.method_22909()
    }

    /**
     * Emits one axis-aligned box as six faces of four vertices each, 24 vertices in all, in the
     * order front at minZ, back at maxZ, bottom, top, left, right. Each face maps the full texture
     * (UV 0..1) and uses the default overlay, the given light and an axis normal transformed by
     * pose.
     */
    fun drawBox(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, minX: Float, minY: Float, minZ: Float, maxX: Float, maxY: Float, maxZ: Float, color: Int, light: Int) {
        // color is ARGB, alpha in the top byte, so 0xFF444444 gives a 255 and r, g, b each 0x44.
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        
        // Front
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        
        // Back
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, 1f)
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, 1f)
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, 1f)
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, 1f)
        
        // Bottom
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, -1f, 0f)
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, -1f, 0f)
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, -1f, 0f)
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, -1f, 0f)

        // Top
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 1f, 0f)
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 1f, 0f)
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 1f, 0f)
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 1f, 0f)
        
        // Left
        buffer.method_22918(matrix, minX, minY, maxZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, -1f, 0f, 0f)
        buffer.method_22918(matrix, minX, maxY, maxZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, -1f, 0f, 0f)
        buffer.method_22918(matrix, minX, maxY, minZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, -1f, 0f, 0f)
        buffer.method_22918(matrix, minX, minY, minZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, -1f, 0f, 0f)
        
        // Right
        buffer.method_22918(matrix, maxX, minY, minZ).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 1f, 0f, 0f)
        buffer.method_22918(matrix, maxX, maxY, minZ).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 1f, 0f, 0f)
        buffer.method_22918(matrix, maxX, maxY, maxZ).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 1f, 0f, 0f)
        buffer.method_22918(matrix, maxX, minY, maxZ).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 1f, 0f, 0f)
    }

    /**
     * Draws one segment digit in a w by h cell with its corner at (x, y), as flat quads at depth
     * z. Each row of segments is x, y, width, height. With w 3 and h 5 the stroke is 0.54 and each
     * vertical is 1.69 tall. The upper verticals end at 2.23, where the middle bar (2.23..2.77)
     * begins, so segments meet without overlapping.
     */
    fun drawDigit(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, x: Float, y: Float, z: Float, w: Float, h: Float, digit: Int, colorLED: Int) {
        val strokeThick = w * 0.18f
        val segments = arrayOf(
            floatArrayOf(x + strokeThick, y, w - 2*strokeThick, strokeThick), // top
            floatArrayOf(x + w - strokeThick, y + strokeThick, strokeThick, h/2 - 1.5f*strokeThick), // upper right
            floatArrayOf(x + w - strokeThick, y + h/2 + 0.5f*strokeThick, strokeThick, h/2 - 1.5f*strokeThick), // lower right
            floatArrayOf(x + strokeThick, y + h - strokeThick, w - 2*strokeThick, strokeThick), // bottom
            floatArrayOf(x, y + h/2 + 0.5f*strokeThick, strokeThick, h/2 - 1.5f*strokeThick), // lower left
            floatArrayOf(x, y + strokeThick, strokeThick, h/2 - 1.5f*strokeThick), // upper left
            floatArrayOf(x + strokeThick, y + h/2 - strokeThick/2, w - 2*strokeThick, strokeThick) // middle
        )
        
        // digit must be 0..9; any other value throws from the array lookup.
        val mask = DIGIT_SEGMENTS[digit]
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8) and 0xFF
        val b = colorLED and 0xFF
        // Fixed full light, so segments glow whatever light the arm received.
        val light = 0xF000F0
        
        for (i in 0 until 7) {
            // Bit i of the mask selects segments[i]; unset bits emit nothing.
            if ((mask and (1 shl i)) != 0) {
                val coords = segments[i]
                val sx = coords[0]
                val sy = coords[1]
                val sw = coords[2]
                val sh = coords[3]
                
                // One quad per lit segment, facing -z, covering the full UV range.
                buffer.method_22918(matrix, sx, sy, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx, sy + sh, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx + sw, sy + sh, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
                buffer.method_22918(matrix, sx + sw, sy, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
            }
        }
    }
    
    /**
     * Draws two square dots of side 0.4 w, centred across the cell. With w 2 and h 5 each dot is
     * 0.8 square at x + 0.6, one at y + 0.9 and one at y + 3.3, spaced evenly about y + h/2.
     */
    fun drawColon(matrix: Matrix4f, pose: class_4587.class_4665, buffer: class_4588, x: Float, y: Float, z: Float, w: Float, h: Float, colorLED: Int) {
        val dotSize = w * 0.4f
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8) and 0xFF
        val b = colorLED and 0xFF
        val light = 0xF000F0
        
        val dots = arrayOf(
            y + h/2 - dotSize * 2,
            y + h/2 + dotSize * 1
        )
        
        for (dy in dots) {
            // dx does not depend on dy, so both dots share one column.
            val dx = x + w/2 - dotSize/2
            
            buffer.method_22918(matrix, dx, dy, z).method_1336(r, g, b, a).method_22913(0f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, dx, dy + dotSize, z).method_1336(r, g, b, a).method_22913(0f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, dx + dotSize, dy + dotSize, z).method_1336(r, g, b, a).method_22913(1f, 1f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
            buffer.method_22918(matrix, dx + dotSize, dy, z).method_1336(r, g, b, a).method_22913(1f, 0f).method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, 0f, 0f, -1f)
        }
    }
}
