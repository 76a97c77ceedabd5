/*
 * Draws a watch lying on a watch-stand block: a colored case with a darker bezel, a dark face and
 * a U-shaped stand, plus glowing digits showing the time. The watch's settings come from a
 * ClockData loaded from the held stack's data component. All geometry goes through
 * WristWatchRenderer's drawBox, drawDigit and drawColon. Solid parts use the render layer built by
 * method_23572 and the digits use the one built by method_23580, both over the same white texture
 * so that vertex colors alone set the look.
 */
package com.solvafen.client.renderer

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import java.time.LocalTime
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2350
import net.minecraft.class_2741
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_7833
import net.minecraft.class_827
import net.minecraft.class_9334

@Environment(EnvType.CLIENT)
class WatchStandRenderer(context: class_5614.class_5615) : class_827<WatchStandBlockEntity> {

    private val WHITE_TEX = class_2960.method_60655("digitalclock", "textures/block/white.png")

    override fun method_3569(
        blockEntity: WatchStandBlockEntity,
        partialTick: Float,
        poseStack: class_4587,
        bufferSource: class_4597,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val itemStack = blockEntity.itemStack
        // An empty stand draws nothing, so no transforms are opened on this path.
        if (itemStack.method_7960()) return

        val state = blockEntity.method_11010()
        val facing = state.method_11654(class_2741.field_12481)

        val dataComponent = itemStack.method_57824(class_9334.field_49628)
        // Without the component, the ClockData keeps its own default values.
        val clockData = ClockData()
        if (dataComponent != null) {
            val nbt = dataComponent.method_57461()
            clockData.load(nbt)
        }

        poseStack.method_22903()
        poseStack.method_22904(0.5, 0.7875, 0.5)
        
        // Each of the four facing values maps to a quarter turn and any other value falls back to
        // 0, so the face turns with the block.
        val rotationDeg = when (facing) {
            class_2350.field_11043 -> 180f
            class_2350.field_11034 -> 90f
            class_2350.field_11035 -> 0f
            class_2350.field_11039 -> -90f
            else -> 0f
        }
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotationDeg))

        val builder = bufferSource.getBuffer(class_1921.method_23572(WHITE_TEX))

        poseStack.method_22905(1.5f, 1.5f, 1.5f)

        // A hex string such as "FF8800" parses to 0xFF8800 and the OR adds full alpha. An empty or
        // unparsable string gives gray 0xFF444444.
        val baseColor = if (clockData.displayColor.isNotEmpty()) {
            try {
                (clockData.displayColor.toLong(16).toInt()) or 0xFF000000.toInt()
            } catch (e: Exception) { 0xFF444444.toInt() }
        } else 0xFF444444.toInt()

        // The bezel is the body color scaled by 0.7. For gray 0x44 that is 68 * 0.7 = 47.6,
        // truncated to 0x2F, giving 0xFF2F2F2F.
        val bR = ((baseColor shr 16) and 0xFF) * 0.7f
        val bG = ((baseColor shr 8) and 0xFF) * 0.7f
        val bB = (baseColor and 0xFF) * 0.7f
        val bezelColor = 0xFF000000.toInt() or (bR.toInt() shl 16) or (bG.toInt() shl 8) or bB.toInt()

        val wR = 0.075f
        val wH = 0.03125f

        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -wR, 0f, -wR, wR, wH, wR, baseColor, packedLight)
        
        // Four bezel strips frame a square opening from -0.0625 to 0.0625, inside the case's
        // ±0.075.
        val bH = wH + 0.0125f
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -wR, wH, -wR, wR, bH, -0.0625f, bezelColor, packedLight)
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -wR, wH, 0.0625f, wR, bH, wR, bezelColor, packedLight)
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -wR, wH, -0.0625f, -0.0625f, bH, 0.0625f, bezelColor, packedLight)
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, 0.0625f, wH, -0.0625f, wR, bH, 0.0625f, bezelColor, packedLight)

        // The dark face fills the opening and stops 0.003125 below the bezel top, so it sits
        // slightly recessed.
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -0.0625f, wH, -0.0625f, 0.0625f, bH - 0.003125f, 0.0625f, 0xFF050505.toInt(), packedLight)

        val sW = 0.05f
        val sZ = 0.10625f
        val sY = -0.15f // Smerom dole
        val sC = 0xFF111111.toInt()

        // Two upright plates at z = ±sZ and a bottom plate joining them form the stand beneath the
        // case.
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -sW, sY, sZ, sW, 0f, sZ + 0.0125f, sC, packedLight)
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -sW, sY, -sZ - 0.0125f, sW, 0f, -sZ, sC, packedLight)
        WristWatchRenderer.drawBox(poseStack.method_23760().method_23761(), poseStack.method_23760(), builder, -sW, sY - 0.0125f, -sZ - 0.0125f, sW, sY, sZ + 0.0125f, sC, packedLight)

        val world = blockEntity.method_10997()
        val time = LocalTime.now()

        // Each mode splits the time into tens and units. For example, 14:05 becomes [1, 4, 0, 5].
        // In GAME mode without a world the digits show 00:00, and any mode other than GAME or
        // CUSTOM reads the system clock.
        val digits = when (clockData.timeMode) {
            TimeMode.GAME -> {
                val (hour, minute) = if (world != null) DigitalClockBlockEntity.calculateHM(world.method_8532()) else Pair(0, 0)
                listOf(hour / 10, hour % 10, minute / 10, minute % 10)
            }
            TimeMode.CUSTOM -> listOf(
                clockData.customHour / 10, clockData.customHour % 10,
                clockData.customMinute / 10, clockData.customMinute % 10
            )
            else -> listOf(
                time.hour / 10, time.hour % 10,
                time.minute / 10, time.minute % 10
            )
        }

        val h1 = digits[0]
        val h2 = digits[1]
        val m1 = digits[2]
        val m2 = digits[3]

        val colorLEDStr = clockData.displayColor
        // This uses the same color string as the body, but with a green fallback, 0xFF00FF00.
        val colorLED = if (colorLEDStr.isNotEmpty()) {
            try {
                (colorLEDStr.toLong(16).toInt()) or 0xFF000000.toInt()
            } catch (e: Exception) { 0xFF00FF00.toInt() }
        } else 0xFF00FF00.toInt()

        val glowBuilder = bufferSource.getBuffer(class_1921.method_23580(WHITE_TEX))

        // --- DISPLEJ PRE ZOBRAZENIE ČASU ---
        poseStack.method_22903()
        // The display is raised 0.000625 above the bezel top so the digits stay in front of the
        // face.
        poseStack.method_22904(0.0, (bH + 0.000625f).toDouble(), 0.0)
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(90f))
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(-90f))
        // After this step, one display unit equals 1/500 of a block, on top of the earlier 1.5
        // scale.
        poseStack.method_22905(1f / 500f, 1f / 500f, 1f / 500f)

        val dW = 3f
        val dH = 5f
        val dG = 1f
        val cW = 2f
        // The total width is 4*3 + 4*1 + 2 = 18, so the digits start at x = -9. The layout places
        // digits at -9 and -5, the colon at -1, and the last two digits at 2 and 6, so the last
        // digit ends at 9.
        val totalW = dW * 4 + dG * 4 + cW
        val startX = -totalW / 2f
        val startY = -dH / 2f
        val segZ = -0.6f

        WristWatchRenderer.drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), glowBuilder, startX, startY, segZ, dW, dH, h1, colorLED)
        WristWatchRenderer.drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), glowBuilder, startX + dW + dG, startY, segZ, dW, dH, h2, colorLED)
        WristWatchRenderer.drawColon(poseStack.method_23760().method_23761(), poseStack.method_23760(), glowBuilder, startX + dW * 2 + dG * 2, startY, segZ, cW, dH, colorLED)
        WristWatchRenderer.drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), glowBuilder, startX + dW * 2 + cW + dG * 3, startY, segZ, dW, dH, m1, colorLED)
        WristWatchRenderer.drawDigit(poseStack.method_23760().method_23761(), poseStack.method_23760(), glowBuilder, startX + dW * 3 + cW + dG * 4, startY, segZ, dW, dH, m2, colorLED)
        // This closes the display transform and then the outer one, leaving the pose stack as it
        // was received.
        poseStack.method_22909()

        poseStack.method_22909()
    }
}
