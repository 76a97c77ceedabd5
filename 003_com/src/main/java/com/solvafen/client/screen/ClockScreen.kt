/*
 * Builds the client-side settings screen for a clock block: a left panel of tabbed controls that
 * edit a private ClockData copy, and a right panel that previews the clock face live from that
 * copy. Every tab switch or structural change calls rebuild, which clears all widgets and
 * re-creates the tab bar, the active tab's controls and the Save & Close button. Per-frame drawing
 * in extractRenderState then adds highlights, labels and the preview on top of those widgets.
 * Which tabs and buttons appear depends on the block found at blockPos in the client level, and
 * each pass looks it up again. init must run first, because it sets the panel origins that every
 * layout and draw call reads.
 */
package com.solvafen.client.screen

import com.solvafen.block.PinkDeskClockBlock
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import java.time.LocalTime
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.Screen
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component

/**
 * blockPos picks both the block whose type shapes the layout and the target of the update packet;
 * initialData is read only once, to build the working copy.
 */
class ClockScreen(
    private val blockPos: BlockPos,
    initialData: ClockData,
) : Screen(Component.literal("Clock Settings")) {

    /**
     * The working copy that every control edits. Its alarms list is a new list built from each
     * alarm's copy() rather than initialData's own list.
     */
    private val data: ClockData = initialData.copy(
        alarms = initialData.alarms.map { it.copy() }.toMutableList()
    )

    /**
     * Declaration order matters: the three-tab bar maps button index i to Tab.entries[i], and the
     * highlight uses ordinal, so reordering the entries would move the highlight away from the
     * button that selects that tab.
     */
    private enum class Tab { SETTINGS, ALARMS, DISPLAY }
    /**
     * rebuild only reads this and never resets it, so the chosen tab survives every rebuild; a
     * newly created screen starts on SETTINGS.
     */
    private var activeTab = Tab.SETTINGS
    private var activeAlarmIndex = 0
    /**
     * Shown as HH : MM on the Settings tab and stepped by the arrow buttons. They are seeded in
     * init and again whenever the time mode cycles, so they mirror that mode's time until the user
     * steps them.
     */
    private var adjustHour   = 0
    private var adjustMinute = 0

    // ── Layout ───────────────────────────────────────────────────────
    private val PW      = 258
    private val PH      = 300
    private val PREV_W  = 168
    private val GAP     = 8
    /**
     * px, py and pvx stay 0 until init centres the panels. Every widget position and fill is an
     * offset from them, so widgets must be built after init.
     */
    private var px  = 0   // panel x origin
    private var py  = 0   // panel y origin
    private var pvx = 0   // preview x origin

    // ── Colours ──────────────────────────────────────────────────────
    private val BG_PANEL    = 0xDE0C0C1E.toInt()
    /**
     * These ARGB literals exceed Int.MAX_VALUE, so Kotlin types them as Long; toInt() keeps the
     * same 32 bits as the negative Int that fill expects.
     */
    private val BG_PREV     = 0xDE05050F.toInt()
    private val BORDER      = 0xFF2244AA.toInt()
    private val TAB_ACTIVE  = 0x992255BB.toInt()
    private val COL_LABEL   = 0xFF8889CC.toInt()
    private val COL_TITLE   = 0xFFAABBFF.toInt()

    // ── Seven-segment lookup ──────────────────────────────────────────
    // bits: 0=top,1=top-right,2=bot-right,3=bot,4=bot-left,5=top-left,6=mid
    private val DIGIT_SEGMENTS = intArrayOf(
        0b0111111, 0b0000110, 0b1011011, 0b1001111, 0b1100110,
        0b1101101, 0b1111101, 0b0000111, 0b1111111, 0b1101111,
    )

    // ─────────────────────────────────────────────────────────────────
    override fun init() {
        super.init()
        // Both panels are centred as one block. On an 854 × 480 screen totalW is 258 + 8 + 168 =
        // 434, so px = 210, py = 90 and the preview starts at pvx = 210 + 258 + 8 = 476.
        val totalW = PW + GAP + PREV_W
        px  = (width  - totalW) / 2
        py  = (height - PH)     / 2
        pvx = px + PW + GAP

        // Seeding happens before rebuild so that the Settings tab first shows the active mode's
        // time instead of 00 : 00.
        val hm = currentTimeHM()
        adjustHour   = hm.first
        adjustMinute = hm.second
        rebuild()
    }

    /**
     * Gives hour and minute for the selected mode: the wall clock for SYSTEM, the stored custom
     * values for CUSTOM and the overworld clock time for GAME. With no client level, GAME returns
     * 0:00 through the early return.
     */
    private fun currentTimeHM(): Pair<Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); Pair(t.hour, t.minute) }
        TimeMode.CUSTOM -> Pair(data.customHour, data.customMinute)
        TimeMode.GAME   -> {
            val l = minecraft?.level ?: return Pair(0, 0)
            DigitalClockBlockEntity.calculateHM(l.overworldClockTime)
        }
    }

    /**
     * Uses the same mode switch as currentTimeHM but adds seconds; the preview calls it each
     * frame. CUSTOM stores no seconds, so it reports 0.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); Triple(t.hour, t.minute, t.second) }
        TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
        TimeMode.GAME   -> {
            val l = minecraft?.level ?: return Triple(0, 0, 0)
            DigitalClockBlockEntity.calculateHMS(l.overworldClockTime)
        }
    }

    // ── rebuild ───────────────────────────────────────────────────────
    private fun rebuild() {
        // rebuild runs again after tab clicks and many edits, so clearing first stops old widgets
        // from piling up under the new ones.
        clearWidgets()

        val level = minecraft?.level
        val block = level?.getBlockState(blockPos)?.block
        // Four LED square blocks are matched by identity. Together with the class check below,
        // they choose between the two-tab and three-tab bars.
        val isLedSquareClock = (block == com.solvafen.registry.ModBlocks.LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.LARGE_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)
        // Analog clocks take the LED square clocks' two tabs, Settings and Display.
        val isNormalAnalogClock = (block is com.solvafen.block.NormalAnalogClockBlock)

        val TAB_Y = py + 6
        if (isLedSquareClock || isNormalAnalogClock) {
            // The two tabs share the width at (258 - 6) / 2 = 126 px each, one pixel apart, so the
            // Display tab starts at px + 2 + 127.
            val TW = (PW - 6) / 2
            listOf("Settings", "Display").forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    // Index 0 selects SETTINGS and index 1 selects DISPLAY; the highlight in
                    // extractRenderState uses the same 0/1 mapping.
                    activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY
                    rebuild()
                })
            }
            // The two-tab layout has no Alarms tab, so a leftover ALARMS selection falls back
            // to SETTINGS. This happens before the content switch below uses activeTab.
            if (activeTab == Tab.ALARMS) activeTab = Tab.SETTINGS
        } else {
            // Three tabs of (258 - 6) / 3 = 84 px each, placed at px + 2, px + 87 and px + 172.
            val TW = (PW - 6) / 3
            listOf("Settings", "Alarms", "Display").forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    activeTab = Tab.entries[i]
                    rebuild()
                })
            }
        }

        // cY = py + 28 is the top of the tab content. The overlays compute the same value, so
        // their labels line up with these widgets.
        val cY = TAB_Y + 22 // content Y start
        when (activeTab) {
            Tab.SETTINGS -> tabSettings(cY)
            Tab.ALARMS   -> tabAlarms(cY)
            Tab.DISPLAY  -> tabDisplay(cY)
        }

        // Save & Close always at the very bottom, independent of tab
        addRenderableWidget(btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) {
            // This is the only place in the screen that sends data. The packet is built from data
            // as it stands at the click.
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                com.solvafen.network.ClockUpdatePacket(blockPos, data)
            )
            onClose()
        })
    }

    /**
     * Lays out the Settings tab from cY downward: mode cycle button, hour and minute steppers,
     * then rows that depend on the block kind. y grows by each row's height plus a gap.
     */
    private fun tabSettings(cY: Int) {
        val level = minecraft?.level
        val block = level?.getBlockState(blockPos)?.block
        val isLedSquareClock = (block == com.solvafen.registry.ModBlocks.LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.LARGE_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)
        // The nine analog blocks listed here skip the screen, alarm and format rows below. LED
        // square blocks keep the screen and format buttons but get no alarm toggle.
        val isNormalAnalogClock = (block == com.solvafen.registry.ModBlocks.NORMAL_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.ORANGE_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.BLACK_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.YELLOW_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.RED_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.GREEN_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.PURPLE_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.MAGENTA_ANALOG_CLOCK)

        // Content starts 20 px below cY, leaving room for the time text that overlaySettings draws
        // at cY + 2.
        var y = cY + 20
        // Time mode cycle button
        val modeStr = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME   -> "[ Game Time ]"
        }
        // Cycles SYSTEM → CUSTOM → GAME → SYSTEM. The button relabels only itself, without calling
        // rebuild, so the other widgets stay untouched.
        addRenderableWidget(btn(modeStr, px + 8, y, PW - 16, 18) { btn ->
            data.timeMode = when (data.timeMode) {
                TimeMode.SYSTEM -> TimeMode.CUSTOM
                TimeMode.CUSTOM -> TimeMode.GAME
                TimeMode.GAME   -> TimeMode.SYSTEM
            }
            btn.setMessage(Component.literal(
                when (data.timeMode) {
                    TimeMode.SYSTEM -> "[ System Time ]"
                    TimeMode.CUSTOM -> "[ Custom Time ]"
                    TimeMode.GAME   -> "[ Game Time ]"
                }
            ))
            // Re-seeds the adjusters from the newly selected mode. This must run after timeMode is
            // assigned, because currentTimeHM reads data.timeMode.
            val hm = currentTimeHM(); adjustHour = hm.first; adjustMinute = hm.second
        })
        y += 26

        // Two independent clock adjusters (Hour | Minute)
        val colH = px + 14; val colM = px + 14 + 118

        // Steps the hour with wrap-around, forces CUSTOM mode and writes both adjusters into the
        // custom time. Adding 24 before % keeps the result non-negative, because Kotlin's % takes
        // the sign of the dividend: 0 - 1 gives (0 - 1 + 24) % 24 = 23, and 23 + 1 gives 0.
        val setHourAction = { delta: Int ->
            adjustHour = (adjustHour + delta + 24) % 24
            data.timeMode = TimeMode.CUSTOM
            data.customHour = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }
        // Minute counterpart: (0 - 1 + 60) % 60 = 59. Minutes do not carry into the hour, so going
        // from 59 to 0 leaves adjustHour unchanged. The rebuild afterwards relabels the mode
        // button to Custom Time.
        val setMinAction = { delta: Int ->
            adjustMinute = (adjustMinute + delta + 60) % 60
            data.timeMode = TimeMode.CUSTOM
            data.customHour = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }

        // Hour Buttons (<< >>)
        addRenderableWidget(btn("<<", colH, y, 26, 22) { setHourAction(-1) })
        // Each arrow pair spans 88 px (26 + 36 gap + 26) and is centred at colH + 44 or colM + 44.
        // overlaySettings draws the HOUR and MIN labels at those centres, between the arrows.
        addRenderableWidget(btn(">>", colH + 62, y, 26, 22) { setHourAction(1) })

        // Minute Buttons (<< >>)
        addRenderableWidget(btn("<<", colM, y, 26, 22) { setMinAction(-1) })
        addRenderableWidget(btn(">>", colM + 62, y, 26, 22) { setMinAction(1) })
        // The arrow row is 22 px tall, so the 32 px step leaves a 10 px gap.
        y += 32

        // Screen + Alarms on/off row (not shown for analog clocks)
        if (!isNormalAnalogClock) {
            // LED square blocks get one full-width screen button of 242 px. Other blocks get two
            // 119 px halves; the second starts at px + 131 and ends at px + 250, eight pixels
            // inside the panel edge.
            val hw = if (isLedSquareClock) PW - 16 else (PW - 20) / 2
            
            addRenderableWidget(btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, hw, 18) { btn ->
                data.screenEnabled = !data.screenEnabled
                btn.setMessage(Component.literal(if (data.screenEnabled) "Screen: ON" else "Screen: OFF"))
            })
            
            if (!isLedSquareClock) {
                // alarmGlobalMute true reads as MUTED, so this label shows the inverse of the
                // flag.
                addRenderableWidget(btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + hw + 4, y, hw, 18) { btn ->
                    data.alarmGlobalMute = !data.alarmGlobalMute
                    btn.setMessage(Component.literal(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON"))
                })
            }
            y += 24

            // 12 / 24-hour toggle
            addRenderableWidget(
                btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour",
                    px + 8, y, PW - 16, 18) { btn ->
                    data.use24HourFormat = !data.use24HourFormat
                    btn.setMessage(Component.literal(
                        if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour"))
                })
            y += 24
        }

        // Matched by identity; only this block gets the animation cycler. It is not in the analog
        // list, so it also keeps the screen and format rows above.
        val isRoundClock = block == com.solvafen.registry.ModBlocks.ROUND_DIGITAL_CLOCK

        // Animation mode cycler for Round Clock
        if (isRoundClock) {
            // The extra 24 px before placing the button leaves one empty row between the format
            // toggle and the cycler.
            y += 24
            // animMode cycles 0 → 1 → 2 → 3 → 0; any value other than 0, 1 or 2 is labelled
            // Breathe.
            addRenderableWidget(btn(
                when (data.animMode) {
                    0 -> "Anim: Fill"
                    1 -> "Anim: Dot"
                    2 -> "Anim: Sweep"
                    else -> "Anim: Breathe"
                },
                px + 8, y, PW - 16, 18
            ) { btn ->
                data.animMode = (data.animMode + 1) % 4
                btn.setMessage(Component.literal(when (data.animMode) {
                    0 -> "Anim: Fill"
                    1 -> "Anim: Dot"
                    2 -> "Anim: Sweep"
                    else -> "Anim: Breathe"
                }))
            })
        }
    }

    /**
     * Edits only the first entry of data.alarms, so the list needs at least one alarm or the
     * indexing throws. The layout runs top to bottom: HH and MM edit boxes, an ON/OFF toggle,
     * three sound buttons, a test button and the wake-up toggle.
     */
    private fun tabAlarms(cY: Int) {
        var y = cY + 12
        val alarm = data.alarms[0]

        // Numeric Alarm Display with Editboxes
        val BOX_W = 62
        val BOX_H = 34
        // The boxes are 62 px wide with 20 px between them: HH spans centerX - 72 to centerX - 10
        // and MM spans centerX + 10 to centerX + 72, leaving the gap for the colon drawn in
        // overlayAlarms.
        val centerX = px + PW / 2
        
        // Hour EditBox
        val hhX = centerX - BOX_W - 10
        val hhBox = net.minecraft.client.gui.components.EditBox(this.minecraft!!.font, hhX, y, BOX_W, BOX_H, net.minecraft.network.chat.Component.literal("HH"))
        // At most two characters; %02d pads single digits, so 7 shows as 07.
        hhBox.setMaxLength(2)
        hhBox.value = String.format("%02d", alarm.hour)
        // Text that is not a number, or falls outside 0..23, leaves alarm.hour unchanged. The box
        // still shows what was typed, while the stored hour keeps its last valid value.
        hhBox.setResponder { s ->
            s.toIntOrNull()?.let {
                if (it in 0..23) alarm.hour = it
            }
        }
        addRenderableWidget(hhBox)

        // Minute EditBox
        val mmX = centerX + 10
        val mmBox = net.minecraft.client.gui.components.EditBox(this.minecraft!!.font, mmX, y, BOX_W, BOX_H, net.minecraft.network.chat.Component.literal("MM"))
        mmBox.setMaxLength(2)
        mmBox.value = String.format("%02d", alarm.minute)
        mmBox.setResponder { s ->
            s.toIntOrNull()?.let {
                // Same rule for minutes, which accept 0..59.
                if (it in 0..59) alarm.minute = it
            }
        }
        addRenderableWidget(mmBox)

        // ON/OFF button placed to the right
        val toggleW = 42
        val toggleH = 20
        // Placed 8 px right of the MM box, at centerX + 80. y + 7 centres the 20 px button in the
        // 34 px box height (7 + 20 + 7).
        addRenderableWidget(btn(if (alarm.enabled) "ON" else "OFF", mmX + BOX_W + 8, y + 7, toggleW, toggleH) { btn ->
            alarm.enabled = !alarm.enabled
            btn.setMessage(Component.literal(if (alarm.enabled) "ON" else "OFF"))
        })
        // After this step y equals soundY in overlayAlarms (cY + 12 + 34 + 10), which draws the
        // selection highlight over these buttons.
        y += BOX_H + 10

        // Alarm Sound
        val soundBW = (PW - 8) / 3
        // One button per AlarmSound entry, each (258 - 8) / 3 = 83 px wide at px + 4 + si * 84.
        // The when below is exhaustive without else, so a new entry will not compile until it gets
        // a sound mapping. The button width assumes three entries.
        AlarmSound.entries.forEachIndexed { si, s ->
            addRenderableWidget(btn(s.displayName, px + 4 + si * (soundBW + 1), y, soundBW, 17) {
                // Choosing a sound stores it and plays it once as a UI sound at volume and pitch
                // 1.0. No rebuild is needed, because overlayAlarms redraws the highlight from
                // alarm.sound every frame.
                alarm.sound = s
                val soundEvent = when (s) {
                    AlarmSound.BEEP_CLASSIC    -> com.solvafen.registry.ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE     -> com.solvafen.registry.ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING  -> com.solvafen.registry.ModSounds.ALARM_BEEP_ASCENDING
                }
                minecraft?.soundManager?.play(
                    net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(soundEvent, 1.0f, 1.0f)
                )
            })
        }
        y += 26

        // Test Alarm Sound Button
        addRenderableWidget(btn("Play Alarm Sound", px + 8, y, PW - 16, 18) {
            // Plays the currently stored sound, using the same mapping as the selection buttons.
            val soundEvent = when (alarm.sound) {
                AlarmSound.BEEP_CLASSIC    -> com.solvafen.registry.ModSounds.ALARM_BEEP_CLASSIC
                AlarmSound.BEEP_DOUBLE     -> com.solvafen.registry.ModSounds.ALARM_BEEP_DOUBLE
                AlarmSound.BEEP_ASCENDING  -> com.solvafen.registry.ModSounds.ALARM_BEEP_ASCENDING
            }
            minecraft?.soundManager?.play(
                net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(soundEvent, 1.0f, 1.0f)
            )
        })
        y += 26

        // Wake Up mode toggle
        addRenderableWidget(btn(if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF", centerX - 50, y, 100, 20) { btn ->
            alarm.wakeUpAlarm = !alarm.wakeUpAlarm
            btn.setMessage(Component.literal(if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF"))
        })
    }

    /**
     * Builds a grid of colour swatches from ClockData.PALETTE, four per row, then adds one or two
     * toggle buttons chosen by block kind.
     */
    private fun tabDisplay(cY: Int) {
        val SW = 54; val SH = 26
        val COLS = 4
        // Swatch i goes to column i % 4 and row i / 4. Index 5 sits at column 1, row 1, so x = px
        // + 8 + 58 and y = cY + 12 + 32.
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS; val row = i / COLS
            // A click writes the hex and rebuilds. The selection ring comes from isSelected, which
            // is checked at each draw.
            addRenderableWidget(ColorButton(
                x = px + 8 + col * (SW + 4),
                y = cY + 12 + row * (SH + 6),
                w = SW, h = SH,
                colorHex = hex,
                isSelected = { data.displayColor == hex },
                onClick = {
                    data.displayColor = hex
                    rebuild()
                },
            ))
        }

        val level = minecraft?.level
        val b = level?.getBlockState(blockPos)?.block
        val isAnalogClock = (b == com.solvafen.registry.ModBlocks.NORMAL_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.ORANGE_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.BLACK_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.YELLOW_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.RED_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.GREEN_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.PURPLE_ANALOG_CLOCK ||
                             b == com.solvafen.registry.ModBlocks.MAGENTA_ANALOG_CLOCK)

        if (isAnalogClock) {
            // cY + 80 sits just below the second swatch row, which ends at cY + 12 + 32 + 26 = cY
            // + 70. It clears the swatches only while they fill at most two rows.
            val sY = cY + 12 + 2 * (SH + 6) + 4
            // showSeconds is flipped in place, and the label names the action the next click will
            // take.
            addRenderableWidget(btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds", px + 8, sY, PW - 16, 18) { btn ->
                data.showSeconds = !data.showSeconds
                btn.setMessage(Component.literal(if (data.showSeconds) "Hide Seconds" else "Show Seconds"))
            })
            // The numbers toggle sits 24 px lower: the 18 px button plus a 6 px gap.
            val nY = sY + 24
            addRenderableWidget(btn(if (data.showNumbers) "Numbers: ON" else "Numbers: OFF", px + 8, nY, PW - 16, 18) { btn ->
                data.showNumbers = !data.showNumbers
                btn.setMessage(Component.literal(if (data.showNumbers) "Numbers: ON" else "Numbers: OFF"))
            })
        } else if (!isLedSquareClock(b) && b !is PinkDeskClockBlock) {
            // For blocks that are not analog, LED square or pink desk clocks, showNumbers doubles
            // as the font switch. True selects the pixel font, which the preview draws as plain
            // text; false selects seven-segment digits.
            val sY = cY + 12 + 2 * (SH + 6) + 4
            addRenderableWidget(btn(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment", px + 8, sY, PW - 16, 18) { btn ->
                data.showNumbers = !data.showNumbers
                btn.setMessage(Component.literal(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment"))
                rebuild()
            })
        }
    }

    /**
     * Matches the same four LED square blocks, by identity, as the inline checks elsewhere in the
     * screen; a null block matches none of them.
     */
    private fun isLedSquareClock(block: net.minecraft.world.level.block.Block?): Boolean {
        return (block == com.solvafen.registry.ModBlocks.LED_ANALOG_CLOCK || 
                block == com.solvafen.registry.ModBlocks.LARGE_LED_ANALOG_CLOCK || 
                block == com.solvafen.registry.ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || 
                block == com.solvafen.registry.ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)
    }

    // ── Render ────────────────────────────────────────────────────────
    override fun extractBackground(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Plain dimmed background, no blur
        guiGraphics.fill(0, 0, width, height, 0xAA000000.toInt())
    }

    /**
     * Draws in a fixed order each frame: panel fill and outline, title, active-tab highlight,
     * widgets through super, the tab's overlay, and finally the preview. Each later layer paints
     * over the earlier ones.
     */
    override fun extractRenderState(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, tickDelta: Float) {
        val f: Font = this.minecraft!!.font

        // ── Settings panel background ─────────────────────────────────
        guiGraphics.fill(px, py, px + PW, py + PH, BG_PANEL)
        guiGraphics.submitOutline(px, py, PW, PH, BORDER)

        // ── Title with scale (1.5x) ───────────────────────────────────
        guiGraphics.pose().pushMatrix()
        // The title sits 18 px above the panel. The translate comes before the scale, so the 1.5x
        // text grows right and down from (px + 10, py - 18). popMatrix restores the pose for the
        // draws that follow.
        guiGraphics.pose().translate((px + 10).toFloat(), (py - 18).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        guiGraphics.pose().popMatrix()

        // ── Tab bar ───────────────────────────────────────────────────
        val TAB_Y = py + 6
        // The block is looked up again every frame, so the highlight follows the same two-tab or
        // three-tab layout that rebuild chose.
        val level = minecraft?.level
        val block = level?.getBlockState(blockPos)?.block
        val isLedSquareClock = (block == com.solvafen.registry.ModBlocks.LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.LARGE_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || 
                                block == com.solvafen.registry.ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)
        val isNormalAnalogClock = (block == com.solvafen.registry.ModBlocks.NORMAL_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.ORANGE_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.BLACK_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.YELLOW_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.RED_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.GREEN_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.PURPLE_ANALOG_CLOCK ||
                                   block == com.solvafen.registry.ModBlocks.MAGENTA_ANALOG_CLOCK)
        
        if (isLedSquareClock || isNormalAnalogClock) {
            val TW = (PW - 6) / 2
            // Matches rebuild's two-tab mapping: SETTINGS takes slot 0 and any other tab takes
            // slot 1.
            val tabIndex = if (activeTab == Tab.SETTINGS) 0 else 1
            guiGraphics.fill(px + 2 + tabIndex * (TW + 1), TAB_Y, px + 2 + tabIndex * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else {
            val TW = (PW - 6) / 3
            // Slots follow ordinal. DISPLAY (ordinal 2) highlights px + 2 + 2 * 85 = px + 172
            // through px + 256. The fill comes before super, so the button is drawn over it.
            guiGraphics.fill(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y, px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        }

        val cY = TAB_Y + 22

        // Super renders buttons
        super.extractRenderState(guiGraphics, mouseX, mouseY, tickDelta)

        // Overlays drawn AFTER widgets so they're on top
        when (activeTab) {
            Tab.SETTINGS -> overlaySettings( guiGraphics, f, cY)
            Tab.ALARMS   -> overlayAlarms(   guiGraphics, f, cY)
            Tab.DISPLAY  -> overlayDisplay(  guiGraphics, f, cY)
        }

        // ── Preview panel ─────────────────────────────────────────────
        renderPreview(guiGraphics, f)
    }

    // ── Tab overlays ─────────────────────────────────────────────────
    private fun overlaySettings(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // Time display (scale 1.6x)
        val timeStr = String.format("%02d : %02d", adjustHour, adjustMinute)
        // The adjuster values are drawn centred across the panel at 1.6x, between the mode button
        // and the arrow row.
        guiGraphics.pose().pushMatrix()
        guiGraphics.pose().translate((px + PW / 2).toFloat(), (cY + 2).toFloat())
        guiGraphics.pose().scale(1.6f, 1.6f)
        guiGraphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.pose().popMatrix()

        // Row labels, centred over each pair of adjuster buttons
        val y2 = cY + 20 + 28
        // y2 + 5 = cY + 53, which falls inside the 22 px arrow row that starts at cY + 46.
        guiGraphics.centeredText(f, "HOUR", px + 14 + 44, y2 + 5, COL_LABEL)
        guiGraphics.centeredText(f, "MIN", px + 14 + 118 + 44, y2 + 5, COL_LABEL)
    }

    private fun overlayAlarms(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // Repeats the geometry from tabAlarms so the labels and highlights land on its widgets;
        // changing one without the other misaligns them.
        var y = cY + 12
        val BOX_W = 62
        val BOX_H = 34
        val centerX = px + PW / 2

        // Render headers
        guiGraphics.centeredText(f, "HH", centerX - BOX_W - 10 + BOX_W / 2, y - 9, COL_LABEL)
        // Each header is centred over its box, 9 px above it.
        guiGraphics.centeredText(f, "MM", centerX + 10 + BOX_W / 2, y - 9, COL_LABEL)

        // Render hour/minute separator ":"
        guiGraphics.pose().pushMatrix()
        // The colon is drawn in the 20 px gap between the two boxes.
        guiGraphics.pose().translate((centerX - 2).toFloat(), (y + 9).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        guiGraphics.pose().popMatrix()

        val alarm = data.alarms[0]

        // Sound selection highlight
        val soundBW = (PW - 8) / 3
        // soundY is the same row where tabAlarms places the sound buttons, so the highlight covers
        // exactly one button.
        val soundY = y + BOX_H + 10
        // Only the entry equal to alarm.sound gets highlighted, over its own button.
        AlarmSound.entries.forEachIndexed { si, s ->
            if (alarm.sound == s) guiGraphics.fill(px + 4 + si * (soundBW + 1), soundY,
                px + 4 + si * (soundBW + 1) + soundBW, soundY + 17, 0x6600CCFF)
        }

        // Colored dot for ON/OFF (Green = ON, Red = OFF) at the left edge of the play button
        val labelY = soundY + 26
        // The dot colour is read from alarm.enabled every frame, so the ON/OFF button does not
        // need a rebuild for the dot to follow it.
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        guiGraphics.fill(px + 8, labelY + 4, px + 12, labelY + 14, dotColor)
    }

    private fun overlayDisplay(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        guiGraphics.text(f, "Pick display colour:", px + 8, cY + 2, COL_LABEL)
    }

    // ── Preview panel ────────────────────────────────────────────────
    private fun renderPreview(guiGraphics: GuiGraphicsExtractor, f: Font) {
        // Draws the right-hand panel from data every frame: the face, then one of three mockups
        // chosen by block kind, then the colour swatch, its hex text and the mode name.
        val pw = PREV_W; val ph = PH
        guiGraphics.fill(pvx, py, pvx + pw, py + ph, BG_PREV)
        guiGraphics.submitOutline(pvx, py, pw, ph, BORDER)

        guiGraphics.centeredText(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // The face area starts 8 px inside the preview and 26 px below its top. It is 152 px wide
        // with cH = 244, and the dark face fills cH - 26 = 218 of that height.
        val cArea = Pair(pvx + 8, py + 26); val cW = pw - 16; val cH = ph - 56
        // Dark clock face background
        guiGraphics.fill(cArea.first, cArea.second, cArea.first + cW, cArea.second + cH - 26, 0xFF080810.toInt())

        if (data.screenEnabled) {
            val colorARGB = hexToARGB(data.displayColor)
            // Read every frame, so SYSTEM and GAME previews tick. Seconds feed the minute hand and
            // the HH:MM:SS layout.
            var (hours, minutes, seconds) = currentLiveTime()
            // isPM is taken before the 12-hour conversion: 13:05 gives PM and then shows 1:05,
            // while 00:30 gives AM and shows 12:30.
            var isPM = hours >= 12
            
            if (!data.use24HourFormat) {
                hours %= 12
                if (hours == 0) hours = 12
            }

            // Check block type for preview mockup
            val isWristWatch = blockPos == net.minecraft.core.BlockPos.ZERO
            // When blockPos equals BlockPos.ZERO the wristwatch mockup is drawn without any level
            // lookup, so b stays null and none of the block checks match.
            val level = if (isWristWatch) null else minecraft?.level
            val b = level?.getBlockState(blockPos)?.block
            val isLedSquareClock = (b == com.solvafen.registry.ModBlocks.LED_ANALOG_CLOCK || 
                                    b == com.solvafen.registry.ModBlocks.LARGE_LED_ANALOG_CLOCK || 
                                    b == com.solvafen.registry.ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || 
                                    b == com.solvafen.registry.ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)

            if (isWristWatch) {
                // cx and cy are the centre of the dark face; with the sizes above, cy = py + 26 +
                // 109.
                val cx = cArea.first + cW / 2
                val cy = cArea.second + (cH - 26) / 2
                
                // Strap/case rendering
                guiGraphics.fill(cx - 30, cy - 60, cx + 30, cy + 60, 0xFF111111.toInt()) // armband straps
                guiGraphics.fill(cx - 45, cy - 45, cx + 45, cy + 45, 0xFF444444.toInt()) // main case border
                guiGraphics.fill(cx - 45, cy - 45, cx + 45, cy - 35, 0xFF222222.toInt()) // top bezel
                guiGraphics.fill(cx - 45, cy + 35, cx + 45, cy + 45, 0xFF222222.toInt()) // bottom bezel
                guiGraphics.fill(cx - 45, cy - 35, cx - 35, cy + 35, 0xFF222222.toInt()) // left bezel
                guiGraphics.fill(cx + 35, cy - 35, cx + 45, cy + 35, 0xFF222222.toInt()) // right bezel

                // Background dark screen
                guiGraphics.fill(cx - 35, cy - 35, cx + 35, cy + 35, 0xFF050505.toInt())

                val digitW = 8
                val digitH = 14
                val spacing = 3
                val colonW = 4
                
                // If Show Numbers is enabled, draw simple string instead of 7-segment mockup
                if (data.showNumbers) {
                    val timeStr = String.format("%02d:%02d", hours, minutes)
                    val s = 1.5f
                    guiGraphics.pose().pushMatrix()
                    // Centring at scale s: the scaled width and height are halved before the scale
                    // is applied, because translate works in unscaled coordinates.
                    guiGraphics.pose().translate(cx - f.width(timeStr) * s / 2f, cy - f.lineHeight * s / 2f)
                    guiGraphics.pose().scale(s, s)
                    guiGraphics.text(f, timeStr, 0, 0, colorARGB, false)
                    guiGraphics.pose().popMatrix()
                } else {
                    // Row width is 4 * 8 + 4 * 3 + 4 = 48 px, so the digits start at cx - 24.
                    val totalW = digitW * 4 + spacing * 4 + colonW
                    val startX = cx - totalW / 2
                    val startY = cy - digitH / 2
                    
                    var currX = startX
                    // hours / 10 and hours % 10 split the two digits, so 9 gives 0 and 9. Hours
                    // stay within 0..23, so each index is a valid DIGIT_SEGMENTS entry.
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours % 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorARGB)
                    currX += colonW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes / 10, colorARGB)
                    currX += digitW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes % 10, colorARGB)
                }
                
                // Render AM/PM small indicator on the right side
                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    guiGraphics.pose().pushMatrix()
                    // The offset (4 * 8 + 3 * 3 + 4 + 3) / 2 + 2 = 26 puts the marker just right
                    // of the digit row, which ends at cx + 24. At half scale it sits near the
                    // bottom of the digits.
                    guiGraphics.pose().translate(cx + (digitW * 4 + spacing * 3 + colonW + spacing) / 2f + 2f, cy + digitH / 2f - f.lineHeight * 0.5f)
                    guiGraphics.pose().scale(0.5f, 0.5f)
                    guiGraphics.text(f, ampmStr, 0, 0, colorARGB, false)
                    guiGraphics.pose().popMatrix()
                }
            } else if (isLedSquareClock) {
                // Draw Square LED Analog Clock preview mockup
                val cx = cArea.first + cW / 2
                val cy = cArea.second + (cH - 26) / 2
                
                // All LED square geometry uses a 35 px radius around the face centre. Angles run
                // clockwise from 12 o'clock, because dx uses sin and dy uses -cos.
                val radius = 35.0
                // Hour tick marks
                for (i in 0 until 12) {
                    // Tick i sits at i * 30 degrees. i = 3 gives 90°, so dx = 35 and dy = 0, the 3
                    // o'clock mark; each tick is a 3 × 3 block centred on that point.
                    val angle = i * 30.0 * Math.PI / 180.0
                    val dx = (Math.sin(angle) * radius).toInt()
                    val dy = (-Math.cos(angle) * radius).toInt()
                    guiGraphics.fill(cx + dx - 1, cy + dy - 1, cx + dx + 2, cy + dy + 2, colorARGB)
                }

                // 12, 3, 6, 9 numbers when enabled
                if (data.showNumbers) {
                    // Numbers sit at 0.65 of the radius, about 22 px from the centre, and are
                    // centred by half their text width and line height.
                    listOf(12, 3, 6, 9).forEach { hourPos ->
                        val angle = hourPos * 30.0 * Math.PI / 180.0
                        val numRadius = radius * 0.65
                        val dx = (Math.sin(angle) * numRadius).toInt()
                        val dy = (-Math.cos(angle) * numRadius).toInt()
                        val text = hourPos.toString()
                        val tw = f.width(text)
                        val th = f.lineHeight
                        guiGraphics.text(f, text, cx + dx - tw / 2, cy + dy - th / 2, colorARGB, false)
                    }
                }

                // Hour hand
                val hourAngle = ((hours % 12) + minutes / 60.0) * 30.0 * Math.PI / 180.0
                // The hour angle is (hours % 12 + minutes / 60) * 30 degrees, so 3:30 gives 3.5 *
                // 30 = 105°. The hand reaches 0.5 of the radius, at most 17 px after truncation.
                val hdx = (Math.sin(hourAngle) * radius * 0.5).toInt()
                val hdy = (-Math.cos(hourAngle) * radius * 0.5).toInt()
                // The hand is 11 dots at fractions 0, 0.1 … 1.0 of the tip offset. Inside this
                // loop the local px and py shadow the panel origin fields.
                for (t in 0 until 11) {
                    val tp = t / 10.0
                    val px = cx + (hdx * tp).toInt()
                    val py = cy + (hdy * tp).toInt()
                    guiGraphics.fill(px - 1, py - 1, px + 2, py + 2, colorARGB)
                }

                // Minute hand
                val minAngle = (minutes + seconds / 60.0) * 6.0 * Math.PI / 180.0
                // The minute angle adds seconds as a fraction, so 15:20:30 gives (20 + 0.5) * 6 =
                // 123°. The hand reaches 0.8 of the radius, at most 28 px, and is drawn as 16 dots
                // out from the centre.
                val mdx = (Math.sin(minAngle) * radius * 0.8).toInt()
                val mdy = (-Math.cos(minAngle) * radius * 0.8).toInt()
                for (t in 0 until 16) {
                    val tp = t / 15.0
                    val px = cx + (mdx * tp).toInt()
                    val py = cy + (mdy * tp).toInt()
                    guiGraphics.fill(px - 1, py - 1, px + 2, py + 2, colorARGB)
                }

                // AM PM
                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    guiGraphics.pose().pushMatrix()
                    // AM/PM is centred 15 px below the face centre at 0.8x.
                    guiGraphics.pose().translate(cx.toFloat(), (cy + 15).toFloat())
                    guiGraphics.pose().scale(0.8f, 0.8f)
                    guiGraphics.centeredText(f, ampmStr, 0, 0, colorARGB)
                    guiGraphics.pose().popMatrix()
                }
            } else {
                // Digit layout for the HH:MM:SS display
                val digitW  = 10; val digitH = 18; val spacing = 3; val colonW  = 5
                // The HH:MM:SS row is 6 * 10 + 6 * 3 + 2 * 5 = 88 px wide, so startX = pvx + (168
                // - 88) / 2 = pvx + 40.
                val totalW  = digitW * 6 + spacing * 6 + colonW * 2
                val startX  = pvx + (pw - totalW) / 2
                // Centres the digits in the 218 px face: (300 - 56 - 26 - 18) / 2 = 100, so they
                // start at py + 126.
                val startY  = py  + 26 + (ph - 56 - 26 - digitH) / 2

                // Here showNumbers selects the text font; otherwise the seven-segment digits below
                // are drawn.
                if (data.showNumbers) {
                    val timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    val s = 2.0f
                    val cx = pvx + pw / 2
                    val cy = py + 26 + (ph - 56 - 26) / 2
                    guiGraphics.pose().pushMatrix()
                    guiGraphics.pose().translate(cx - f.width(timeStr) * s / 2f, cy - f.lineHeight * s / 2f)
                    guiGraphics.pose().scale(s, s)
                    guiGraphics.text(f, timeStr, 0, 0, colorARGB, false)
                    guiGraphics.pose().popMatrix()
                } else {
                    var currX = startX
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours   / 10, colorARGB); currX += digitW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, hours   % 10, colorARGB); currX += digitW + spacing
                    drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorARGB); currX += colonW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes / 10, colorARGB); currX += digitW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, minutes % 10, colorARGB); currX += digitW + spacing
                    drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorARGB); currX += colonW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, seconds / 10, colorARGB); currX += digitW + spacing
                    drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, seconds % 10, colorARGB)
                }

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    guiGraphics.pose().pushMatrix()
                    // AM/PM sits 4 px past the end of the digit row, pulled up so the 0.8x text
                    // ends near the digits' bottom edge.
                    guiGraphics.pose().translate(startX + totalW + 4f, startY + digitH - f.lineHeight * 0.8f)
                    guiGraphics.pose().scale(0.8f, 0.8f)
                    guiGraphics.text(f, ampmStr, 0, 0, colorARGB, false)
                    guiGraphics.pose().popMatrix()
                }
            }
        } else {
            // With the screen off, only this label is drawn on the face; the swatch and mode text
            // below still render.
            guiGraphics.centeredText(f, "[ OFF ]", pvx + pw / 2, py + (ph - 56) / 2, 0xFF333344.toInt())
        }

        // Colour swatch
        guiGraphics.fill(pvx + 8, py + ph - 50, pvx + pw - 8, py + ph - 34, hexToARGB(data.displayColor))
        // The hex is uppercased only for display; the string in data keeps its case.
        guiGraphics.centeredText(f, "#${data.displayColor.uppercase()}", pvx + pw / 2, py + ph - 28, COL_LABEL)

        // Mode label (compact)
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }
        // The mode name is drawn whether or not the screen is enabled.
        guiGraphics.centeredText(f, modeLabel, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    // ── Inner class: ColorButton ──────────────────────────────────────
    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit,
    ) : net.minecraft.client.gui.components.AbstractButton(x, y, w, h, Component.empty()) {

        /**
         * The button shows its colour instead of a label, since its message is Component.empty().
         * hexToARGB is private to ClockScreen and is reached through the outer instance.
         */
        override fun extractContents(g: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
            val argb = this@ClockScreen.hexToARGB(colorHex)
            g.fill(x, y, x + width, y + height, argb)
            // Border: bright white ring when selected, subtle grey on hover
            if (isSelected()) {
                // The outline sits one pixel outside the bounds so the ring does not cover the
                // colour. Selection takes priority over hover.
                g.submitOutline(x - 1, y - 1, width + 2, height + 2, 0xFFFFFFFF.toInt())
            } else if (this.isHovered) {
                g.submitOutline(x - 1, y - 1, width + 2, height + 2, 0xFFAAAAAA.toInt())
            }
        }

        /**
         * A press runs the onClick lambda from tabDisplay, which stores the colour and rebuilds
         * the screen.
         */
        override fun onPress(inputWithModifiers: net.minecraft.client.input.InputWithModifiers) = onClick()
        /**
         * Swatches produce no narration output.
         */
        override fun updateWidgetNarration(builder: net.minecraft.client.gui.narration.NarrationElementOutput) {}
    }

    // ── Helpers ───────────────────────────────────────────────────────
    private fun drawGuiDigit(g: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // Segment thickness is a fifth of the width, at least 1: w = 10 gives 2, and w = 8 gives 1
        // because 1.6 truncates to 1.
        val t    = (w * 0.2f).toInt().coerceAtLeast(1)
        // digit must be in 0..9, because it indexes DIGIT_SEGMENTS directly.
        val mask = DIGIT_SEGMENTS[digit]
        
        // Each entry holds x, y, width and height for the segment with the same bit index. For w =
        // 10, h = 18, t = 2: top is (x + 2, y, 6, 2), each vertical segment is 18 / 2 - 1 - 2 = 6
        // tall, and the middle bar starts at y + 8.
        val segments = arrayOf(
            intArrayOf(x + t,       y,                    w - 2*t, t),           // top
            intArrayOf(x + w - t,   y + t,                t,       h/2 - 1 - t), // top-right
            intArrayOf(x + w - t,   y + h/2 + 1,          t,       h/2 - 1 - t), // bot-right
            intArrayOf(x + t,       y + h - t,            w - 2*t, t),           // bottom
            intArrayOf(x,           y + h/2 + 1,          t,       h/2 - 1 - t), // bot-left
            intArrayOf(x,           y + t,                t,       h/2 - 1 - t), // top-left
            intArrayOf(x + t,       y + h/2 - t/2,        w - 2*t, t),           // middle
        )
        for (i in 0 until 7) {
            // Kotlin's infix and binds tighter than !=, so this tests (mask and (1 shl i)) != 0:
            // bit i set turns segment i on.
            if (mask and (1 shl i) != 0) {
                val s = segments[i]
                // fill takes corner coordinates, so the width and height are added to the origin.
                g.fill(s[0], s[1], s[0] + s[2], s[1] + s[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(g: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // Dot size is 40% of the width, at least 1: w = 5 gives 2, and w = 4 gives 1.
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        // The upper dot spans y + h/2 - 2t to y + h/2 - t; for h = 18 and t = 2 that is y + 5 to y
        // + 7.
        g.fill(x + w/2 - t/2, y + h/2 - t*2, x + w/2 - t/2 + t, y + h/2 - t*2 + t, colorARGB)
        // The lower dot mirrors it, from y + h/2 + t to y + h/2 + 2t, which is y + 11 to y + 13
        // here.
        g.fill(x + w/2 - t/2, y + h/2 + t,   x + w/2 - t/2 + t, y + h/2 + t*2,   colorARGB)
    }

    /**
     * Drops a leading #, parses at most six characters as hex and ORs in full opacity, so
     * "#1a2b3c" becomes 0xFF1A2B3C. Text that fails to parse returns a fixed fallback colour
     * instead of throwing.
     */
    private fun hexToARGB(hex: String): Int = try {
        0xFF000000.toInt() or hex.trimStart('#').take(6).toInt(16)
    } catch (e: Exception) { 0xFF00FF41.toInt() }

    /**
     * Builds a vanilla Button with the given bounds. The handler receives the clicked button,
     * which is how the toggles relabel themselves with setMessage.
     */
    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, action: (net.minecraft.client.gui.components.Button) -> Unit) =
        net.minecraft.client.gui.components.Button.builder(Component.literal(label)) { action(it) }
            .bounds(x, y, w, h).build()

    /**
     * Returning false keeps the game from pausing for this screen, so GAME time keeps advancing in
     * the preview.
     */
    override fun isPauseScreen(): Boolean = false
}

// Draws a one-pixel rectangular outline
fun GuiGraphicsExtractor.submitOutline(x: Int, y: Int, w: Int, h: Int, color: Int) {
    // The top and bottom rows span the full width, while the side columns skip the first and last
    // rows so corners are not filled twice. For w = h = 3 this fills the eight border pixels
    // around the centre one.
    fill(x, y, x + w, y + 1, color)
    fill(x, y + h - 1, x + w, y + h, color)
    fill(x, y + 1, x + 1, y + h - 1, color)
    fill(x + w - 1, y + 1, x + w, y + h - 1, color)
}
