/*
 * Settings screen for the clock block at blockPos. It edits a working copy of ClockData through
 * tabbed widgets next to a live preview, and sends that copy to the server with ClockUpdatePacket
 * on Save & Close. method_25426 places the panels and seeds the hour and minute adjusters, then
 * rebuild lays out the tab buttons, the active tab's widgets and the save button; every tab switch
 * and several edits call rebuild again. The block found at blockPos chooses a two-tab layout
 * (analog and LED analog clocks) or a three-tab layout with Alarms. Each frame draws the panels,
 * lets the base class draw the widgets, then draws labels whose coordinates repeat the widget
 * layout, and finally the preview, which reads the same data object the buttons change.
 */
package com.solvafen.client.screen

import com.solvafen.block.NormalAnalogClockBlock
import com.solvafen.block.PinkDeskClockBlock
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
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_342
import net.minecraft.class_4185
import net.minecraft.class_4264
import net.minecraft.class_437
import net.minecraft.class_6382

/**
 * Clock Settings GUI.
 * Tabs: Settings | Alarms | Display
 *
 * The Alarms tab shows only Alarm 1.
 */
@Environment(EnvType.CLIENT)
class ClockScreen(
    private val blockPos: class_2338,
    private val initialData: ClockData
) : class_437(class_2561.method_43470("Clock Settings")) {

    /**
     * Working copy edited by every widget. It gets a new mutable list built from it.copy() of each
     * alarm, so edits go into that list rather than into initialData.alarms. Nothing is sent until
     * Save & Close.
     */
    private val data        = initialData.copy(alarms = initialData.alarms.map { it.copy() }.toMutableList())
    /**
     * Survives rebuild, so a tab switch only changes this field and then rebuilds the layout for
     * it.
     */
    private var activeTab   = Tab.SETTINGS
    /**
     * Not read anywhere in this class; the Alarms tab always edits data.alarms[0].
     */
    private var activeAlarmIndex = 0

    /**
     * Hour shown on the Settings tab. It is seeded from currentTimeHM on init and on every mode
     * change, and is written to customHour only when an arrow is pressed.
     */
    private var adjustHour   = 0
    private var adjustMinute = 0

    // ── Layout constants ──────────────────────────────────────────────────────
    private val PW      = 258   // panel width (controls)
    /**
     * Both panels use this height, and the Save & Close button is anchored 24 px above its bottom
     * edge.
     */
    private val PH      = 300   // panel height
    private val PREV_W  = 168   // preview panel width
    private val GAP     = 8     // gap between the two panels
    /**
     * px, py and pvx are recomputed in method_25426 from the screen size, so they are only valid
     * after init has run.
     */
    private var px = 0          // panel left x
    private var py = 0          // panel top y
    private var pvx = 0         // preview panel left x

    /**
     * ARGB colours: the top byte is alpha, and toInt keeps the bit pattern as a negative Int.
     */
    private val BG_PANEL  = 0xDE0C0C1E.toInt()
    private val BG_PREV   = 0xDE05050F.toInt()
    private val BORDER    = 0xFF2244AA.toInt()
    private val TAB_ACTIVE= 0x992255BB.toInt()
    private val COL_LABEL = 0xFF8899CC.toInt()
    private val COL_TITLE = 0xFFAABBFF.toInt()

    // Seven-segment bit masks for digits 0-9 (bit 0 = top ... bit 6 = middle)
    private val DIGIT_SEGMENTS = intArrayOf(
        0b0111111, 0b0000110, 0b1011011, 0b1001111, 0b1100110,
        0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111
    )

    /**
     * The constant order matters: the three-tab layout picks tabs with Tab.entries[i] and
     * highlights with ordinal, so it must match the button order Settings, Alarms, Display.
     */
    private enum class Tab { SETTINGS, ALARMS, DISPLAY }

    /**
     * Centres both panels as one block. With PW 258, GAP 8 and PREV_W 168 the total width is 434,
     * so on an 854-wide screen px = (854 - 434) / 2 = 210 and pvx = 210 + 258 + 8 = 476.
     */
    override fun method_25426() {
        super.method_25426()
        val totalW = PW + GAP + PREV_W
        px  = (field_22789  - totalW) / 2
        py  = (field_22790 - PH)     / 2
        pvx = px + PW + GAP
        // Seeds the adjusters from the clock's current time, so the Settings readout starts at the
        // time the clock shows now.
        val hm = currentTimeHM()
        adjustHour   = hm.first
        adjustMinute = hm.second
        rebuild()
    }

    /**
     * Gets the hour and minute for the active mode: SYSTEM uses the local wall clock, CUSTOM uses
     * the stored values, and GAME goes through DigitalClockBlockEntity.calculateHM. GAME falls
     * back to 0:00 when field_22787 or its field_1687 is null.
     */
    private fun currentTimeHM(): Pair<Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); Pair(t.hour, t.minute) }
        TimeMode.CUSTOM -> Pair(data.customHour, data.customMinute)
        else            -> field_22787?.field_1687?.let { DigitalClockBlockEntity.calculateHM(it.method_8532()) } ?: Pair(0, 0)
    }

    /**
     * Same choice as currentTimeHM but with seconds, which CUSTOM fixes at 0. The preview calls it
     * every frame, so SYSTEM and GAME times move while the screen is open.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); Triple(t.hour, t.minute, t.second) }
        TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
        else            -> field_22787?.field_1687?.let { DigitalClockBlockEntity.calculateHMS(it.method_8532()) } ?: Triple(0, 0, 0)
    }

    /**
     * Builds the whole widget set from the current data and activeTab. Handlers that change the
     * layout call it, while handlers that only change their own label update in place through the
     * button passed to them.
     */
    private fun rebuild() {
        method_37067()

        // The block is looked up again on each rebuild. A null world or lookup result makes block
        // null, which matches none of the clock checks and gives the three-tab layout.
        val block = field_22787?.field_1687?.method_8320(blockPos)?.method_26204()
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || block == ModBlocks.LARGE_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        val TAB_Y = py + 6

        // This type check is separate from the explicit block lists used in tabSettings,
        // tabDisplay and method_25394. Tab layout and tab contents each follow their own test.
        val isAnalogClock = block is NormalAnalogClockBlock

        // LED analog and analog clocks share the two tabs, Settings and Display
        if (isLedAnalogClock || isAnalogClock) {
            // Two tabs share the width less 6 px: (258 - 6) / 2 = 126 px each, and tab i starts at
            // px + 2 + i * 127 with a 1 px gap.
            val TW = (PW - 6) / 2
            listOf("Settings", "Display").forEachIndexed { i, lbl ->
                method_37063(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    // Tab index 1 maps to DISPLAY, not ALARMS, because the enum has three entries
                    // and this layout has two.
                    activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY
                    rebuild()
                })
            }
            // The two-tab layout has no Alarms tab, so an ALARMS tab left over from before falls
            // back to SETTINGS.
            if (activeTab == Tab.ALARMS) activeTab = Tab.SETTINGS
        } else {
            // 3 tab buttons for Digital Wall Clock
            val TW = (PW - 6) / 3
            // (258 - 6) / 3 = 84 px per tab; tab i starts at px + 2 + i * 85.
            listOf("Settings", "Alarms", "Display").forEachIndexed { i, lbl ->
                method_37063(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    activeTab = Tab.entries[i]
                    rebuild()
                })
            }
        }

        // Content origin shared by every tab builder and overlay: 22 px below the tab row, which
        // is py + 28.
        val cY = TAB_Y + 22

        when (activeTab) {
            Tab.SETTINGS -> tabSettings(cY)
            Tab.ALARMS   -> tabAlarms(cY)
            Tab.DISPLAY  -> tabDisplay(cY)
        }

        // Save & Close — sits at the very bottom of the panel, below overlay labels
        method_37063(btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) {
            // Sends the whole working copy for blockPos and then calls method_25419. Leaving the
            // screen any other way sends nothing.
            ClientPlayNetworking.send(ClockUpdatePacket(blockPos, data))
            method_25419()
        })
    }

    // ── Settings tab widgets ──────────────────────────────────────────────────

    private fun tabSettings(cY: Int) {
        // Builds the mode cycle, the hour and minute arrows, and then, depending on the block, the
        // toggles. The LED analog test is repeated here, and the analog test is an explicit list
        // of nine blocks.
        val block = field_22787?.field_1687?.method_8320(blockPos)?.method_26204()
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || block == ModBlocks.LARGE_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            block == ModBlocks.BLACK_ANALOG_CLOCK ||
                            block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            block == ModBlocks.RED_ANALOG_CLOCK ||
                            block == ModBlocks.GREEN_ANALOG_CLOCK ||
                            block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            block == ModBlocks.MAGENTA_ANALOG_CLOCK

        // Leaves 20 px at the top for the large HH : MM readout that overlaySettings draws.
        var y = cY + 20

        // ── Mode cycle (full width) ───────────────────────────────────────────
        val modeStr = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME   -> "[ Game Time ]"
        }
        // Cycles SYSTEM → CUSTOM → GAME → SYSTEM. The button relabels itself through the passed
        // instance, then reloads the adjusters so the readout shows the new mode's time.
        method_37063(btn(modeStr, px + 8, y, PW - 16, 18) {
            data.timeMode = when (data.timeMode) {
                TimeMode.SYSTEM -> TimeMode.CUSTOM
                TimeMode.CUSTOM -> TimeMode.GAME
                TimeMode.GAME   -> TimeMode.SYSTEM
            }
            val newModeStr = when (data.timeMode) {
                TimeMode.SYSTEM -> "[ System Time ]"
                TimeMode.CUSTOM -> "[ Custom Time ]"
                TimeMode.GAME   -> "[ Game Time ]"
            }
            it.method_25355(class_2561.method_43470(newModeStr))
            val hm = currentTimeHM(); adjustHour = hm.first; adjustMinute = hm.second
        })
        // The arrow row sits at cY + 46. overlaySettings places its HOUR and MIN labels from this
        // same offset.
        y += 26

        // ── Time adjusters ────────────────────────────────────────────────────
        val colH = px + 14
        // The minute column starts 118 px right of the hour column, and each column has two 26 px
        // arrows whose left edges are 62 px apart.
        val colM = px + 14 + 118
        // Any arrow press switches the clock to CUSTOM and copies both adjusters in. The rebuild
        // then recreates the mode button from data, so its label reads Custom Time.
        val updateCustom = {
            data.timeMode     = TimeMode.CUSTOM
            data.customHour   = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }

        // Hour row: << and >> are 62px apart; the label between them is drawn in overlaySettings
        method_37063(btn("<<", colH,      y, 26, 22) { adjustHour = (adjustHour - 1 + 24) % 24; updateCustom() })
        // Wraps with modulo: 23 + 1 gives 0, and the matching << adds 24 before the modulo so that
        // 0 - 1 gives 23 instead of -1.
        method_37063(btn(">>", colH + 62, y, 26, 22) { adjustHour = (adjustHour + 1) % 24;  updateCustom() })

        // Minute row
        method_37063(btn("<<", colM,      y, 26, 22) { adjustMinute = (adjustMinute - 1 + 60) % 60; updateCustom() })
        // Minutes wrap the same way in base 60: 59 → 0 going up, 0 → 59 going down.
        method_37063(btn(">>", colM + 62, y, 26, 22) { adjustMinute = (adjustMinute + 1) % 60;      updateCustom() })

        y += 32

        // ── Toggles ───────────────────────────────────────────────────────────
        if (!isAnalogClock) {
            // LED analog clocks get only the Screen toggle, so it spans the full width. Otherwise
            // two toggles share the row at (258 - 20) / 2 = 119 px each, separated by 4 px.
            val hw = if (isLedAnalogClock) PW - 16 else (PW - 20) / 2
            method_37063(btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, hw, 18) {
                data.screenEnabled = !data.screenEnabled
                it.method_25355(class_2561.method_43470(if (data.screenEnabled) "Screen: ON" else "Screen: OFF"))
            })
            // The mute toggle appears only on blocks that are neither analog nor LED analog.
            if (!isLedAnalogClock) {
                method_37063(btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + hw + 4, y, hw, 18) {
                    data.alarmGlobalMute = !data.alarmGlobalMute
                    it.method_25355(class_2561.method_43470(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON"))
                })
            }
            y += 24

            // Only flips use24HourFormat. The preview reads the flag every frame, so it shows the
            // change at once.
            method_37063(btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour", px + 8, y, PW - 16, 18) {
                data.use24HourFormat = !data.use24HourFormat
                it.method_25355(class_2561.method_43470(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour"))
            })
            y += 24
        }

        // ── Round Clock animation ─────────────────────────────────────────────
        val isRoundClock = field_22787?.field_1687?.method_8320(blockPos)?.method_26204() == ModBlocks.ROUND_DIGITAL_CLOCK
        // The animation picker appears only for ROUND_DIGITAL_CLOCK.
        if (isRoundClock) {
            y += 24
            val animStr = when (data.animMode) { 0->"Anim: Fill"; 1->"Anim: Dot"; 2->"Anim: Sweep"; else->"Anim: Breathe" }
            method_37063(btn(animStr, px + 8, y, PW - 16, 18) {
                // animMode cycles through 0 to 3. Any value outside 0, 1 and 2 is labelled
                // Breathe, both here and on the initial label.
                data.animMode = (data.animMode + 1) % 4
                val newStr = when (data.animMode) { 0->"Anim: Fill"; 1->"Anim: Dot"; 2->"Anim: Sweep"; else->"Anim: Breathe" }
                it.method_25355(class_2561.method_43470(newStr))
            })
        }
    }

    // ── Alarms tab — Alarm 1 only ─────────────────────────────────────────────

    private fun tabAlarms(cY: Int) {
        // Edits only the first alarm, so data.alarms must hold at least one entry. The
        // overlayAlarms coordinates repeat the offsets used here.
        var y = cY + 12
        val alarm = data.alarms[0]       // always Alarm 1

        // Big editable HH:MM boxes — centred
        val BOX_W = 62
        val BOX_H = 34
        val centerX = px + PW / 2

        // The two 62 px boxes sit 10 px either side of the panel centre, leaving a 20 px gap for
        // the colon drawn by overlayAlarms.
        val hhX = centerX - BOX_W - 10
        val mmX = centerX + 10

        // HH field
        val hhBox = class_342(field_22787!!.field_1772, hhX, y, BOX_W, BOX_H, class_2561.method_43470("HH"))
        hhBox.method_1880(2)
        // Shows the stored hour zero-padded; for example, hour 7 appears as "07".
        hhBox.method_1852(String.format("%02d", alarm.hour))
        // Admits only all-digit text. The empty string passes too, because all() is true on an
        // empty string.
        hhBox.method_1890 { s -> s.all { it.isDigit() } }
        // Writes back only values that parse and fall in 0..23. An empty box or "24" leaves the
        // stored hour unchanged, so the alarm keeps its last valid hour.
        hhBox.method_1863 { text ->
            val h = text.toIntOrNull()
            if (h != null && h in 0..23) alarm.hour = h
        }
        method_37063(hhBox)

        // MM field
        val mmBox = class_342(field_22787!!.field_1772, mmX, y, BOX_W, BOX_H, class_2561.method_43470("MM"))
        mmBox.method_1880(2)
        mmBox.method_1852(String.format("%02d", alarm.minute))
        mmBox.method_1890 { s -> s.all { it.isDigit() } }
        mmBox.method_1863 { text ->
            val m = text.toIntOrNull()
            // Same rule for minutes: only 0..59 is stored, and anything else keeps the previous
            // minute.
            if (m != null && m in 0..59) alarm.minute = m
        }
        method_37063(mmBox)

        // Enable toggle
        method_37063(btn(if (alarm.enabled) "ON" else "OFF", mmX + BOX_W + 8, y + 7, 42, 20) {
            // Relabels in place, without a rebuild, so the text boxes are not recreated while the
            // user is typing.
            alarm.enabled = !alarm.enabled
            it.method_25355(class_2561.method_43470(if (alarm.enabled) "ON" else "OFF"))
        })

        // Moves below the 34 px boxes plus a 10 px gap, to cY + 56. overlayAlarms uses the same
        // row for its highlight.
        y += BOX_H + 10

        // Sound selectors — 3 buttons in one row
        val soundBW = (PW - 8) / 3
        // One button per AlarmSound entry at (258 - 8) / 3 = 83 px wide, with entry i at px + 4 +
        // i * 84. Three entries fill the row.
        AlarmSound.entries.forEachIndexed { i, snd ->
            method_37063(btn(snd.displayName, px + 4 + i * (soundBW + 1), y, soundBW, 17) {
                // Selecting a sound also previews it. The when covers all three AlarmSound
                // constants, so adding a constant needs a new branch here and in the test button.
                alarm.sound = snd
                val soundEvent = when (snd) {
                    AlarmSound.BEEP_CLASSIC  -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE   -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                // The play call is skipped when field_22787 or its method_1483 result is null.
                field_22787?.method_1483()?.method_4873(class_1109.method_4757(soundEvent, 1.0f, 1.0f))
            })
        }
        y += 26

        // Test sound
        method_37063(btn("Play Alarm Sound", px + 8, y, PW - 16, 18) {
            // Plays whatever alarm.sound currently holds, so it reflects the last selection even
            // after a rebuild.
            val soundEvent = when (alarm.sound) {
                AlarmSound.BEEP_CLASSIC  -> ModSounds.ALARM_BEEP_CLASSIC
                AlarmSound.BEEP_DOUBLE   -> ModSounds.ALARM_BEEP_DOUBLE
                AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
            }
            field_22787?.method_1483()?.method_4873(class_1109.method_4757(soundEvent, 1.0f, 1.0f))
        })
    }

    // ── Display tab widgets ───────────────────────────────────────────────────

    private fun tabDisplay(cY: Int) {
        // Lays the palette out in 4 columns of 54×26 swatches at a step of 58 px across and 32 px
        // down. For example, entry 5 lands at column 1, row 1.
        val SW = 54; val SH = 26; val COLS = 4
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS; val row = i / COLS
            method_37063(ColorButton(
                px + 8 + col * (SW + 4), cY + 12 + row * (SH + 6),
                SW, SH, hex,
                isSelected = { data.displayColor == hex },
                onClick    = { data.displayColor = hex; rebuild() }
            ))
        }
        val block = field_22787?.field_1687?.method_8320(blockPos)?.method_26204()
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            block == ModBlocks.BLACK_ANALOG_CLOCK ||
                            block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            block == ModBlocks.RED_ANALOG_CLOCK ||
                            block == ModBlocks.GREEN_ANALOG_CLOCK ||
                            block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isAnalogClock) {
            // Places the toggle below two palette rows: cY + 12 + 2 * 32 + 4 = cY + 80. A palette
            // with more than eight entries would reach this row.
            val sY = cY + 12 + 2 * (SH + 6) + 4
            method_37063(btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds", px + 8, sY, PW - 16, 18) {
                data.showSeconds = !data.showSeconds
                it.method_25355(class_2561.method_43470(if (data.showSeconds) "Hide Seconds" else "Show Seconds"))
            })
        } else if (!isLedAnalog(block) && block !is PinkDeskClockBlock) {
            val sY = cY + 12 + 2 * (SH + 6) + 4
            method_37063(btn(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment", px + 8, sY, PW - 16, 18) {
                data.showNumbers = !data.showNumbers
                it.method_25355(class_2561.method_43470(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment"))
                // Rebuilds after flipping showNumbers, unlike the other toggles, which only
                // relabel themselves.
                rebuild()
            })
        }
    }

    /**
     * This helper and the inline checks in rebuild, tabSettings and method_25394 list the same
     * four LED analog blocks, so a new LED clock must be added to all of them.
     */
    private fun isLedAnalog(block: class_2248?): Boolean =
        block == ModBlocks.LED_ANALOG_CLOCK ||
        block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
        block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK ||
        block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK

    // ── Pause / render ────────────────────────────────────────────────────────

    override fun method_25421() = false

    // The base render calls this after the panel is drawn, so method_25394 dims the world itself.
    override fun method_25420(g: class_332, mx: Int, my: Int, pt: Float) {
    }

    /**
     * Order matters: dimmed world, panel and tab highlight first, then widgets, then overlay labels
     * so they sit above the buttons, then the preview.
     */
    override fun method_25394(g: class_332, mx: Int, my: Int, pt: Float) {
        // The non-null assertion on field_22787 means this render assumes the screen already holds
        // it.
        val mc = field_22787!!
        val f  = mc.field_1772
        // Full-screen translucent black fill drawn before anything else, so every later layer sits
        // on top of it.
        g.method_25294(0, 0, field_22789, field_22790, 0xAA000000.toInt())

        // ── Main panel ────────────────────────────────────────────────────────
        g.method_25294(px, py, px + PW, py + PH, BG_PANEL)
        g.method_49601(px, py, PW, PH, BORDER)

        // Push, translate, scale and pop keep the 1.5× title scale from leaking into later draws.
        g.method_51448().method_22903()
        g.method_51448().method_22904((px + 10).toDouble(), (py - 18).toDouble(), 0.0)
        g.method_51448().method_22905(1.5f, 1.5f, 1f)
        g.method_51433(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        g.method_51448().method_22909()

        // ── Tab highlight ─────────────────────────────────────────────────────
        val TAB_Y = py + 6
        
        val block = field_22787?.field_1687?.method_8320(blockPos)?.method_26204()
        // The tab layout is worked out again here. It must agree with the choice in rebuild so the
        // highlight lands under a real tab button.
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || block == ModBlocks.LARGE_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            block == ModBlocks.BLACK_ANALOG_CLOCK ||
                            block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            block == ModBlocks.RED_ANALOG_CLOCK ||
                            block == ModBlocks.GREEN_ANALOG_CLOCK ||
                            block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (!isLedAnalogClock && !isAnalogClock) {
            // Wall clock has 3 tabs
            val TW = (PW - 6) / 3
            // Three-tab highlight: activeTab.ordinal picks the slot, using the same 85 px step as
            // the buttons.
            g.method_25294(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y,
                   px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else {
            // LED analog and analog clocks use the 2-tab layout
            val TW = (PW - 6) / 2
            // In the two-tab layout, anything other than SETTINGS lights slot 1, which matches the
            // Display button.
            val tabIndex = if (activeTab == Tab.SETTINGS) 0 else 1
            g.method_25294(px + 2 + tabIndex * (TW + 1), TAB_Y,
                   px + 2 + tabIndex * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        }

        val cY = TAB_Y + 22

        // ── Widgets (buttons behind overlays) ─────────────────────────────────
        super.method_25394(g, mx, my, pt)

        // ── Overlay labels — drawn on top of buttons ──────────────────────────
        when (activeTab) {
            // Each overlay gets the same cY as its tab builder and draws after the widgets, so its
            // labels sit above the buttons.
            Tab.SETTINGS -> overlaySettings(g, f, cY)
            Tab.ALARMS   -> overlayAlarms(g, f, cY)
            Tab.DISPLAY  -> overlayDisplay(g, f, cY)
        }

        // ── Preview panel ─────────────────────────────────────────────────────
        renderPreview(g, f)
    }

    // ── Tab overlays (drawn over widgets) ─────────────────────────────────────

    private fun overlaySettings(g: class_332, f: class_327, cY: Int) {
        // Big HH:MM
        val timeStr = String.format("%02d : %02d", adjustHour, adjustMinute)
        // Readout centred on the panel at 1.6× scale, showing the adjusters rather than data, so
        // it follows arrow presses before the mode changes.
        g.method_51448().method_22903()
        g.method_51448().method_22904((px + PW / 2).toDouble(), (cY + 2).toDouble(), 0.0)
        g.method_51448().method_22905(1.6f, 1.6f, 1f)
        g.method_25300(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        g.method_51448().method_22909()

        // Column labels
        val y2 = cY + 20 + 28
        // Centred between each pair of arrows: the hour << ends at px + 40 and >> starts at px +
        // 76, so the midpoint is px + 58, and MIN sits at px + 176 the same way.
        g.method_25300(f, "HOUR", px + 14 + 44, y2 + 5, COL_LABEL)
        g.method_25300(f, "MIN",  px + 14 + 118 + 44, y2 + 5, COL_LABEL)
    }

    private fun overlayAlarms(g: class_332, f: class_327, cY: Int) {
        // These offsets repeat tabAlarms (box top cY + 12, width 62, 10 px from the centre), and
        // the labels only line up while both agree.
        val BOX_Y = cY + 12
        val BOX_W = 62
        val centerX = px + PW / 2

        val hhX = centerX - BOX_W - 10
        val mmX = centerX + 10

        // Labels above boxes
        g.method_25300(f, "HH", hhX + BOX_W / 2, BOX_Y - 9, COL_LABEL)
        g.method_25300(f, "MM", mmX + BOX_W / 2, BOX_Y - 9, COL_LABEL)

        // Colon separator between boxes
        g.method_51448().method_22903()
        // The colon is drawn at 1.5× starting just left of the centre line, inside the 20 px gap
        // between the boxes.
        g.method_51448().method_22904((centerX - 2).toDouble(), (BOX_Y + 9).toDouble(), 0.0)
        g.method_51448().method_22905(1.5f, 1.5f, 1f)
        g.method_51433(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        g.method_51448().method_22909()

        // Highlight selected sound button
        val alarm  = data.alarms[0]
        val soundBW = (PW - 8) / 3
        // cY + 12 + 34 + 10 is the sound row that tabAlarms reaches after its boxes.
        val soundY  = cY + 12 + 34 + 10
        AlarmSound.entries.forEachIndexed { i, snd ->
            if (alarm.sound == snd) {
                // The translucent fill marks the selected sound, using the same x formula as the
                // buttons.
                g.method_25294(px + 4 + i * (soundBW + 1), soundY, px + 4 + i * (soundBW + 1) + soundBW, soundY + 17, 0x6600CCFF)
            }
        }

        // Alarm enabled indicator dot
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        // A 4×10 px marker 30 px below the top of the sound row, coloured by alarm.enabled.
        g.method_25294(px + 8, soundY + 26 + 4, px + 12, soundY + 26 + 14, dotColor)
    }

    private fun overlayDisplay(g: class_332, f: class_327, cY: Int) {
        // The only overlay text for the Display tab, left-aligned above the swatches.
        g.method_25303(f, "Pick display colour:", px + 8, cY + 2, COL_LABEL)
    }

    // ── Preview ───────────────────────────────────────────────────────────────

    private fun renderPreview(g: class_332, f: class_327) {
        // Draws the preview from data on each frame. blockPos picks the face (watch, LED analog or
        // digital wall clock), and the colour bar and mode label are drawn whether or not the
        // screen is on.
        val pw = PREV_W
        val ph = PH

        g.method_25294(pvx, py, pvx + pw, py + ph, BG_PREV)
        g.method_49601(pvx, py, pw, ph, BORDER)
        g.method_25300(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // The screen area spans pvx + 8 to pvx + 160 across and py + 26 to py + 244 down, leaving
        // the bottom 56 px for the colour bar and mode label.
        val sx1 = pvx + 8
        val sy1 = py + 26
        val sx2 = pvx + pw - 8
        val sy2 = py + ph - 56

        // Screen background
        g.method_25294(sx1, sy1, sx2, sy2, 0xFF080810.toInt())

        // With the screen disabled, no time is read; only "[ OFF ]" is drawn.
        if (data.screenEnabled) {
            val colorARGB = hexToARGB(data.displayColor)
            val (rh, rm, rs) = currentLiveTime()
            var hours = rh; val minutes = rm; val seconds = rs

            // isPM is taken before the 12-hour conversion changes hours.
            val isPM = hours >= 12
            // 12-hour conversion: 13 → 1, and 0 → 0 → 12. Hour 12 stays 12 and is PM.
            if (!data.use24HourFormat) { hours %= 12; if (hours == 0) hours = 12 }

            // When blockPos equals class_2338.field_10980, the world is not queried, block stays
            // null and the watch face is chosen below.
            val block = if (blockPos == class_2338.field_10980) null else field_22787?.field_1687?.method_8320(blockPos)?.method_26204()
            val isLedAnalogClock = isLedAnalog(block)

            if (blockPos == class_2338.field_10980) {
                // Digital Watch Face Preview
                val cx = pvx + pw / 2
                // Vertical centre of the screen area: py + 26 + 218 / 2 = py + 135.
                val cy = py + 26 + ((py + ph - 56) - (py + 26)) / 2

                // Watch body
                g.method_25294(cx - 30, cy - 60, cx + 30, cy + 60, 0xFF111111.toInt()) // strap
                // The case and bezel strips are drawn after the strap, so the strap shows only
                // above and below them.
                g.method_25294(cx - 45, cy - 45, cx + 45, cy + 45, 0xFF444444.toInt()) // outer case
                g.method_25294(cx - 45, cy - 45, cx + 45, cy - 35, 0xFF222222.toInt()) // bezel
                g.method_25294(cx - 45, cy + 35, cx + 45, cy + 45, 0xFF222222.toInt()) // bezel
                g.method_25294(cx - 45, cy - 35, cx - 35, cy + 35, 0xFF222222.toInt()) // bezel
                g.method_25294(cx + 35, cy - 35, cx + 45, cy + 35, 0xFF222222.toInt()) // bezel
                g.method_25294(cx - 35, cy - 35, cx + 35, cy + 35, 0xFF050505.toInt()) // watch screen backing

                val digitW = 8
                val digitH = 14
                val spacing = 3
                val colonW = 4
                // 4 digits × 8 + 4 spacings × 3 + colon 4 = 48, so the group starts 24 px left of
                // the centre.
                val totalW = (digitW * 4) + (spacing * 4) + colonW
                val startX = cx - totalW / 2
                val startY = cy - digitH / 2

                if (data.showNumbers) {
                    val timeStr = String.format("%02d:%02d", hours, minutes)
                    val s2 = 1.5f
                    g.method_51448().method_22903()
                    // Centres the text by measuring it with method_1727 and scaling that width and
                    // the line height by s2 before translating.
                    g.method_51448().method_22904((cx - f.method_1727(timeStr) * s2 / 2).toDouble(), (cy - f.field_2000 * s2 / 2).toDouble(), 0.0)
                    g.method_51448().method_22905(s2, s2, 1f)
                    g.method_51433(f, timeStr, 0, 0, colorARGB, false)
                    g.method_51448().method_22909()
                } else {
                    var currX = startX
                    // Digits are drawn left to right, with currX advanced by the digit width plus
                    // spacing after each one and by the colon width plus spacing after the colon.
                    drawGuiDigit(g, currX, startY, digitW, digitH, hours / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, hours % 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiColon(g, currX, startY, colonW, digitH, colorARGB)
                    currX += colonW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, minutes / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, minutes % 10, colorARGB)
                }

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    g.method_51448().method_22903()
                    // Places AM/PM at half scale just right of the digits, with its baseline near
                    // the digits' bottom edge.
                    g.method_51448().method_22904((cx + totalW / 2 + 2f).toDouble(), (cy + digitH / 2 - f.field_2000 * 0.5f).toDouble(), 0.0)
                    g.method_51448().method_22905(0.5f, 0.5f, 1f)
                    g.method_51433(f, ampmStr, 0, 0, colorARGB, false)
                    g.method_51448().method_22909()
                }
            } else if (isLedAnalogClock) {
                // LED Analog Clock Preview
                val cx = pvx + pw / 2
                val cy = py + 26 + ((py + ph - 56) - (py + 26)) / 2
                // Radius of the hour ring in pixels. The number ring and both hands are fractions
                // of it.
                val radius = 35.0

                // Draw 12 hour indicators
                for (i in 0 until 12) {
                    // Screen y grows downward, so sin gives x and -cos gives y, which puts 0° at
                    // twelve o'clock. Marker i = 3 lands at dx = 35, dy = 0.
                    val angle = i * 30.0 * Math.PI / 180.0
                    val dx = (Math.sin(angle) * radius).toInt()
                    val dy = (-Math.cos(angle) * radius).toInt()
                    g.method_25294(cx + dx - 1, cy + dy - 1, cx + dx + 2, cy + dy + 2, colorARGB)
                }

                if (data.showNumbers) {
                    val numbers = listOf(12, 3, 6, 9)
                    for (num in numbers) {
                        // 12 maps to 360°, the same point as 0°, so it sits at the top. Labels are
                        // centred on a ring 0.65 × 35 = 22.75 px out.
                        val angle = num * 30.0 * Math.PI / 180.0
                        val numRadius = radius * 0.65
                        val dx = (Math.sin(angle) * numRadius).toInt()
                        val dy = (-Math.cos(angle) * numRadius).toInt()
                        val text = num.toString()
                        val tW = f.method_1727(text)
                        val tH = f.field_2000
                        g.method_51433(f, text, cx + dx - tW / 2, cy + dy - tH / 2, colorARGB, false)
                    }
                }

                // Hour hand
                val hourAngle = ((hours % 12) + minutes / 60.0) * 30.0 * Math.PI / 180.0
                // The hour hand also advances with the minutes: 3:30 gives (3 + 0.5) × 30 = 105°,
                // with its tip 17.5 px out.
                val hourR = radius * 0.5
                val hdx = (Math.sin(hourAngle) * hourR).toInt()
                val hdy = (-Math.cos(hourAngle) * hourR).toInt()
                // Draw thicker hand
                for (step in 0..10) {
                    // A hand is 11 squares of 3×3 px spaced evenly from the centre to the tip,
                    // which looks like a thick line without a line primitive.
                    val p = step / 10.0
                    val vx = cx + (hdx * p).toInt()
                    val vy = cy + (hdy * p).toInt()
                    g.method_25294(vx - 1, vy - 1, vx + 2, vy + 2, colorARGB)
                }

                // Minute hand
                val minAngle = (minutes + seconds / 60.0) * 6.0 * Math.PI / 180.0
                // The minute angle includes seconds at 6° per minute; 15:30 gives 15.5 × 6 = 93°.
                // It has 16 squares to its 28 px tip.
                val minR = radius * 0.8
                val mdx = (Math.sin(minAngle) * minR).toInt()
                val mdy = (-Math.cos(minAngle) * minR).toInt()
                for (step in 0..15) {
                    val p = step / 15.0
                    val vx = cx + (mdx * p).toInt()
                    val vy = cy + (mdy * p).toInt()
                    g.method_25294(vx - 1, vy - 1, vx + 2, vy + 2, colorARGB)
                }

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    g.method_51448().method_22903()
                    g.method_51448().method_22904(cx.toDouble(), (cy + 15).toDouble(), 0.0)
                    g.method_51448().method_22905(0.8f, 0.8f, 1f)
                    // This call centres AM/PM at cx, so translating to cx alone centres the label
                    // under the hub.
                    g.method_25300(f, ampmStr, 0, 0, colorARGB)
                    g.method_51448().method_22909()
                }
            } else {
                // Digital Wall Clock Preview
                val digitW = 10; val digitH = 18; val spacing = 3; val colonW = 5
                // 6 digits × 10 + 6 spacings × 3 + 2 colons × 5 = 88 px. startX = pvx + (168 - 88)
                // / 2 = pvx + 40 and startY = py + 26 + (300 - 56 - 26 - 18) / 2 = py + 126.
                val totalW = (digitW * 6) + (spacing * 6) + (colonW * 2)
                val startX = pvx + (pw - totalW) / 2
                val startY = py + 26 + (ph - 56 - 26 - digitH) / 2

                if (data.showNumbers) {
                    // The pixel font shows seconds on the wall clock, unlike the watch face, which
                    // shows HH:MM only.
                    val timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    val s2 = 2.0f
                    val cx = pvx + pw / 2
                    val cy = py + 26 + ((py + ph - 56) - (py + 26)) / 2
                    g.method_51448().method_22903()
                    g.method_51448().method_22904((cx - f.method_1727(timeStr) * s2 / 2).toDouble(), (cy - f.field_2000 * s2 / 2).toDouble(), 0.0)
                    g.method_51448().method_22905(s2, s2, 1f)
                    g.method_51433(f, timeStr, 0, 0, colorARGB, false)
                    g.method_51448().method_22909()
                } else {
                    var currX = startX
                    drawGuiDigit(g, currX, startY, digitW, digitH, hours / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, hours % 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiColon(g, currX, startY, colonW, digitH, colorARGB)
                    currX += colonW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, minutes / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, minutes % 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiColon(g, currX, startY, colonW, digitH, colorARGB)
                    currX += colonW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, seconds / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(g, currX, startY, digitW, digitH, seconds % 10, colorARGB)
                }

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    g.method_51448().method_22903()
                    // AM/PM sits 4 px past the right edge of the digit group at 0.8 scale, aligned
                    // near the bottom of the digits.
                    g.method_51448().method_22904((startX + totalW + 4f).toDouble(), (startY + digitH - f.field_2000 * 0.8f).toDouble(), 0.0)
                    g.method_51448().method_22905(0.8f, 0.8f, 1f)
                    g.method_51433(f, ampmStr, 0, 0, colorARGB, false)
                    g.method_51448().method_22909()
                }
            }
        } else {
            // Centred in the upper part of the panel, at py + 122.
            g.method_25300(f, "[ OFF ]", pvx + pw / 2, py + (ph - 56) / 2, 0xFF333344.toInt())
        }

        // Colour indicator bar (always visible outside screen)
        val bx = pvx + 8
        val by = py + ph - 50
        // The bar fills with the parsed colour, so a bad hex string shows the fallback colour from
        // hexToARGB here as well.
        g.method_25294(bx, by, bx + pw - 16, by + 16, hexToARGB(data.displayColor))
        g.method_25300(f, "#${data.displayColor.uppercase()}", pvx + pw / 2, by + 22, COL_LABEL)

        // Mode label
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }
        // Shows data.timeMode, which the arrows can change to CUSTOM without the user pressing the
        // mode button.
        g.method_25300(f, modeLabel, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    /**
     * digit must be 0..9 because it indexes DIGIT_SEGMENTS. Bit i of the mask turns on
     * segments[i]. For w = 10 and h = 18, t = 2: the top segment is 6×2 at x + 2, each vertical
     * segment is 2×6, and the middle one starts at y + 8.
     */
    private fun drawGuiDigit(g: class_332, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // Stroke thickness is 20% of the width, but never below 1 px, so very narrow digits still
        // draw.
        val t = (w * 0.2f).toInt().coerceAtLeast(1)
        val mask = DIGIT_SEGMENTS[digit]
        
        // segments list
        val segments = arrayOf(
            intArrayOf(x + t, y, w - 2 * t, t),                               // top
            intArrayOf(x + w - t, y + t, t, h / 2 - 1 - t),                   // top-right
            intArrayOf(x + w - t, y + h / 2 + 1, t, h / 2 - 1 - t),           // bottom-right
            intArrayOf(x + t, y + h - t, w - 2 * t, t),                       // bottom
            intArrayOf(x, y + h / 2 + 1, t, h / 2 - 1 - t),                   // bottom-left
            intArrayOf(x, y + t, t, h / 2 - 1 - t),                           // top-left
            intArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t)                // middle
        )

        for (i in 0..6) {
            // Example: 1 has mask 0b0000110, so only bits 1 and 2 light the two right-hand
            // segments.
            if ((mask and (1 shl i)) != 0) {
                val seg = segments[i]
                g.method_25294(seg[0], seg[1], seg[0] + seg[2], seg[1] + seg[3], colorARGB)
            }
        }
    }

    /**
     * Draws two t×t dots above and below the vertical middle. For w = 5 and h = 18, t = 2, and the
     * dots cover x + 1..x + 3 at y + 5..y + 7 and at y + 11..y + 13.
     */
    private fun drawGuiColon(g: class_332, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        g.method_25294(x + w / 2 - t / 2, y + h / 2 - t * 2, x + w / 2 - t / 2 + t, y + h / 2 - t * 2 + t, colorARGB)
        g.method_25294(x + w / 2 - t / 2, y + h / 2 + t,     x + w / 2 - t / 2 + t, y + h / 2 + t * 2,     colorARGB)
    }

    /**
     * Strips leading '#', reads at most six hex digits and forces full alpha; for example,
     * "#1a2b3c" becomes 0xFF1A2B3C. Text that cannot be parsed, including an empty string, returns
     * the fixed fallback colour.
     */
    private fun hexToARGB(hex: String): Int = try {
        (0xFF000000.toInt()) or Integer.parseInt(hex.trimStart('#').take(6), 16)
    } catch (e: Exception) { 0xFF00FF41.toInt() }

    // ── Helper ────────────────────────────────────────────────────────────────

    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, action: (class_4185) -> Unit): class_4185 =
        class_4185.method_46430(class_2561.method_43470(label)) { action(it) }
            .method_46434(x, y, w, h).method_46431()

    // ── Color button ──────────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit
    ) : class_4264(x, y, w, h, class_2561.method_43473()) {
        // Draws the swatch in its own colour. isSelected is asked on every draw, so the white
        // frame moves as soon as displayColor changes; without selection, a grey frame is drawn
        // while field_22762 is set.
        override fun method_48579(g: class_332, mx: Int, my: Int, pt: Float) {
            val argb = hexToARGB(colorHex)
            g.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, argb)
            if (isSelected()) g.method_49601(method_46426() - 1, method_46427() - 1, field_22758 + 2, field_22759 + 2, 0xFFFFFFFF.toInt())
            else if (field_22762) g.method_49601(method_46426() - 1, method_46427() - 1, field_22758 + 2, field_22759 + 2, 0xFFAAAAAA.toInt())
        }
        // Delegates to the lambda from tabDisplay, which stores the colour and calls rebuild.
        override fun method_25306() { onClick() }
        // Left empty, so this button adds nothing to n.
        override fun method_47399(n: class_6382) { }
    }
}
