/*
 * Draws the local time as an HH:MM clock built from seven-segment style rectangles near the
 * top-right of the menu. renderMainMenuClock saves the drawn box in the last* fields, and
 * mouseClicked tests clicks against that box, so hits only line up after a render has run. A left
 * click inside the box advances colorIndex, which sets the color of later frames.
 */
package com.solvafen.client.hud

import java.time.LocalTime
import net.minecraft.client.gui.GuiGraphicsExtractor

/** Affiche une horloge numérique stylisée sur le menu principal avec des couleurs et segments variables. */
object MainMenuClock {

    /**
     * This value only grows and is reduced modulo COLORS.size when read, so the colors wrap
     * around.
     */
    private var colorIndex = 0
    private val COLORS = intArrayOf(
        0xFFFF2200.toInt(), // Rouge orangé
        0xFF00FF00.toInt(), // Vert vif
        0xFF0088FF.toInt(), // Bleu vif
        0xFFFFFF00.toInt(), // Jaune
        0xFFFF00FF.toInt(), // Rose vif
        0xFF00FFFF.toInt(), // Turquoise
        0xFFFFFFFF.toInt(), // Blanc
        0xFFFF8800.toInt()  // Orange
    )

    /**
     * These hold the bounds of the last rendered clock. They are all zero before the first render.
     */
    private var lastX = 0
    private var lastY = 0
    private var lastW = 0
    private var lastH = 0

    // Table des 7 segments [g, f, e, d, c, b, a]
    private val DIGIT_SEGMENTS = intArrayOf(
        0b0111111,  // 0
        0b0000110,  // 1
        0b1011011,  // 2
        0b1001111,  // 3
        0b1100110,  // 4
        0b1101101,  // 5
        0b1111101,  // 6
        0b0000111,  // 7
        0b1111111,  // 8
        0b1101111   // 9
    )

    private fun drawGuiDigit(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // The thickness is a fifth of the width, at least 1, so an 18-pixel digit gets 3.
        val t = (w * 0.2f).toInt().coerceAtLeast(1) // épaisseur du segment
        val mask = DIGIT_SEGMENTS[digit]
        
        // Each entry is x, y, width, height, and entry i is drawn when bit i of the mask is set.
        // Upper verticals end at h/2-1 and lower ones start at h/2+1.
        val segs = arrayOf(
            intArrayOf(x + t,         y,               w - 2 * t, t),            // a (haut)
            intArrayOf(x + w - t,     y + t,           t,         h / 2 - 1 - t),// b (haut droite)
            intArrayOf(x + w - t,     y + h / 2 + 1,   t,         h / 2 - 1 - t),// c (bas droite)
            intArrayOf(x + t,         y + h - t,       w - 2 * t, t),            // d (bas)
            intArrayOf(x,             y + h / 2 + 1,   t,         h / 2 - 1 - t),// e (bas gauche)
            intArrayOf(x,             y + t,           t,         h / 2 - 1 - t),// f (haut gauche)
            intArrayOf(x + t,         y + h / 2 - t / 2, w - 2 * t, t)           // g (milieu)
        )

        for (i in 0 until 7) {
            if ((mask and (1 shl i)) != 0) {
                val s = segs[i]
                guiGraphics.fill(s[0], s[1], s[0] + s[2], s[1] + s[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // The two dots are squares of side t, which is 3 for a width of 8. With h=34 they span
        // y+11 to y+14 and y+20 to y+23.
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        guiGraphics.fill(x + w / 2 - t / 2, y + h / 2 - t * 2, x + w / 2 - t / 2 + t, y + h / 2 - t * 2 + t, colorARGB)
        guiGraphics.fill(x + w / 2 - t / 2, y + h / 2 + t,     x + w / 2 - t / 2 + t, y + h / 2 + t * 2, colorARGB)
    }

    fun renderMainMenuClock(guiGraphics: GuiGraphicsExtractor, width: Int, height: Int) {
        val now = LocalTime.now()
        val hours = now.hour
        val minutes = now.minute

        val digitW = 18
        val digitH = 34
        val spacing = 6
        val colonW = 8
        // 4*18 + 4*6 + 8 = 104, which matches the four gaps drawn below.
        val totalW = digitW * 4 + spacing * 4 + colonW

        val startX = width - totalW - 20
        val startY = 15

        lastX = startX
        lastY = startY
        lastW = totalW
        lastH = digitH

        val colorLED = COLORS[colorIndex % COLORS.size]

        var currX = startX
        drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours / 10, colorLED)
        currX += digitW + spacing
        drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours % 10, colorLED)
        currX += digitW + spacing

        // The colon is drawn only in the first half of each wall-clock second, so it blinks, but
        // its space is kept either way.
        if (System.currentTimeMillis() % 1000 < 500) {
            drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorLED)
        }
        currX += colonW + spacing

        drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes / 10, colorLED)
        currX += digitW + spacing
        drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes % 10, colorLED)
    }

    fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (button == 0) { // Clic gauche
            // This is an inclusive test against the box from the last render. Only button 0
            // counts, and returning true marks the click as handled.
            if (mouseX >= lastX && mouseX <= lastX + lastW && mouseY >= lastY && mouseY <= lastY + lastH) {
                colorIndex++ // Cycle vers la couleur suivante !
                return true
            }
        }
        return false
    }
}
