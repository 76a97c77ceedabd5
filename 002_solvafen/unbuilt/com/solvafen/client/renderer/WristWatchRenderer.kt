/*
 * Draws a wrist watch on a player's arm model and submits all of its geometry through a
 * SubmitNodeCollector. renderWatchOnArm finds a wrist watch stack on the player, loads its custom
 * data into a ClockData, and uses that to choose between a stopwatch readout and a clock readout.
 * The strap and case are cuboids from drawBox. The readout uses either seven-segment quads from
 * drawDigit and drawColon or font text. All placement is done by pushing and transforming the
 * caller's PoseStack, and every path pops what it pushed before returning.
 */
package com.solvafen.client.renderer

import com.solvafen.data.ClockData
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

object WristWatchRenderer {

    /**
     * Segment mask for each digit, indexed by the digit itself; bit i lights segs[i] in drawDigit,
     * with bit 0 as segment a and bit 6 as g.
     */
    private val DIGIT_SEGMENTS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)

    // Shared solid white texture, tinted per vertex
    private val WHITE_TEX = Identifier.fromNamespaceAndPath("digitalclock", "textures/block/white.png")

    /**
     * Draws strap, case and readout in the arm's current pose space; packedLight shades only the
     * strap and case, while the readout quads use a fixed light value. When entity is not a
     * Player, the local client player is used instead.
     */
    fun renderWatchOnArm(
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        packedLight: Int,
        entity: LivingEntity? = null
    ) {
        // Outer push for arm positioning, matched by the last pop on both the stopwatch and clock
        // exits.
        poseStack.pushPose()
        
        val player = (entity as? Player) ?: Minecraft.getInstance().player
        
        // A slim skin model gives a narrower strap (radius 0.095 instead of 0.12625) and a smaller
        // X offset, so the band fits the thinner arm.
        val isSlim = (player as? AbstractClientPlayer)?.skin?.model()?.name == "SLIM"
        
        // Keeps its default values when no player or no watch stack is found, so the readout is
        // still drawn.
        val clockData = ClockData()
        if (player != null) {
            // Search order is the dedicated watch slot, then the main hand, then the off hand,
            // then every inventory slot from index 0; the first stack holding a WRIST_WATCH wins.
            var foundStack = (player as? WatchAccess)?.watchSlot?.getItem(0)?.takeIf { !it.isEmpty && it.item == ModItems.WRIST_WATCH }
            if (foundStack == null) foundStack = player.mainHandItem.takeIf { it.item == ModItems.WRIST_WATCH }
            if (foundStack == null) foundStack = player.offhandItem.takeIf { it.item == ModItems.WRIST_WATCH }
            if (foundStack == null) {
                for (i in 0 until player.inventory.containerSize) {
                    val stack = player.inventory.getItem(i)
                    if (stack.item == ModItems.WRIST_WATCH) { foundStack = stack; break }
                }
            }
            val stack = foundStack
            if (stack != null) {
                val data = stack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA)
                if (data != null) {
                    // Loads from a copy of the tag, so reading clock settings here never mutates
                    // the item's stored component.
                    clockData.load(data.copyTag())
                }
            }
        }
        
        // Position: just above wrist
        val centerX = if (isSlim) -0.03125 else -0.0625
        // Moves the origin up the arm to sit just above the wrist; the strap and case are built
        // around this point.
        poseStack.translate(centerX, 0.3125, 0.0)
        
        val armRadiusX = if (isSlim) 0.095f else 0.12625f
        val armRadiusZ = 0.12625f
        val strapHeight = 0.09375f
        
        // Arm strap
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(WHITE_TEX)) { pose, vc ->
            val strapColor = 0xFF1A1A1A.toInt()
            
            // One cuboid centred on the origin: 2*armRadiusX by 0.1875 tall by 2*armRadiusZ,
            // wrapping the arm.
            drawBox(pose, vc, -armRadiusX, -strapHeight, -armRadiusZ, armRadiusX, strapHeight, armRadiusZ, strapColor, packedLight)
        }
        
        // Watch body
        poseStack.pushPose()
        // Turns the case to face sideways, so the local -Z axis points out of the strap's side
        // face.
        poseStack.mulPose(Axis.YP.rotationDegrees(-90f))
        
        // Pushes out by the strap radius plus one case thickness, so the case's back face (local z
        // = watchThick) lies exactly on the strap surface.
        poseStack.translate(0.0, 0.0, (-armRadiusX - 0.03125f).toDouble()) 
        
        val watchThick = 0.03125f
        
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entitySolid(WHITE_TEX)) { pose, vc ->
            val watchColor = 0xFF333333.toInt()
            val bezelColor = 0xFF222222.toInt()
            val glassColor = 0xFF050505.toInt()
            
            val wR = 0.1f
            // Case body square of side 0.2, from z 0 to watchThick, behind the bezel and glass.
            drawBox(pose, vc, -wR, -wR, 0f, wR, wR, watchThick, watchColor, packedLight)
            
            val faceR = 0.08125f
            // Four bezel bars frame the face: top and bottom span the full width, left and right
            // only span between ±faceR so they do not overlap; each bar is wR - faceR = 0.01875
            // wide.
            drawBox(pose, vc, -wR, -wR, -0.03125f, wR, -faceR, 0f, bezelColor, packedLight)
            drawBox(pose, vc, -wR, faceR, -0.03125f, wR, wR, 0f, bezelColor, packedLight)
            drawBox(pose, vc, -wR, -faceR, -0.03125f, -faceR, faceR, 0f, bezelColor, packedLight)
            drawBox(pose, vc, faceR, -faceR, -0.03125f, wR, faceR, 0f, bezelColor, packedLight)
            
            // Glass is only 0.0125 deep, so it sits recessed inside the 0.03125-deep bezel.
            drawBox(pose, vc, -faceR, -faceR, -0.0125f, faceR, faceR, 0f, glassColor, packedLight)
        }

        // Screen
        val hasStopwatchData = clockData.stopwatchRunning || clockData.stopwatchElapsed > 0
        var isPM: Boolean = false
        var h1: Int; var h2: Int; var m1: Int; var m2: Int

        if (hasStopwatchData) {
            // While running, elapsed is the stored total plus wall-clock time since the start
            // stamp; e.g. stored 60000 ms with a start 5000 ms ago gives 65000 ms.
            val currentElapsed = if (clockData.stopwatchRunning) 
                clockData.stopwatchElapsed + (System.currentTimeMillis() - clockData.stopwatchStartTime)
            else clockData.stopwatchElapsed
            
            // Trace: 3725000 ms gives 3725 s, so h_val 1, m_val 2, s_val 5; only minutes and
            // seconds reach the screen, as 02:05.
            val totalSeconds = currentElapsed / 1000
            val h_val = totalSeconds / 3600
            val m_val = (totalSeconds % 3600) / 60
            val s_val = totalSeconds % 60
            
            h1 = (h_val / 10).toInt(); h2 = (h_val % 10).toInt()
            m1 = (m_val / 10).toInt(); m2 = (m_val % 10).toInt()
            val s1 = (s_val / 10).toInt(); val s2 = (s_val % 10).toInt()
            
            // Stopwatch shows MM:SS
            poseStack.translate(0.0, 0.0, -0.0175)
            // Negative X and Y scale mirrors both axes, giving digits that read the right way up
            // on the sideways face.
            poseStack.mulPose(Axis.ZP.rotationDegrees(90f))
            poseStack.scale(-0.0038f, -0.0038f, 0.0038f)
            val colorStr = clockData.displayColor
            // displayColor is parsed as hex and forced opaque by OR-ing in full alpha, e.g.
            // "FF0000" becomes 0xFFFF0000; an empty or unparsable string falls back to the default
            // LED colour.
            val colorLED = try { if (colorStr.isNotEmpty()) (colorStr.toLong(16).toInt() or -0x1000000) else 0xFF00FF00.toInt() } catch (e: Exception) { 0xFF00FF00.toInt() }

            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(WHITE_TEX)) { pose, vc ->
                val digitW = 3.0f
                val digitH = 5.0f
                val gap = 1.0f
                val colonW = 2.0f
                // totalW = 12 + 4 + 2 = 18, so startX is -9 and the digits land at -9, -5, 2 and
                // 6, with the colon at -1..1, centred on the face.
                val totalW = digitW * 4 + gap * 4 + colonW
                val startX = -totalW / 2f
                val startY = -2.5f
                
                drawDigit(pose, vc, startX, startY, 0f, digitW, digitH, m1, colorLED)
                drawDigit(pose, vc, startX + digitW + gap, startY, 0f, digitW, digitH, m2, colorLED)
                drawColon(pose, vc, startX + digitW * 2 + gap * 2, startY, 0f, colonW, digitH, colorLED)
                drawDigit(pose, vc, startX + digitW * 2 + gap * 3 + colonW, startY, 0f, digitW, digitH, s1, colorLED)
                drawDigit(pose, vc, startX + digitW * 3 + gap * 4 + colonW, startY, 0f, digitW, digitH, s2, colorLED)
            }
            // Both pops are needed here because the early return skips the shared pops at the end.
            poseStack.popPose() // Pop watch face
            poseStack.popPose() // Pop arm position
            // Because of this return, the stopwatch never draws font text or an AM/PM label.
            return // Exit to avoid rendering clock time again
        } else {
            // The time source follows timeMode: overworld clock time for GAME (00:00 with no level
            // loaded), stored custom values for CUSTOM, and the local system clock otherwise.
            val timeData = if (clockData.timeMode == com.solvafen.data.TimeMode.GAME) {
                val level = Minecraft.getInstance().level
                if (level != null) {
                    com.solvafen.blockentity.DigitalClockBlockEntity.calculateHM(level.getOverworldClockTime())
                } else 0 to 0
            } else if (clockData.timeMode == com.solvafen.data.TimeMode.CUSTOM) {
                clockData.customHour to clockData.customMinute
            } else {
                val now = java.time.LocalTime.now()
                now.hour to now.minute
            }
            
            var hour = timeData.first
            val minute = timeData.second
            // isPM is decided before the 12-hour conversion, so 0 becomes 12 AM, 12 stays 12 PM
            // and 13 becomes 1 PM.
            isPM = hour >= 12
            if (!clockData.use24HourFormat) {
                hour %= 12
                if (hour == 0) hour = 12
            }
            
            // Each digit is later used as an index into DIGIT_SEGMENTS, so the hour and minute
            // must each be in 0..99 and split into 0..9 digits.
            h1 = hour / 10; h2 = hour % 10
            m1 = minute / 10; m2 = minute % 10
        }
        
        // Same face offset as the stopwatch, but the screen is then scaled uniformly and flipped
        // by two rotations.
        poseStack.translate(0.0, 0.0, -0.0175)
        poseStack.mulPose(Axis.ZP.rotationDegrees(90f))
        
        poseStack.scale(0.0052f, 0.0052f, 0.0052f)
        poseStack.mulPose(Axis.YP.rotationDegrees(180f)) // Flip to face correctly
        // Y180 followed by X180 together negate X and Y and keep Z, the same net mirror as the
        // stopwatch's negative scale.
        poseStack.mulPose(Axis.XP.rotationDegrees(180f)) // Flip to face away from wrist
        
        val colorStr = clockData.displayColor
        // Same colour parsing and fallback as the stopwatch branch.
        val colorLED = try { if (colorStr.isNotEmpty()) (colorStr.toLong(16).toInt() or -0x1000000) else 0xFF00FF00.toInt() } catch (e: Exception) { 0xFF00FF00.toInt() }
        
        // Calculate centered position
        val digitW = 2.5f
        val digitH = 5.0f
        val gap = 0.5f
        val colonW = 1.0f
        
        // Total width accounting for both sides of the colon
        val totalW = digitW * 4 + gap * 4 + colonW
        // totalW = 10 + 2 + 1 = 13, so startX is -6.5; h1 spans -6.5..-4, h2 -3.5..-1, the colon
        // -0.5..0.5, m1 1..3.5 and m2 4..6.5.
        val startX = -totalW / 2f
        val startY = -2.0f
        
        if (clockData.showNumbers) {
            val font = Minecraft.getInstance().font
            // Rebuilds the two-digit values from the split digits, e.g. h1 0 and h2 7 give
            // "07:..".
            val timeStr = String.format("%02d:%02d", h1 * 10 + h2, m1 * 10 + m2)
            val textScale = 1.0f 
            
            poseStack.pushPose()
            // Centres the string on the origin by shifting back half its width and half the line
            // height, and moves it slightly toward the viewer in front of the glass.
            poseStack.translate((-font.width(timeStr) * textScale).toDouble() / 2.0, (-font.lineHeight * textScale).toDouble() / 2.0, -0.5) 
            poseStack.scale(textScale, textScale, 1.0f)
            
            val formattedTimeStr = net.minecraft.network.chat.Component.literal(timeStr).visualOrderText
            submitNodeCollector.submitText(
                poseStack, 
                0f, 0f, 
                formattedTimeStr, 
                false, 
                Font.DisplayMode.NORMAL, 
                colorLED,
                15728880, // Fullbright
                net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY,
                33554431
            )
            poseStack.popPose()
        } else {
            // Translucent render type for the LED quads, while the strap and case use the solid
            // type.
            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(WHITE_TEX)) { pose, vc ->
                drawDigit(pose, vc, startX, startY, 0f, digitW, digitH, h1, colorLED)
                drawDigit(pose, vc, startX + digitW + gap, startY, 0f, digitW, digitH, h2, colorLED)
                
                // Draw colon in the middle (between h2 and m1)
                drawColon(pose, vc, startX + digitW * 2 + gap * 2, startY, 0f, colonW, digitH, colorLED)
                
                drawDigit(pose, vc, startX + digitW * 2 + gap * 3 + colonW, startY, 0f, digitW, digitH, m1, colorLED)
                drawDigit(pose, vc, startX + digitW * 3 + gap * 4 + colonW, startY, 0f, digitW, digitH, m2, colorLED)
            }
        }
        
        // Separate AM/PM rendering smaller
        if (!clockData.use24HourFormat) {
            // Only drawn in 12-hour mode; the stopwatch path returned earlier.
            val font = Minecraft.getInstance().font
            val ampm = if (isPM) "PM" else "AM"
            val scale = 0.5f
            
            poseStack.pushPose()
            // Starts 0.5 units past the right edge of the digit row (x = 7 with the layout above),
            // at the top of the digits.
            poseStack.translate((startX + totalW + 0.5f).toDouble(), startY.toDouble(), -0.1) // Positioned right of the digits
            poseStack.scale(scale, scale, 1.0f)
            val formattedAmPm = net.minecraft.network.chat.Component.literal(ampm).visualOrderText
            submitNodeCollector.submitText(
                poseStack, 
                0f, 0f, 
                formattedAmPm, 
                false, 
                Font.DisplayMode.NORMAL, 
                colorLED,
                15728880, // Fullbright
                net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY,
                33554431
            )
            poseStack.popPose()
        }

        // Closes the case push, then the arm push, leaving the caller's stack as it was passed in.
        poseStack.popPose()
        poseStack.popPose()
    }

    /**
     * Emits 24 vertices, four per face, with outward normals and UVs covering the whole texture,
     * for an axis-aligned box in the pose's space; the colour is unpacked from ARGB.
     */
    fun drawBox(pose: PoseStack.Pose, buffer: VertexConsumer, minX: Float, minY: Float, minZ: Float, maxX: Float, maxY: Float, maxZ: Float, color: Int, light: Int) {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        
        // Positions go through the pose matrix and normals through the pose, so each box follows
        // all transforms pushed before submission.
        val mat = pose.pose()
        
        // Front face
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        
        // Back face
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        
        // Bottom face (minY side)
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        
        // Top face (maxY side)
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        
        // Left face (from front view, minX side)
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        
        // Right face (from front view, maxX side)
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
    }

    /**
     * Draws one seven-segment digit as flat quads inside a w by h cell whose top-left corner is at
     * (x, y); digit must be 0..9 because it indexes DIGIT_SEGMENTS.
     */
    fun drawDigit(pose: PoseStack.Pose, buffer: VertexConsumer, x: Float, y: Float, z: Float, w: Float, h: Float, digit: Int, colorLED: Int) {
        // Segment thickness scales with the cell width; e.g. w 2.5 and h 5 give t 0.45, so each
        // vertical segment is 2.5 - 0.675 = 1.825 tall.
        val t = w * 0.18f // thickness
        val hSeg = h / 2f
        
        // Segments: a, b, c, d, e, f, g
        val segs = arrayOf(
            floatArrayOf(x + t, y, w - 2*t, t),                          // a: top
            floatArrayOf(x + w - t, y + t, t, hSeg - 1.5f * t),        // b: top right
            floatArrayOf(x + w - t, y + hSeg + 0.5f * t, t, hSeg - 1.5f * t), // c: bottom right
            floatArrayOf(x + t, y + h - t, w - 2*t, t),             // d: bottom
            floatArrayOf(x, y + hSeg + 0.5f * t, t, hSeg - 1.5f * t),  // e: bottom left
            floatArrayOf(x, y + t, t, hSeg - 1.5f * t),                // f: top left
            floatArrayOf(x + t, y + hSeg - t / 2, w - 2*t, t)    // g: middle
        )
        
        // Looked up before any vertex is emitted, so an out-of-range digit throws without writing
        // a partial quad.
        val mask = DIGIT_SEGMENTS[digit]
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8) and 0xFF
        val b = colorLED and 0xFF
        
        val mat = pose.pose()
        val light = 15728880 // Fullbright for LED
        val overlay = net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY
        
        for (i in 0..6) {
            // Only segments whose bit is set produce a quad; unlit segments are omitted rather
            // than drawn dimmed.
            if ((mask and (1 shl i)) != 0) {
                val s = segs[i]
                val sx = s[0]; val sy = s[1]; val sw = s[2]; val sh = s[3]
                
                buffer.addVertex(mat, sx, sy, z).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx + sw, sy, z).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx + sw, sy + sh, z).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx, sy + sh, z).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
            }
        }
    }
    /**
     * Draws two square dots centred horizontally in a w by h cell, at one quarter and three
     * quarters of its height.
     */
    fun drawColon(pose: PoseStack.Pose, buffer: VertexConsumer, x: Float, y: Float, z: Float, w: Float, h: Float, colorLED: Int) {
        // Dot side is 0.4 of the cell width; e.g. w 1 and h 5 give 0.4-unit dots at x + 0.3, with
        // tops at y + 1.05 and y + 3.55.
        val t = w * 0.4f
        val a = (colorLED ushr 24) and 0xFF
        val r = (colorLED ushr 16) and 0xFF
        val g = (colorLED ushr 8) and 0xFF
        val b = colorLED and 0xFF
        
        val mat = pose.pose()
        val light = 15728880
        val overlay = net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY
        
        // Two dots
        val yOffsets = floatArrayOf(y + h/4f - t/2, y + 3*h/4f - t/2)
        for (oy in yOffsets) {
            val ox = x + w/2f - t/2
            buffer.addVertex(mat, ox, oy, z).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, ox + t, oy, z).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, ox + t, oy + t, z).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, ox, oy + t, z).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, -1f)
        }
    }
}
