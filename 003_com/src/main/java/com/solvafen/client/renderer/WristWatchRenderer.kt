/*
 * Draws a digital wrist watch on a player's arm model. It finds the watch item the player carries,
 * loads that item's saved clock settings, and builds a strap and case from coloured boxes. The
 * face then shows either a stopwatch readout or the time of day. renderWatchOnArm does this in one
 * pass over the caller's PoseStack, pushing two levels and popping both on every exit path. It
 * passes geometry to drawBox, drawDigit and drawColon, which write white-textured quads, tinted by
 * vertex colour, into buffers taken from the caller's MultiBufferSource.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.math.Axis
import java.time.LocalTime
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.component.DataComponents
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.joml.Matrix4f

/**
 * Holds only two constants and no mutable state, so each call rebuilds its ClockData from the item
 * it finds.
 */
object WristWatchRenderer {

    /**
     * Indexed by the digit value, so only 0 to 9 are valid. Bit i of an entry switches on
     * segments[i] in drawDigit, with bit 0 selecting the first entry.
     */
    private val DIGIT_SEGMENTS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)
    /**
     * Every quad samples this texture across its full 0 to 1 UV range, so the visible colour comes
     * from the vertex colour.
     */
    private val WHITE_TEX = Identifier.fromNamespaceAndPath("digitalclock", "textures/block/white.png")

    /**
     * Offsets are measured from whatever pose the caller supplies. If entity is null or not a
     * Player, the local client player is used instead, so that player's watch settings are shown.
     * The stack depth on return equals the depth on entry.
     */
    fun renderWatchOnArm(poseStack: PoseStack, bufferSource: MultiBufferSource, packedLight: Int, entity: LivingEntity? = null) {
        poseStack.pushPose()

        // Identify target entity or fallback to client player
        val targetEntity: Player? = (entity as? Player) ?: Minecraft.getInstance().player
        // Only an AbstractClientPlayer exposes a skin model. Any other player leaves isSlim false
        // and gets the wide-arm sizes.
        val abstractClientPlayer = targetEntity as? AbstractClientPlayer
        // Compares the model enum's name, so only the SLIM constant selects the narrow offsets and
        // strap.
        val isSlim = abstractClientPlayer?.skin?.model()?.name == "SLIM"

        // Extract Live Clock Mode Data Safely
        var clockData = ClockData()
        // With no player at all, clockData keeps its defaults and the watch still renders.
        if (targetEntity != null) {
            // Search order: watch slot 0, then main hand, then offhand, then the inventory. The
            // first stack whose item is the wrist watch supplies the settings.
            val watchItem = (targetEntity as? WatchAccess)?.watchSlot?.getItem(0)?.takeIf { !it.isEmpty && it.item == ModItems.WRIST_WATCH }
                ?: targetEntity.mainHandItem.takeIf { it.item == ModItems.WRIST_WATCH }
                ?: targetEntity.offhandItem.takeIf { it.item == ModItems.WRIST_WATCH }
                ?: run {
                    var foundStack: ItemStack? = null
                    // Linear scan where the first matching slot wins. If nothing matches,
                    // watchItem is null and the defaults stay.
                    for (i in 0 until targetEntity.inventory.containerSize) {
                        val s = targetEntity.inventory.getItem(i)
                        if (s.item == ModItems.WRIST_WATCH) {
                            foundStack = s
                            break
                        }
                    }
                    foundStack
                }

            if (watchItem != null) {
                // Settings live in the item's CUSTOM_DATA component. A watch without it renders
                // with default ClockData.
                val cData = watchItem.get(DataComponents.CUSTOM_DATA)
                if (cData != null) {
                    clockData.load(cData.copyTag())
                }
            }
        }

        // 1. Position on Wrist
        val wristX = if (isSlim) -1.0f / 32.0f else -2.0f / 32.0f
        // For example, a wide arm gets x = -0.0625 and a slim arm gets x = -0.03125, both at y =
        // 0.3125.
        val wristY = 10.0f / 32.0f
        val wristZ = 0.0f / 32.0f
        poseStack.translate(wristX.toDouble(), wristY.toDouble(), wristZ.toDouble())

        // One solid consumer is shared by the strap, bezel, frame and face boxes.
        val consumer = bufferSource.getBuffer(RenderTypes.entitySolid(WHITE_TEX))

        // 2. Thick Based Leather Strap Geometry
        val sw = if (isSlim) 0.095f else 0.12625f
        // Half-extents, so a wide strap is 0.2525 across and a slim one 0.19; both are 0.1875 high
        // and 0.2525 deep.
        val sh = 0.09375f
        val sd = 0.12625f
        // drawBox reads the top byte of this value as alpha.
        val leatherColor = 0xFF1A1A1A.toInt()
        drawBox(poseStack.last(), consumer, -sw, -sh, -sd, sw, sh, sd, leatherColor, packedLight)

        // 3. Watch case, bezel frame and LED display face
        poseStack.pushPose()
        // After this turn, local z points along the strap's -x axis. Translating z to -sw - 1/32
        // therefore places the case from x = sw to sw + 1/32, against the strap's side.
        poseStack.mulPose(Axis.YP.rotationDegrees(-90.0f))
        poseStack.translate(0.0, 0.0, (-sw - 1.0f / 32.0f).toDouble())

        // The bezel is a 0.2 square slab spanning z 0 to 1/32, behind the frame and face.
        val bezelRadius = 3.2f / 32.0f
        val bezelThickness = 1.0f / 32.0f
        val bRgb = 0xFF333333.toInt()
        drawBox(poseStack.last(), consumer, -bezelRadius, -bezelRadius, 0.0f, bezelRadius, bezelRadius, bezelThickness, bRgb, packedLight)

        // Frame around the face: bottom, top, left and right strips
        val screenRadius = 2.6f / 32.0f
        val screenThickness = 1.0f / 32.0f
        val sRgb = 0xFF222222.toInt()
        // The four strips span z -1/32 to 0 and leave a 0.1625 square opening. The left and right
        // strips cover only -screenRadius to screenRadius in y, so no area is drawn twice.
        drawBox(poseStack.last(), consumer, -bezelRadius, -bezelRadius, -screenThickness, bezelRadius, -screenRadius, 0.0f, sRgb, packedLight)
        drawBox(poseStack.last(), consumer, -bezelRadius, screenRadius, -screenThickness, bezelRadius, bezelRadius, 0.0f, sRgb, packedLight)
        drawBox(poseStack.last(), consumer, -bezelRadius, -screenRadius, -screenThickness, -screenRadius, screenRadius, 0.0f, sRgb, packedLight)
        drawBox(poseStack.last(), consumer, screenRadius, -screenRadius, -screenThickness, bezelRadius, screenRadius, 0.0f, sRgb, packedLight)

        val faceRgb = 0xFF050505.toInt()
        // The face fills the opening but stops at z -0.0125, shallower than the frame, so it sits
        // recessed.
        drawBox(poseStack.last(), consumer, -screenRadius, -screenRadius, -0.0125f, screenRadius, screenRadius, 0.0f, faceRgb, packedLight)

        // A running or paused stopwatch replaces the clock display
        val showStopwatch = clockData.stopwatchRunning || clockData.stopwatchElapsed > 0L
        if (showStopwatch) {
            val elapsed = if (clockData.stopwatchRunning) {
                // While running, time since stopwatchStartTime is added to the banked total. This
                // only works if the start time was taken from System.currentTimeMillis.
                clockData.stopwatchElapsed + (System.currentTimeMillis() - clockData.stopwatchStartTime)
            } else {
                clockData.stopwatchElapsed
            }

            // For example, 3,725,400 ms gives 3725 s, which is h 1, m 2, s 5 and shows as
            // "01:02:05". Hours are not wrapped, so they can exceed two digits.
            val totalSeconds = elapsed / 1000L
            val h = totalSeconds / 3600
            val m = (totalSeconds % 3600) / 60
            val s = totalSeconds % 60
            val timeString = String.format("%02d:%02d:%02d", h, m, s)

            // Render on Wrist Face
            poseStack.translate(0.0, 0.0, -0.0175)
            poseStack.mulPose(Axis.ZP.rotationDegrees(90.0f))
            // The negative factors mirror x and y, and one font unit becomes 0.003 block units.
            poseStack.scale(-0.003f, -0.003f, 0.003f)

            val swColorStr = clockData.displayColor
            var swColorLED = 0xFF00FF00.toInt()
            if (swColorStr.isNotEmpty()) {
                try {
                    // For example, "FF8800" parses to 0xFF8800, and OR-ing in 0xFF000000 makes it
                    // opaque. Any alpha given in the string is overridden.
                    swColorLED = swColorStr.toLong(16).toInt() or 0xFF000000.toInt()
                } catch (e: Exception) {} // malformed color keeps the default green
            }

            val font = Minecraft.getInstance().font
            val textScale = 0.8f
            poseStack.pushPose()
            // Shifts by half the scaled width and line height before scaling, so the text is
            // centred on the face.
            poseStack.translate((-font.width(timeString) * textScale / 2f).toDouble(), (-font.lineHeight * textScale / 2f).toDouble(), 0.0)
            poseStack.scale(textScale, textScale, 1.0f)
            // Uses a fixed light value instead of packedLight, so the readout is unaffected by
            // surrounding light.
            font.drawInBatch(timeString, 0f, 0f, swColorLED, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0)
            poseStack.popPose()

            // Both pops are needed before the early return. Skipping either would leave the
            // caller's stack one or two levels deeper.
            poseStack.popPose()
            poseStack.popPose()
            return
        }

        // Get current or custom time
        val hour: Int
        val minute: Int
        // GAME derives hour and minute from the overworld clock, and CUSTOM uses the stored
        // values. Every other mode reads the system's local time.
        if (clockData.timeMode == TimeMode.GAME) {
            val mc = Minecraft.getInstance()
            val level = mc.level
            // With no loaded level, the game-time display shows 0:00.
            val hm = if (level != null) DigitalClockBlockEntity.calculateHM(level.overworldClockTime) else Pair(0, 0)
            hour = hm.first
            minute = hm.second
        } else if (clockData.timeMode == TimeMode.CUSTOM) {
            hour = clockData.customHour
            minute = clockData.customMinute

        } else {
            val now = LocalTime.now()
            hour = now.hour
            minute = now.minute
        }

        // Taken from the 24-hour value before conversion, so hour 12 is PM and hour 0 is AM.
        val isPM = hour >= 12
        val displayHour = if (clockData.use24HourFormat) {
            hour
        } else {
            // For example, 0 becomes 12, 13 becomes 1, and 12 stays 12.
            val h12 = hour % 12
            if (h12 == 0) 12 else h12
        }

        // Each digit indexes DIGIT_SEGMENTS, so every value must fall in 0 to 9.
        val h1 = displayHour / 10
        val h2 = displayHour % 10
        val m1 = minute / 10
        val m2 = minute % 10

        // Center render calculation
        val digitWidth = 3f
        val digitHeight = 5f
        val spacing = 1f
        val colonWidth = 2f
        // Four digits, four one-unit gaps and the colon give 3×4 + 1×4 + 2 = 18 units. The readout
        // starts at x -9 and y -2.5, so it is centred on the face.
        val totalWidth = digitWidth * 4 + spacing * 4 + colonWidth
        val startScreenX = -totalWidth / 2f
        val startScreenY = -digitHeight / 2f

        poseStack.translate(0.0, 0.0, -0.0175)
        poseStack.mulPose(Axis.ZP.rotationDegrees(90.0f))

        // At this scale the 18-unit readout is 0.054 wide inside the 0.1625 opening.
        val digScale = -0.003f 
        poseStack.scale(digScale, digScale, 0.003f)

        // Digit bars go to a separate translucent buffer so their alpha is honoured.
        val transConsumer = bufferSource.getBuffer(RenderTypes.entityTranslucent(WHITE_TEX))
        val cColorStr = clockData.displayColor
        var colorLED = 0xFF00FF00.toInt()
        if (cColorStr.isNotEmpty()) {
            try {
                colorLED = cColorStr.toLong(16).toInt() or 0xFF000000.toInt()
            } catch (e: Exception) {} // malformed color keeps the default green
        }

        if (clockData.showNumbers) {
            val font = Minecraft.getInstance().font
            // Rebuilds the zero-padded values from the split digits, so 7:05 in 12-hour mode
            // prints "07:05".
            val timeString = "%02d:%02d".format(h1 * 10 + h2, m1 * 10 + m2)
            val s = 1.0f
            poseStack.pushPose()
            poseStack.translate((-font.width(timeString) * s / 2f).toDouble(), (-font.lineHeight * s / 2f).toDouble(), 0.0)
            poseStack.scale(s, s, 1.0f)
            font.drawInBatch(timeString, 0f, 0f, colorLED, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0)
            poseStack.popPose()
        } else {
            // The bars occupy x -9 to -6, -5 to -2, -1 to 1 for the colon, 2 to 5 and 6 to 9.
            drawDigit(poseStack.last(), transConsumer, startScreenX, startScreenY, 0f, digitWidth, digitHeight, h1, colorLED)
            drawDigit(poseStack.last(), transConsumer, startScreenX + digitWidth + spacing, startScreenY, 0f, digitWidth, digitHeight, h2, colorLED)
            drawColon(poseStack.last(), transConsumer, startScreenX + digitWidth * 2 + spacing * 2, startScreenY, 0f, colonWidth, digitHeight, colorLED)
            drawDigit(poseStack.last(), transConsumer, startScreenX + digitWidth * 2 + spacing * 3 + colonWidth, startScreenY, 0f, digitWidth, digitHeight, m1, colorLED)
            drawDigit(poseStack.last(), transConsumer, startScreenX + digitWidth * 3 + spacing * 4 + colonWidth, startScreenY, 0f, digitWidth, digitHeight, m2, colorLED)
        }

        if (!clockData.use24HourFormat) {
            val labelText = if (isPM) "PM" else "AM"
            val font = Minecraft.getInstance().font
            val scale = 0.40f
            poseStack.pushPose()
            // Placed at x 10 and y 0, one unit right of the last digit. Unlike the digits, it uses
            // packedLight, so it dims with the surroundings.
            poseStack.translate((startScreenX + totalWidth + 1f).toDouble(), (startScreenY + 2.5f).toDouble(), 0.0)
            poseStack.scale(scale, scale, 1.0f)
            font.drawInBatch(labelText, 0f, 0f, colorLED, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, packedLight)
            poseStack.popPose()
        }

        // Pops the case level and then the outer level, matching the stopwatch branch's exit.
        poseStack.popPose()
        poseStack.popPose()
    }

    /**
     * Emits 24 vertices, four per face for six faces, each face with its outward normal and full 0
     * to 1 UVs. The box is axis-aligned in the pose's local space.
     */
    fun drawBox(
        pose: PoseStack.Pose,
        buffer: VertexConsumer,
        minX: Float, minY: Float, minZ: Float,
        maxX: Float, maxY: Float, maxZ: Float,
        color: Int, light: Int
    ) {
        // Unpacks ARGB, with alpha in the top byte, into 0 to 255 channels.
        val a = color ushr 24 and 0xFF
        val r = color ushr 16 and 0xFF
        val g = color ushr 8 and 0xFF
        val b = color and 0xFF
        // Each face lists its four corners in an order paired with its normal. Opposite faces run
        // in reverse, so the front goes from minX to maxX while the back goes from maxX to minX.
        val mat = pose.pose()

        // Front face
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)

        // Back face
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, 1f)

        // Bottom
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, -1f, 0f)

        // Top
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 1f, 0f)

        // Left
        buffer.addVertex(mat, minX, minY, maxZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, maxY, maxZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, maxY, minZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)
        buffer.addVertex(mat, minX, minY, minZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, -1f, 0f, 0f)

        // Right
        buffer.addVertex(mat, maxX, minY, minZ).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, maxY, minZ).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, maxY, maxZ).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
        buffer.addVertex(mat, maxX, minY, maxZ).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 1f, 0f, 0f)
    }

    /** The form WatchStandRenderer calls; its matrix is always pose.pose(). */
    fun drawBox(matrix: Matrix4f, pose: PoseStack.Pose, buffer: VertexConsumer, minX: Float, minY: Float, minZ: Float, maxX: Float, maxY: Float, maxZ: Float, color: Int, light: Int) =
        drawBox(pose, buffer, minX, minY, minZ, maxX, maxY, maxZ, color, light)

    /**
     * Draws only the quads for segments whose bits are set in DIGIT_SEGMENTS[digit], all flat at
     * depth z and facing -z.
     */
    fun drawDigit(
        pose: PoseStack.Pose,
        buffer: VertexConsumer,
        x: Float, y: Float, z: Float,
        w: Float, h: Float,
        digit: Int,
        colorLED: Int
    ) {
        // For a 3 by 5 digit, thickness is 0.54. Horizontal bars are then 1.92 wide, and each
        // vertical bar is 2.5 - 0.81 = 1.69 tall.
        val thickness = w * 0.18f
        val segments = arrayOf(
            floatArrayOf(x + thickness, y, w - 2 * thickness, thickness), // a: top
            floatArrayOf(x + w - thickness, y + thickness, thickness, h / 2 - 1.5f * thickness), // b: top right
            floatArrayOf(x + w - thickness, y + h / 2 + 0.5f * thickness, thickness, h / 2 - 1.5f * thickness), // c: bottom right
            floatArrayOf(x + thickness, y + h - thickness, w - 2 * thickness, thickness), // d: bottom
            floatArrayOf(x, y + h / 2 + 0.5f * thickness, thickness, h / 2 - 1.5f * thickness), // e: bottom left
            floatArrayOf(x, y + thickness, thickness, h / 2 - 1.5f * thickness), // f: top left
            floatArrayOf(x + thickness, y + h / 2 - thickness / 2, w - 2 * thickness, thickness) // g: middle
        )

        // The digit must be 0 to 9 to stay inside the table.
        val mask = DIGIT_SEGMENTS[digit]
        val a = colorLED ushr 24 and 0xFF
        val r = colorLED ushr 16 and 0xFF
        val g = colorLED ushr 8 and 0xFF
        val b = colorLED and 0xFF
        // Fixed light, independent of the world light passed to drawBox.
        val light = 0xF000F0
        val mat = pose.pose()

        // Segment order matches bit order, so segments[i] is drawn when bit i is set.
        for (i in 0 until 7) {
            if ((mask and (1 shl i)) != 0) {
                val seg = segments[i]
                val sx = seg[0]
                val sy = seg[1]
                val sw = seg[2]
                val sh = seg[3]

                buffer.addVertex(mat, sx, sy, z).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx, sy + sh, z).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx + sw, sy + sh, z).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
                buffer.addVertex(mat, sx + sw, sy, z).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
            }
        }
    }

    /**
     * Forwards to the form above. Vertices are transformed by pose.pose().
     */
    fun drawDigit(matrix: Matrix4f, pose: PoseStack.Pose, buffer: VertexConsumer, x: Float, y: Float, z: Float, w: Float, h: Float, digit: Int, colorLED: Int) =
        drawDigit(pose, buffer, x, y, z, w, h, digit, colorLED)

    /**
     * Draws two square dots, centred horizontally in width w.
     */
    fun drawColon(
        pose: PoseStack.Pose,
        buffer: VertexConsumer,
        x: Float, y: Float, z: Float,
        w: Float, h: Float,
        colorLED: Int
    ) {
        val dotSize = w * 0.4f
        val a = colorLED ushr 24 and 0xFF
        val r = colorLED ushr 16 and 0xFF
        val g = colorLED ushr 8 and 0xFF
        val b = colorLED and 0xFF
        val light = 0xF000F0
        val mat = pose.pose()

        // For w 2 and h 5 with y at -2.5, dotSize is 0.8. The dots then span y -1.6 to -0.8 and
        // 0.8 to 1.6, and both start at x + 0.6.
        val dotYOffsets = listOf(y + h / 2 - dotSize * 2f, y + h / 2 + dotSize * 1f)
        for (cy in dotYOffsets) {
            val cx = x + w / 2 - dotSize / 2
            buffer.addVertex(mat, cx, cy, z).setColor(r, g, b, a).setUv(0f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, cx, cy + dotSize, z).setColor(r, g, b, a).setUv(0f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, cx + dotSize, cy + dotSize, z).setColor(r, g, b, a).setUv(1f, 1f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
            buffer.addVertex(mat, cx + dotSize, cy, z).setColor(r, g, b, a).setUv(1f, 0f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, 0f, 0f, -1f)
        }
    }

    /**
     * Forwards to the form above. Vertices are transformed by pose.pose().
     */
    fun drawColon(matrix: Matrix4f, pose: PoseStack.Pose, buffer: VertexConsumer, x: Float, y: Float, z: Float, w: Float, h: Float, colorLED: Int) =
        drawColon(pose, buffer, x, y, z, w, h, colorLED)
}
