/*
 * Client-side settings screen for a clock item stack. It reads a ClockData from the stack's
 * custom-data component and lets the player edit time mode, custom time, one alarm, format and
 * display colour across tabbed pages. Save & Close sends the data in a ClockUpdatePacket and
 * writes it back onto the stack. Layout is never patched in place: rebuild() clears every widget
 * and recreates the tab row, the active tab's controls and the save button, and many click
 * handlers change data and then relabel their own button or call rebuild(). Rendering paints the
 * panel and tab highlight, then the widgets, then per-tab overlay text whose coordinates repeat
 * the ones the tab builders use, then a live preview panel on the right.
 */
package com.solvafen.client.screen

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.network.ClockUpdatePacket
import com.solvafen.registry.ModBlocks
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1109
import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_4264
import net.minecraft.class_437
import net.minecraft.class_6382
import net.minecraft.class_9279
import net.minecraft.class_9334

/**
 * The screen is given the stack directly, and edits stay in the data field until Save & Close
 * writes them back to the stack.
 */
@Environment(EnvType.CLIENT)
class WristWatchScreen(
    private val itemStack: class_1799,
    private val hand: class_1268?
) : class_437(class_2561.method_43470("Clock Settings")) {

    /**
     * Every tab, every preview frame and the save path read and change this single object; nothing
     * is copied back to the stack before Save & Close.
     */
    private val data: ClockData

    init {
        val cd = ClockData()
        // When the stack has no custom-data component, the default ClockData() is kept unchanged.
        val customData = itemStack.method_57824(class_9334.field_49628)
        if (customData != null) {
            val tag = customData.method_57461()
            cd.load(tag)
        }
        data = cd
    }

    private enum class Tab { SETTINGS, ALARMS, DISPLAY }

    /**
     * rebuild(), tabSettings() and method_25394 use block to choose between the two-tab analog
     * layout and the three-tab layout, while tabDisplay() decides which toggle to show from
     * displayBlock.
     */
    var block: class_2248? = null
        private set
    var displayBlock: class_2248? = null
        private set

    /**
     * Kept across rebuild() calls, so a rebuild redraws the same tab the player last picked.
     */
    private var activeTab   = Tab.SETTINGS

    private var activeAlarmIndex = 0 // Always 0

    // Temporary variables for time adjustment
    private var adjustHour = 0
    /**
     * Seeded from currentTimeHM() when the screen is laid out and whenever the time mode is
     * cycled; the arrow buttons wrap them and copy them into customHour and customMinute.
     */
    private var adjustMinute = 0

    // Layouts
    private val PW = 258
    /**
     * PH is also the height of the preview panel, so both columns share the same top and bottom.
     */
    private val PH = 300
    private val PREV_W = 168
    private val GAP    = 8
    /**
     * These stay 0 until method_25426 runs, and every widget and draw call is placed relative to
     * them.
     */
    private var px = 0; private var py = 0; private var pvx = 0

    // Dark theme colours
    private val BG_PANEL   = 0xDE0C0C1E.toInt()
    private val BG_PREV    = 0xDE05050F.toInt()
    private val BORDER     = 0xFF2244AA.toInt()

    private val TAB_ACTIVE = 0x992255BB.toInt()

    private val COL_LABEL  = 0xFF8899CC.toInt()
    private val COL_TITLE  = 0xFFAABBFF.toInt()

    // ── Init ──

    override fun method_25426() {
        super.method_25426()
        // Example: with a width of 480, totalW is 258 + 8 + 168 = 434, so px = 23 and pvx = 23 +
        // 258 + 8 = 289, which centres both columns together.
        val totalW = PW + GAP + PREV_W
        px = (field_22789  - totalW) / 2
        py = (field_22790 - PH)     / 2
        pvx = px + PW + GAP

        // Initialize adjust time from the current time mode
        val hm = currentTimeHM()
        adjustHour = hm.first
        adjustMinute = hm.second

        // This has to come after px, py and the adjust values are set, because rebuild() places
        // widgets from them.
        rebuild()
    }

    /**
     * Hour and minute for the current time mode, used to seed the arrow adjusters; CUSTOM returns
     * the stored values, so switching to it keeps the stored time on screen.
     */
    private fun currentTimeHM(): Pair<Int, Int> {
        return when (data.timeMode) {
            TimeMode.SYSTEM -> {
                val t = LocalTime.now()
                Pair(t.hour, t.minute)
            }
            TimeMode.CUSTOM -> Pair(data.customHour, data.customMinute)
            TimeMode.GAME   -> {
                // If there is no world yet, GAME mode falls back to 00:00 and does not fail.
                val l = field_22787?.field_1687 ?: return Pair(0, 0)
                DigitalClockBlockEntity.calculateHM(l.method_8532())
            }
        }
    }

    /**
     * Called on every preview frame, so SYSTEM and GAME previews advance live, while CUSTOM always
     * shows its stored time with seconds fixed at 0.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> {
        return when (data.timeMode) {
            TimeMode.SYSTEM -> {
                val t = LocalTime.now()
                Triple(t.hour, t.minute, t.second)
            }
            TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
            TimeMode.GAME   -> {
                val l = field_22787?.field_1687 ?: return Triple(0, 0, 0)
                DigitalClockBlockEntity.calculateHMS(l.method_8532())
            }
        }
    }

    /**
     * Clears all widgets and recreates them for the current block type and activeTab, so every
     * button label shows the current data.
     */
    private fun rebuild() {
        method_37067()
        val isLedAnalogClock = isLedAnalog(block)
        val TAB_Y = py + 6

        // The same nine-block analog test is repeated in method_25394, and the two copies must
        // agree or the tab highlight will not line up with the tab buttons.
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK || block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                block == ModBlocks.BLACK_ANALOG_CLOCK || block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                block == ModBlocks.RED_ANALOG_CLOCK    || block == ModBlocks.GREEN_ANALOG_CLOCK ||
                block == ModBlocks.PURPLE_ANALOG_CLOCK || block == ModBlocks.MAGENTA_ANALOG_CLOCK

        when {
            isLedAnalogClock || isAnalogClock -> {
                // Two tabs split the panel: (258 - 6) / 2 = 126 pixels each, and tab i starts at
                // px + 2 + i * 127.
                val TW = (PW - 6) / 2
                listOf("Settings", "Display").forEachIndexed { i, lbl ->
                    method_37063(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                        activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY
                        rebuild()
                    })
                }
                // The two-tab layout has no Alarms button, so a leftover ALARMS tab falls back to
                // SETTINGS before the content is chosen below.
                if (activeTab == Tab.ALARMS) activeTab = Tab.SETTINGS
            }
            else -> {
                val TW = (PW - 6) / 3
                listOf("Settings", "Alarms", "Display").forEachIndexed { i, lbl ->
                    method_37063(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                        // This relies on the labels being in the same order as the Tab constants
                        // (SETTINGS, ALARMS, DISPLAY); with three tabs each is 84 wide, spaced 85
                        // apart.
                        activeTab = Tab.entries[i]
                        rebuild()
                    })
                }
            }
        }

        // Content starts 22 pixels below the tab row; the overlay methods get this same cY and use
        // it to place their text.
        val cY = TAB_Y + 22

        when (activeTab) {
            Tab.SETTINGS -> tabSettings(cY)
            Tab.ALARMS   -> tabAlarms(cY)
            Tab.DISPLAY  -> tabDisplay(cY)
        }

        // Sends the packet, saves the data into a fresh tag, replaces the stack's custom-data
        // component with it and then closes the screen; closing any other way keeps none of the
        // edits.
        method_37063(btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) {
            ClientPlayNetworking.send(ClockUpdatePacket(class_2338.field_10980, data))

            val tag = class_2487()
            data.save(tag)
            itemStack.method_57379(
                class_9334.field_49628,
                class_9279.method_57456(tag)
            )

            method_25419()
        })
    }

    // ── Time Settings Tab ──

    private fun tabSettings(cY: Int) {
        // Whether the layout is LED analog here depends on the block property, as in rebuild(), not
        // on the block at the world origin.
        val isLedAnalogClock = isLedAnalog(block)

        var y = cY + 20

        val modeStr = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME -> "[ Game Time ]"
        }
        // Each click cycles SYSTEM → CUSTOM → GAME → SYSTEM and relabels this button directly
        // without a rebuild, then reseeds the adjusters from the new mode's time.
        method_37063(btn(modeStr, px + 8, y, PW - 16, 18) {
            val mode = when(data.timeMode) {
                TimeMode.SYSTEM -> TimeMode.CUSTOM
                TimeMode.CUSTOM -> TimeMode.GAME
                TimeMode.GAME   -> TimeMode.SYSTEM
            }
            data.timeMode = mode
            val label = when (data.timeMode) {
                TimeMode.SYSTEM -> "[ System Time ]"
                TimeMode.CUSTOM -> "[ Custom Time ]"
                TimeMode.GAME -> "[ Game Time ]"
            }
            it.method_25355(class_2561.method_43470(label))
            // Reset adjust time when switching modes
            val hm = currentTimeHM()
            adjustHour = hm.first
            adjustMinute = hm.second
        })
        y += 26

        // Time Adjustment Widgets (Always Visible)
        // Row: [<<] [>>]   HOUR   [<<] [>>]
        val colH = px + 14
        // The two column origins are 118 apart; overlaySettings centres its HOUR and MIN labels 44
        // to the right of each, between the two arrows at +0 and +62.
        val colM = px + 14 + 118

        // Any arrow press forces CUSTOM mode and stores the adjusted time, then rebuilds so the
        // mode button's label shows the new mode.
        fun updateCustom() {
            data.timeMode = TimeMode.CUSTOM
            data.customHour = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }

        // Hour
        method_37063(btn("<<", colH, y, 26, 22) {
            // Adding 24 before the modulo keeps the value from going negative: 0 steps back to (0
            // - 1 + 24) % 24 = 23, and 23 forward gives 0.
            adjustHour = (adjustHour - 1 + 24) % 24
            updateCustom()
        })
        method_37063(btn(">>", colH + 62, y, 26, 22) {
            adjustHour = (adjustHour + 1) % 24
            updateCustom()
        })

        // Minute
        method_37063(btn("<<", colM, y, 26, 22) {
            // Minutes wrap the same way, so 0 steps back to 59.
            adjustMinute = (adjustMinute - 1 + 60) % 60
            updateCustom()
        })
        method_37063(btn(">>", colM + 62, y, 26, 22) {
            adjustMinute = (adjustMinute + 1) % 60
            updateCustom()
        })
        y += 32

        // For LED analog clocks the Screen button takes the full width of 242, since the Alarms
        // button is left out; otherwise each half is (258 - 20) / 2 = 119 wide, with a 4-pixel
        // gap.
        val hw = if (isLedAnalogClock) PW - 16 else (PW - 20) / 2

        method_37063(btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, hw, 18) {
            data.screenEnabled = !data.screenEnabled
            it.method_25355(class_2561.method_43470(if (data.screenEnabled) "Screen: ON" else "Screen: OFF"))
        })

        if (!isLedAnalogClock) {
            method_37063(btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + hw + 4, y, hw, 18) {
                data.alarmGlobalMute = !data.alarmGlobalMute
                it.method_25355(class_2561.method_43470(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON"))
            })
        }
        y += 24
        method_37063(btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour", px + 8, y, PW - 16, 18) {
            data.use24HourFormat = !data.use24HourFormat
            it.method_25355(class_2561.method_43470(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour"))
        })
        // The animation row is added only for the round digital clock.
        val isRoundClock = block == ModBlocks.ROUND_DIGITAL_CLOCK

        if (isRoundClock) {
            y += 24
            val animStr = when (data.animMode) {
                0 -> "Anim: Fill"
                1 -> "Anim: Dot"
                2 -> "Anim: Sweep"
                else -> "Anim: Breathe"
            }
            method_37063(btn(animStr, px + 8, y, PW - 16, 18) {
                // animMode cycles 0 → 1 → 2 → 3 → 0, and any value outside 0..2, including stale
                // ones, is labelled Breathe.
                data.animMode = (data.animMode + 1) % 4
                val newStr = when (data.animMode) {
                    0 -> "Anim: Fill"
                    1 -> "Anim: Dot"
                    2 -> "Anim: Sweep"
                    else -> "Anim: Breathe"
                }
                it.method_25355(class_2561.method_43470(newStr))
            })
        }
    }

    // ── Alarms Tab ──

    private fun tabAlarms(cY: Int) {
        var y = cY + 12
        // Reading index 0 assumes the alarm list is not empty.
        val alarm = data.alarms[0] // Simplified: Always show first alarm

        // Big Dual EditBox Setup
        val bW = 62; val bH = 34
        val centerX = px + PW / 2
        val hhX = centerX - bW - 10
        val mmX = centerX + 10

        val hhBox = class_342(field_22787!!.field_1772, hhX, y, bW, bH, class_2561.method_43470("HH"))
        // Each box takes at most two characters and, through the filter, only digits, so an empty
        // box or a value like 99 can still appear in it.
        hhBox.method_1880(2)
        hhBox.method_1852(String.format("%02d", alarm.hour))
        hhBox.method_1890 { s -> s.all { it.isDigit() } }
        hhBox.method_1863 { s ->
            val v = s.toIntOrNull()
            // Only in-range values are stored: typing 25 or clearing the box leaves alarm.hour at
            // its previous value while the box shows the new text.
            if (v != null && v in 0 until 24) alarm.hour = v
        }
        method_37063(hhBox)

        val mmBox = class_342(field_22787!!.field_1772, mmX, y, bW, bH, class_2561.method_43470("MM"))
        mmBox.method_1880(2)
        mmBox.method_1852(String.format("%02d", alarm.minute))
        mmBox.method_1890 { s -> s.all { it.isDigit() } }
        mmBox.method_1863 { s ->
            val v = s.toIntOrNull()
            if (v != null && v in 0 until 60) alarm.minute = v
        }
        method_37063(mmBox)

        // ON/OFF Toggle to the right
        method_37063(btn(if (alarm.enabled) "ON" else "OFF", mmX + bW + 8, y + 7, 42, 20) {
            alarm.enabled = !alarm.enabled
            it.method_25355(class_2561.method_43470(if (alarm.enabled) "ON" else "OFF"))
        })
        y += bH + 10

        // The row holds three buttons of (258 - 8) / 3 = 83 pixels, 84 apart; overlayAlarms uses
        // the same numbers to highlight the selected one.
        val soundBW = (PW - 8) / 3
        AlarmSound.entries.forEachIndexed { si, s ->
            method_37063(btn(s.displayName, px + 4 + si * (soundBW + 1), y, soundBW, 17) {
                alarm.sound = s
                // Play preview
                val se = when (s) {
                    AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                // Picking a sound stores it on the alarm and plays it at once as a preview; if the
                // client is missing, nothing is played.
                field_22787?.method_1483()?.method_4873(class_1109.method_4757(se, 1f, 1f))
            })
        }
        y += 26

        // Test Playback
        method_37063(btn("Play Alarm Sound", px + 8, y, PW - 16, 18) {
            // Plays whichever sound is currently stored, using the same enum-to-sound mapping as
            // the selector buttons.
            val se = when (alarm.sound) {
                AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
            }
            field_22787?.method_1483()?.method_4873(class_1109.method_4757(se, 1f, 1f))
        })
    }

    // ── Display Tab ──

    private fun tabDisplay(cY: Int) {
        val SW = 54; val SH = 26; val COLS = 4

        // Swatches fill a four-column grid with 58-pixel and 32-pixel steps, so palette index 5
        // lands in column 1, row 1 at (px + 66, cY + 44).
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS; val row = i / COLS
            // The selected state is a lambda, so each swatch re-checks displayColor on every
            // frame; a click also rebuilds the screen.
            method_37063(ColorButton(
                px + 8 + col * (SW + 4), cY + 12 + row * (SH + 6), SW, SH, hex,
                { data.displayColor == hex },
                { data.displayColor = hex; rebuild() }
            ))
        }

        val isAnalogClock = displayBlock == ModBlocks.NORMAL_ANALOG_CLOCK || displayBlock == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                displayBlock == ModBlocks.ORANGE_ANALOG_CLOCK ||
                displayBlock == ModBlocks.BLACK_ANALOG_CLOCK || displayBlock == ModBlocks.YELLOW_ANALOG_CLOCK ||
                displayBlock == ModBlocks.RED_ANALOG_CLOCK || displayBlock == ModBlocks.GREEN_ANALOG_CLOCK ||
                displayBlock == ModBlocks.PURPLE_ANALOG_CLOCK || displayBlock == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isAnalogClock) {
            // Seconds toggle for analog
            val sY = cY + 12 + 2 * (SH + 6) + 4
            // The toggle is placed at cY + 80, just below the second swatch row, so it clears the
            // grid only while the palette has at most eight entries.
            method_37063(btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds", px + 8, sY, PW - 16, 18) {
                data.showSeconds = !data.showSeconds
                it.method_25355(class_2561.method_43470(if (data.showSeconds) "Hide Seconds" else "Show Seconds"))
            })
        } else if (!isLedAnalog(displayBlock)){
            // Font Toggle for digital
            val sY = cY + 12 + 2 * (SH + 6) + 4
            // Unlike the other toggles this one also rebuilds after relabelling itself.
            method_37063(btn(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment", px + 8, sY, PW - 16, 18) {
                data.showNumbers = !data.showNumbers
                it.method_25355(class_2561.method_43470(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment"))
                rebuild()
            })
        }
    }
    /**
     * Shared test used by rebuild(), tabSettings(), tabDisplay() and method_25394.
     */
    private fun isLedAnalog(block: class_2248?): Boolean {
        return block == ModBlocks.LED_ANALOG_CLOCK || block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
                block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
    }

    // ── Render ──

    override fun method_25420(guiGraphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Darken game world so the panel stands out
        guiGraphics.method_25294(0, 0, field_22789, field_22790, 0xAA000000.toInt())
    }

    /**
     * Order matters here: the panel and tab highlight are drawn first, the widgets next, then the
     * text overlays on top of them, and last the preview.
     */
    override fun method_25394(guiGraphics: class_332, mouseX: Int, mouseY: Int, tickDelta: Float) {
        val f = field_22787!!.field_1772

        guiGraphics.method_25294(px, py, px + PW, py + PH, BG_PANEL)
        guiGraphics.method_49601(px, py, PW, PH, BORDER)

        // Top-Left Title styling
        // Positioned above the panel (py - 18)
        guiGraphics.method_51448().method_22903()
        // The push, translate, scale and pop sequence draws the title at 1.5x just above the panel
        // without changing later drawing.
        guiGraphics.method_51448().method_22904((px + 10).toDouble(), (py - 18).toDouble(), 0.0)
        guiGraphics.method_51448().method_22905(1.5f, 1.5f, 1f)
        guiGraphics.method_51433(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        guiGraphics.method_51448().method_22909()

        val TAB_Y = py + 6

        // Check if LED analog clock
        val isLedAnalogClock = isLedAnalog(block)
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                block == ModBlocks.BLACK_ANALOG_CLOCK || block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                block == ModBlocks.RED_ANALOG_CLOCK || block == ModBlocks.GREEN_ANALOG_CLOCK ||
                block == ModBlocks.PURPLE_ANALOG_CLOCK || block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isLedAnalogClock || isAnalogClock) {
            val TW = (PW - 6) / 2
            // In the two-tab layout any tab other than SETTINGS is highlighted in the second slot,
            // matching the button order set in rebuild().
            val tabIndex = if (activeTab == Tab.SETTINGS) 0 else 1
            guiGraphics.method_25294(px + 2 + tabIndex * (TW + 1), TAB_Y, px + 2 + tabIndex * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else {
            val TW = (PW - 6) / 3
            // Here the ordinal gives the slot, using the same 84-wide and 85-step geometry as the
            // three tab buttons.
            guiGraphics.method_25294(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y, px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        }

        val cY = TAB_Y + 22
        super.method_25394(guiGraphics, mouseX, mouseY, tickDelta)

        when (activeTab) {
            Tab.SETTINGS -> overlaySettings(guiGraphics, f, cY)
            Tab.ALARMS   -> overlayAlarms(guiGraphics, f, cY)
            Tab.DISPLAY  -> overlayDisplay(guiGraphics, f, cY)
        }

        renderPreview(guiGraphics, f)
    }

    private fun overlaySettings(guiGraphics: class_332, f: class_327, cY: Int) {
        // Draw Current Adjust Time Preview at the TOP
        val timeStr = String.format("%02d : %02d", adjustHour, adjustMinute)
        guiGraphics.method_51448().method_22903()
        // The text is drawn centred at the origin after translating to the panel's middle, so
        // scaling by 1.6 keeps it centred.
        guiGraphics.method_51448().method_22904((px + PW/2).toDouble(), (cY + 2).toDouble(), 0.0)
        guiGraphics.method_51448().method_22905(1.6f, 1.6f, 1f)
        guiGraphics.method_25300(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.method_51448().method_22909()

        // Draw Labels HOUR / MIN
        val y2 = cY + 20 + 28
        // y2 + 5 is cY + 53, which puts the labels inside the arrow row, since tabSettings places
        // it at cY + 46 with a height of 22.
        guiGraphics.method_25300(f, "HOUR", px + 14 + 44, y2 + 5, COL_LABEL)
        guiGraphics.method_25300(f, "MIN", px + 14 + 118 + 44, y2 + 5, COL_LABEL)
    }

    private fun overlayAlarms(guiGraphics: class_332, f: class_327, cY: Int) {
        val bW = 62
        val bH = 34
        // BOX_Y, hhX and mmX repeat the values in tabAlarms, so the labels and colon line up with
        // the edit boxes.
        val BOX_Y = cY + 12

        // Center HH : MM
        val centerX = px + PW / 2
        val hhX = centerX - bW - 10
        val mmX = centerX + 10

        // Labels above boxes
        guiGraphics.method_25300(f, "HH", hhX + bW/2, BOX_Y - 9, COL_LABEL)
        guiGraphics.method_25300(f, "MM", mmX + bW/2, BOX_Y - 9, COL_LABEL)

        // Colon in middle
        guiGraphics.method_51448().method_22903()
        guiGraphics.method_51448().method_22904((centerX - 2).toDouble(), (BOX_Y + 9).toDouble(), 0.0)
        guiGraphics.method_51448().method_22905(1.5f, 1.5f, 1f)
        guiGraphics.method_51433(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        guiGraphics.method_51448().method_22909()

        // Sound selector (Row 3) backgrounds
        val alarm = data.alarms[0]
        val soundBW = (PW - 8) / 3
        // cY + 12 + 34 + 10 matches the y that tabAlarms reaches after the edit boxes, which is
        // where the sound row starts.
        val soundY = cY + 12 + bH + 10
        AlarmSound.entries.forEachIndexed { si, s ->
            if (alarm.sound == s)
                // Only the stored sound's slot gets the tint; it is painted after the widgets, so
                // it lies over that button.
                guiGraphics.method_25294(px + 4 + si * (soundBW + 1), soundY, px + 4 + si * (soundBW + 1) + soundBW, soundY + 17, 0x6600CCFF)
        }

        // Draw small alarm indicator
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        val labelY = soundY + 26
        // The indicator is 4×10 and sits at the left edge of the Play Alarm Sound row, 26 below
        // the sound row.
        guiGraphics.method_25294(px + 8, labelY + 4, px + 12, labelY + 14, dotColor)
    }

    private fun overlayDisplay(guiGraphics: class_332, f: class_327, cY: Int) {
        guiGraphics.method_25303(f, "Pick display colour:", px + 8, cY + 2, COL_LABEL)
    }

    /**
     * Indexed by digit 0–9; bit i of an entry lights segments[i] in drawGuiDigit.
     */
    private val DIGIT_SEGMENTS = intArrayOf(
        0b0111111, 0b0000110, 0b1011011, 0b1001111, 0b1100110,
        0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111,
    )

    /**
     * Draws the right-hand column: a watch face with the live time in the chosen font, colour and
     * format, or an OFF label, followed by a colour swatch, its hex code and the mode name.
     */
    private fun renderPreview(guiGraphics: class_332, f: class_327) {
        val pw = PREV_W; val ph = PH
        guiGraphics.method_25294(pvx, py, pvx + pw, py + ph, BG_PREV)
        guiGraphics.method_49601(pvx, py, pw, ph, BORDER)
        guiGraphics.method_25300(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // Screen area background (dark)
        guiGraphics.method_25294(pvx + 8, py + 26, pvx + pw - 8, py + ph - 56, 0xFF080810.toInt())

        // "OFF" text when disabled
        if (data.screenEnabled) {
            val colorARGB = hexToARGB(data.displayColor)
            // Fetched on every frame, so the preview always follows the current timeMode.
            val (rawH, m, s) = currentLiveTime()
            var h = rawH
            // AM or PM is decided from the 24-hour value before it is converted for display.
            val isPM = h >= 12

            // Handle 12/24 Hour Format for the wrist watch preview
            if (!data.use24HourFormat) {
                // For example 0 becomes 12 AM, 13 becomes 1 PM and 12 stays 12 PM.
                h %= 12
                if (h == 0) h = 12
            }

            // Watch Preview (Simplified for GUI)
            val cx = pvx + pw / 2
            // The centre of the dark screen area, which runs from py + 26 to py + 244: py + 26 +
            // 218 / 2 = py + 135.
            val cy = py + 26 + (ph - 56 - 26) / 2

            // Body shadow
            guiGraphics.method_25294(cx - 30, cy - 60, cx + 30, cy + 60, 0xFF111111.toInt())
            // Rubber edges
            guiGraphics.method_25294(cx - 45, cy - 45, cx + 45, cy + 45, 0xFF444444.toInt())
            guiGraphics.method_25294(cx - 45, cy - 45, cx + 45, cy - 35, 0xFF222222.toInt()) // Top
            guiGraphics.method_25294(cx - 45, cy + 35, cx + 45, cy + 45, 0xFF222222.toInt()) // Bottom
            guiGraphics.method_25294(cx - 45, cy - 35, cx - 35, cy + 35, 0xFF222222.toInt()) // Left
            guiGraphics.method_25294(cx + 35, cy - 35, cx + 45, cy + 35, 0xFF222222.toInt()) // Right
            // Face
            guiGraphics.method_25294(cx - 35, cy - 35, cx + 35, cy + 35, 0xFF050505.toInt())

            // 7-Segment Digits Constants (Left-flat design)
            val digitW = 8
            val digitH = 14
            val spacing = 3
            val colonW = 4
            // Four digits of 8, a colon of 4 and four gaps of 3 give 48, the exact width drawn
            // below, so startX = cx - 24 centres the digits.
            val totalW = digitW*4 + spacing*4 + colonW
            val startX = cx - totalW/2
            val startY = cy - digitH/2

            // Pixel mode centres the scaled text by subtracting half of its scaled width and
            // height from the centre.
            if (data.showNumbers) {
                // Pixel font for preview
                val timeText = String.format("%02d:%02d", h, m)
                val scale = 1.5f
                guiGraphics.method_51448().method_22903()
                guiGraphics.method_51448().method_22904(
                    (cx - f.method_1727(timeText) * scale / 2).toDouble(),
                    (cy - f.field_2000 * scale / 2).toDouble(),
                    0.0
                )
                guiGraphics.method_51448().method_22905(scale, scale, 1f)
                guiGraphics.method_51433(f, timeText, 0, 0, colorARGB, false)
                guiGraphics.method_51448().method_22909()
            } else {
                var currX = startX
                // Tens and units are drawn separately, so single-digit hours get a leading zero,
                // for example 9 shows as 0 and 9.
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, h / 10, colorARGB); currX += digitW + spacing
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, h % 10, colorARGB); currX += digitW + spacing
                drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorARGB); currX += colonW + spacing
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, m / 10, colorARGB); currX += digitW + spacing
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, m % 10, colorARGB)
            }

            // AM/PM in preview for 12-hour mode
            if (!data.use24HourFormat) {
                val ampmStr = if (isPM) "PM" else "AM"
                guiGraphics.method_51448().method_22903()
                val ampmScale = 0.65f
                // Position to the right of the digits
                val ax = cx + totalW / 2 + 3
                // The AM/PM label sits 3 pixels right of the digit block and is centred vertically
                // on the digits at 0.65x scale.
                val ay = startY + digitH / 2 - (f.field_2000 * ampmScale) / 2
                guiGraphics.method_51448().method_22904(ax.toDouble(), ay.toDouble(), 0.0)
                guiGraphics.method_51448().method_22905(ampmScale, ampmScale, 1f)
                guiGraphics.method_51433(f, ampmStr, 0, 0, colorARGB, false)
                guiGraphics.method_51448().method_22909()
            }
        } else {
            // The OFF label is drawn in place of the whole watch face.
            guiGraphics.method_25300(f, "[ OFF ]", pvx + pw / 2, py + (ph - 56) / 2, 0xFF333344.toInt())
        }

        // Color swatch under preview
        guiGraphics.method_25294(pvx + 8, py + ph - 50, pvx + pw - 8, py + ph - 34, hexToARGB(data.displayColor))
        // The hex code is shown upper-cased as stored, including any characters that hexToARGB
        // would drop.
        guiGraphics.method_25300(f, "#${data.displayColor.uppercase()}", pvx + pw / 2, py + ph - 28, COL_LABEL)

        // Show Time Mode Text at the very bottom
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }
        guiGraphics.method_25300(f, modeLabel, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    // ── Widget helpers ──

    @Environment(EnvType.CLIENT)
    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit
    ) : class_4264(x, y, w, h, class_2561.method_43473()) {
        /**
         * The swatch is a flat rectangle of its own colour; it gets a white outline while
         * selected, or a grey one while only hovered.
         */
        override fun method_48579(guiGraphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            val argb = hexToARGB(colorHex)
            guiGraphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, argb)
            if (isSelected()) {
                guiGraphics.method_49601(method_46426() - 1, method_46427() - 1, field_22758 + 2, field_22759 + 2, 0xFFFFFFFF.toInt())
            } else if (field_22762) {
                guiGraphics.method_49601(method_46426() - 1, method_46427() - 1, field_22758 + 2, field_22759 + 2, 0xFFAAAAAA.toInt())
            }
        }
        /**
         * The click goes straight to the callback supplied by tabDisplay.
         */
        override fun method_25306() {
            onClick()
        }
        /**
         * Nothing is added for narration, so the swatches have no spoken description.
         */
        override fun method_47399(builder: class_6382) {}
    }

    /**
     * Builds the seven segment rectangles as {x, y, width, height} and fills only those whose bit
     * is set in the digit's mask.
     */
    private fun drawGuiDigit(guiGraphics: class_332, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // Stroke width is a fifth of the digit width, but at least 1; for w = 8 it is 1, which
        // makes each vertical segment 14 / 2 - 1 - 1 = 5 pixels tall.
        val t = (w * 0.2f).toInt().coerceAtLeast(1)
        // digit must be between 0 and 9, or the lookup throws.
        val mask = DIGIT_SEGMENTS[digit]
        val segments = arrayOf(
            intArrayOf(x + t, y, w - 2 * t, t),                     // Top
            intArrayOf(x + w - t, y + t, t, h / 2 - 1 - t),        // TopRight
            intArrayOf(x + w - t, y + h / 2 + 1, t, h / 2 - 1 - t), // BotRight
            intArrayOf(x + t, y + h - t, w - 2 * t, t),             // Bot
            intArrayOf(x, y + h / 2 + 1, t, h / 2 - 1 - t),         // BotLeft (Flat left flush)
            intArrayOf(x, y + t, t, h / 2 - 1 - t),                 // TopLeft (Flat left flush)
            intArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t)      // Mid
        )

        for (i in 0 until 7) {
            // Bit 0 stands for the top segment, bits 1–5 go round clockwise, and bit 6 is the
            // middle, following the order of the array above.
            if ((mask and (1 shl i)) != 0) {
                val s = segments[i]
                guiGraphics.method_25294(s[0], s[1], s[0] + s[2], s[1] + s[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(guiGraphics: class_332, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // With w = 4, t is 1 and h = 14, so the two dots cover rows y+5..y+6 and y+8..y+9, centred
        // at x + 2.
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        guiGraphics.method_25294(x + w / 2 - t / 2, y + h / 2 - t * 2, x + w / 2 - t / 2 + t, y + h / 2 - t * 2 + t, colorARGB)
        guiGraphics.method_25294(x + w / 2 - t / 2, y + h / 2 + t, x + w / 2 - t / 2 + t, y + h / 2 + t * 2, colorARGB)
    }

    /**
     * Strips a leading '#', keeps up to six hex digits and forces the alpha to full, so "#FF8800"
     * becomes 0xFFFF8800; text that fails to parse gives the fixed fallback colour.
     */
    private fun hexToARGB(hex: String): Int = try {
        (0xFF000000.toInt() or hex.trimStart('#').take(6).toInt(16))
    } catch (e: Exception) { 0xFF00FF41.toInt() }

    /**
     * The new button is handed to action, which lets a handler relabel the button that was
     * clicked.
     */
    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, action: (class_4185) -> Unit) =
        class_4185.method_46430(class_2561.method_43470(label)) { action(it) }
            .method_46434(x, y, w, h).method_46431()

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    override fun method_25421() = false
}
