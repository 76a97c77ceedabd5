/*
 * Draws the wrist watch's countdown and stopwatch, right-aligned, on the in-game HUD. It finds a
 * watch stack on the player and rebuilds a ClockData from that stack's custom data. Live times
 * come from the wall clock, so nothing is kept between frames. The countdown is drawn first and
 * moves currentY down, so the stopwatch sits below it when both are shown.
 */
package com.solvafen.client.hud

import com.solvafen.registry.ModItems
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack

/** Affiche les timers actifs de la montre dans le HUD de jeu. */
object HudClockOverlay {

    fun onHudRender(guiGraphics: GuiGraphicsExtractor, tickDelta: Float) {
        val mc     = Minecraft.getInstance()
        val player = mc.player ?: return

        // Cherche la montre physiquement dans la slot de l'accessoire
        val accessor = player as? com.solvafen.inventory.WatchAccess
        // The watch is looked for in a set order: accessory slot 0 if the player implements
        // WatchAccess, then the main hand, then the offhand, then the first matching inventory
        // slot. If none is found, the method returns and draws nothing.
        val watchStack = accessor?.watchSlot?.getItem(0)
            ?.takeIf { !it.isEmpty && it.item == ModItems.WRIST_WATCH }
            ?: run {
                if (player.mainHandItem.item   == ModItems.WRIST_WATCH) player.mainHandItem
                else if (player.offhandItem.item    == ModItems.WRIST_WATCH) player.offhandItem
                else null
            }
            // Lorsqu'on reste bloqué sans montre en main, fallback sur premier inventaire si pas en slot accessoire
            ?: run {
                var stack: ItemStack? = null
                for (i in 0 until player.inventory.getContainerSize()) {
                    val s = player.inventory.getItem(i)
                    if (s.item == ModItems.WRIST_WATCH) { stack = s; break }
                }
                stack
            } ?: return

        // A stack without custom data leaves the ClockData as its constructor set it.
        val data = com.solvafen.data.ClockData().apply {
            watchStack.get(DataComponents.CUSTOM_DATA)?.copyTag()?.let { tag ->
                load(tag)
            }
        }

        val font   = mc.font
        val window = mc.window
        val screenW = window.guiScaledWidth
        val screenH = window.guiScaledHeight

        val startX = screenW - 10
        // Every line ends 10 pixels from the right edge, and the first line starts 30 pixels above
        // the vertical middle.
        var currentY = screenH / 2 - 30

        // --- COUNTDOWN ---
        val cdShow = data.countdownShowOnScreen
        val hasCd = data.countdownRunning || data.countdownTargetMs > 0L
        if (cdShow && hasCd) {
            // While running, the time left is the target minus now, clamped at zero. Otherwise the
            // stored initial duration is shown.
            var cdMs = data.countdownInitialMs
            if (data.countdownRunning) {
                cdMs = maxOf(0L, data.countdownTargetMs - System.currentTimeMillis())
            }
            // For example, 3723456 ms gives h=1, m=2, s=3 and hundredths 45, which prints
            // "01:02:03.45". The hour field is dropped while h is zero.
            val sCd = (cdMs / 1000) % 60
            val mCd = ((cdMs / 1000) / 60) % 60
            val hCd = (cdMs / 1000) / 3600
            val msCd = (cdMs % 1000) / 10
            val cdStr = if (hCd > 0) String.format("%02d:%02d:%02d.%02d", hCd, mCd, sCd, msCd)
                        else String.format("%02d:%02d.%02d", mCd, sCd, msCd)
            val cdColor = if (cdMs == 0L) 0xFFFF3333.toInt() else 0xFF00EE88.toInt()

            val cdW = font.width(cdStr)
            val scale = 1.1f
            guiGraphics.pose().pushMatrix()
            // Translating by the scaled width puts the text's right edge at startX. The fill and
            // the text use unscaled offsets, which the 1.1 scale enlarges.
            guiGraphics.pose().translate(startX - (cdW * scale), currentY.toFloat())
            guiGraphics.pose().scale(scale, scale)
            guiGraphics.fill(-2, -2, cdW + 2, font.lineHeight, 0x88000000.toInt())
            guiGraphics.text(font, cdStr, 0, 0, cdColor, false)
            guiGraphics.pose().popMatrix()

            // Advances by the scaled line height, truncated, plus a 10 pixel gap.
            currentY += (font.lineHeight * scale).toInt() + 10
        }

        // --- STOPWATCH ---
        val swShow = data.stopwatchShowOnScreen
        if (swShow && (data.stopwatchRunning || data.stopwatchElapsed > 0L)) {
            var swMs = data.stopwatchElapsed
            if (data.stopwatchRunning) {
                // While running, the time since the last start is added to the banked elapsed
                // total.
                swMs += System.currentTimeMillis() - data.stopwatchStartTime
            }
            val sSw = (swMs / 1000) % 60
            val mSw = ((swMs / 1000) / 60) % 60
            val hSw = (swMs / 1000) / 3600
            val msSw = (swMs % 1000) / 10
            // The hour field is always printed here.
            val swStr = String.format("%02d:%02d:%02d.%02d", hSw, mSw, sSw, msSw)

            val swW = font.width(swStr)
            val scale = 1.1f
            guiGraphics.pose().pushMatrix()
            guiGraphics.pose().translate(startX - (swW * scale), currentY.toFloat())
            guiGraphics.pose().scale(scale, scale)
            guiGraphics.fill(-2, -2, swW + 2, font.lineHeight, 0x88000000.toInt())
            guiGraphics.text(font, swStr, 0, 0, 0xFF00EE88.toInt(), false)
            guiGraphics.pose().popMatrix()
        }
    }
}
