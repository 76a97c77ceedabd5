/*
 * Edits the clock settings held in a watch item's custom-data component and shows a live preview
 * of the clock face beside the settings panel. init centres the layout and seeds the shown hour
 * and minute, then rebuild clears and re-creates every widget for the active tab; widget callbacks
 * change the shared ClockData and usually call rebuild so labels and layout follow. Each frame,
 * extractRenderState draws the panel, a tab highlight, the widgets, text overlays that must line
 * up with the widget coordinates, and the preview. syncData, run on close and on each stopwatch
 * press, sends the data in a ClockUpdatePacket and writes it back into the item stack.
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
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.AbstractButton
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.narration.NarrationElementOutput
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.input.InputWithModifiers
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.level.block.Block

/**
 * The screen reports itself as non-pausing, so game time and the stopwatch's wall-clock timing
 * keep moving while it is open.
 */
class WristWatchScreen(
    private val itemStack: ItemStack,
    private val hand: InteractionHand?
) : Screen(Component.literal("Clock Settings")) {

    /**
     * Chooses the tab set in rebuild and the highlight in extractRenderState: analog or LED analog
     * blocks get two tabs, null gets four, any other block three.
     */
    var block: Block? = null
        private set
    /**
     * Read by the Display tab and the preview rather than block, so it decides which extra Display
     * toggle appears and whether the LED digit layout applies.
     */
    var displayBlock: Block? = null
        private set

    // ── Clock data (sent via ClockUpdatePacket) ────────────────────────────────
    // Load current ClockData from ItemStack
    private val data: ClockData = ClockData().also { cd ->
        itemStack.get(DataComponents.CUSTOM_DATA)?.let {
            // With no custom data on the item, data keeps ClockData's defaults.
            cd.load(it.copyTag())
        }
    }

    /**
     * Survives rebuild, so a clicked tab stays selected when widgets are re-created.
     */
    private var activeTab = Tab.SETTINGS
    private var activeAlarmIndex = 0

    // Adjust time controls (Settings tab)
    private var adjustHour   = 0
    /**
     * The hour and minute shown in the Settings tab; they reach data only when an arrow button is
     * pressed, through updateCustom.
     */
    private var adjustMinute = 0

    // ── Layout ─────────────────────────────────────────────────────────────────
    private val PW     = 258       // panel width
    /**
     * Main panel and preview panel share this height; the two are laid side by side with GAP
     * between them.
     */
    private val PH     = 300       // panel height
    private val PREV_W = 168       // preview panel width
    private val GAP    = 8

    /**
     * Zero until init runs; init recomputes them from the current screen size each time it is
     * called.
     */
    private var px  = 0   // panel left edge
    private var py  = 0   // panel top edge
    private var pvx = 0   // preview panel left edge

    // ── Colours ────────────────────────────────────────────────────────────────
    private val BG_PANEL    = 0xDE0C0C1E.toInt()
    private val BG_PREV     = 0xDE05050F.toInt()
    private val BORDER      = 0xFF2244AA.toInt()
    private val TAB_ACTIVE   = 0x992255BB.toInt()
    private val COL_LABEL    = 0xFF8899CC.toInt()
    private val COL_TITLE    = 0xFFAABBFF.toInt()

    private enum class Tab { SETTINGS, ALARMS, DISPLAY, STOPWATCH }

    override fun init() {
        super.init()

        val totalW = PW + GAP + PREV_W
        // Centres both panels as one block, e.g. width 854 and height 480 give totalW 434, px 210,
        // py 90 and pvx 476.
        px  = (width  - totalW) / 2
        py  = (height - PH)     / 2
        pvx = px + PW + GAP

        // Starts the adjust controls at the time the current mode would show, so the Settings
        // readout opens on the live time.
        val (curH, curM) = currentTimeHM()
        adjustHour   = curH
        adjustMinute = curM

        rebuild()
    }

    // ── Time helpers ────────────────────────────────────────────────────────────

    private fun currentTimeHM(): Pair<Int, Int> = when (data.timeMode) {
        // SYSTEM reads the wall clock, CUSTOM returns the stored hour and minute, and the else
        // branch covers the remaining mode by converting the overworld clock.
        TimeMode.SYSTEM -> LocalTime.now().let { it.hour to it.minute }
        TimeMode.CUSTOM -> data.customHour to data.customMinute
        else            -> {
            // Without a loaded level there is no game time to read, so the result falls back to
            // 0:00.
            val level = minecraft?.level
            if (level != null) {
                DigitalClockBlockEntity.calculateHM(level.overworldClockTime)
            } else {
                0 to 0
            }
        }
    }

    /**
     * Same mode switch as currentTimeHM plus seconds; CUSTOM time has no stored seconds, so its
     * seconds are always 0. The preview calls this every frame.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> LocalTime.now().let { Triple(it.hour, it.minute, it.second) }
        TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
        else            -> {
            val level = minecraft?.level
            if (level != null) {
                DigitalClockBlockEntity.calculateHMS(level.overworldClockTime)
            } else {
                Triple(0, 0, 0)
            }
        }
    }

    // ── Widget layout ───────────────────────────────────────────────────────────

    private fun rebuild() {
        // Clear and re-add tab buttons + current tab content
        clearWidgets()

        // This classification is repeated in extractRenderState; the two copies must agree or the
        // highlight strip lands on the wrong button.
        val isLedAnalogClock = isLedAnalog(block)
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            block == ModBlocks.BLACK_ANALOG_CLOCK ||
                            block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            block == ModBlocks.RED_ANALOG_CLOCK ||
                            block == ModBlocks.GREEN_ANALOG_CLOCK ||
                            block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            block == ModBlocks.MAGENTA_ANALOG_CLOCK
        val TAB_Y0 = py + 6

        if (isLedAnalogClock || isAnalogClock) {
            // Two tabs of (258 - 6) / 2 = 126 px, placed at px + 2 and px + 129.
            val TAB_W = (PW - 3 * 2) / 2
            listOf("Settings", "Display").forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TAB_W + 1), TAB_Y0, TAB_W, 15) {
                    // Slot 1 maps to DISPLAY, so on two-tab clocks the slot index differs from the
                    // enum ordinal.
                    activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY
                    rebuild()
                })
            }
            // Alarms has no tab on these clocks, so a leftover ALARMS selection falls back to
            // Settings.
            if (activeTab == Tab.ALARMS) activeTab = Tab.SETTINGS
        } else {
            val isWristWatch = block == null
            // Only a null block gets the Stopwatch tab.
            val tabLabels = if (isWristWatch) listOf("Settings", "Alarms", "Display", "Stopwatch") else listOf("Settings", "Alarms", "Display")
            // Four tabs give (258 - 8) / 4 = 62 px each; three tabs give (258 - 6) / 3 = 84 px.
            val TW = (PW - tabLabels.size * 2) / tabLabels.size
            tabLabels.forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y0, TW, 15) {
                    // The label order must match the Tab enum order, since the click maps by index
                    // and the highlight uses the ordinal.
                    activeTab = Tab.entries[i]
                    rebuild()
                })
            }
        }

        // CONT_Y is py + 28; the same value goes to the tab builders and their overlays, so
        // widgets and text share one origin.
        val CONT_Y = TAB_Y0 + 22
        when (activeTab) {
            Tab.SETTINGS -> tabSettings(CONT_Y)
            Tab.ALARMS   -> tabAlarms(CONT_Y)
            Tab.DISPLAY  -> tabDisplay(CONT_Y)
            Tab.STOPWATCH -> tabStopwatch(CONT_Y)
        }

        // Save & Close button — always at panel bottom
        addRenderableWidget(btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) { onClose() })
    }

    // ── Sync data back to the watch item ────────────────────────────────────────

    private fun syncData() {
        // The packet carries the origin position along with the full data; the item stack is then
        // updated separately below.
        val pos = BlockPos.ZERO
        ClientPlayNetworking.send(ClockUpdatePacket(pos, data))
        val tag = CompoundTag()
        data.save(tag)
        // An empty stack is left untouched; the packet has already been sent either way.
        if (!itemStack.isEmpty) {
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag))
        }
    }

    /**
     * The Save & Close button and any other path through onClose push the edits before the screen
     * closes.
     */
    override fun onClose() {
        syncData()
        super.onClose()
    }

    // ── Tab: Settings ───────────────────────────────────────────────────────────

    private fun tabSettings(y0: Int) {
        // This layout choice reads the block property, as rebuild() does, not the block at
        // BlockPos.ZERO.
        val isLedAnalogClock = isLedAnalog(block)

        // Leaves 20 px above the mode button for the large time readout that overlaySettings draws
        // at y0 + 2.
        var y = y0 + 20   // 20px below content top

        // Time mode toggle
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME   -> "[ Game Time ]"
        }
        // Cycles SYSTEM, CUSTOM, GAME and back, relabelling the button in place instead of
        // rebuilding, then reseeds the adjust values so the readout shows the new mode's time.
        addRenderableWidget(btn(modeLabel, px + 8, y, PW - 16, 18) {
            val next = when (data.timeMode) {
                TimeMode.SYSTEM -> TimeMode.CUSTOM
                TimeMode.CUSTOM -> TimeMode.GAME
                TimeMode.GAME   -> TimeMode.SYSTEM
            }
            data.timeMode = next
            val nextLabel = when (data.timeMode) {
                TimeMode.SYSTEM -> "[ System Time ]"
                TimeMode.CUSTOM -> "[ Custom Time ]"
                TimeMode.GAME   -> "[ Game Time ]"
            }
            it.message = Component.literal(nextLabel)
            // The readout reads adjustHour and adjustMinute each frame, so this assignment alone
            // updates it.
            val (h, m) = currentTimeHM(); adjustHour = h; adjustMinute = m
        })
        y += 26

        // Hour adjust
        val colH = px + 14
        // The "<<" buttons span col to col + 26 and the ">>" buttons col + 62 to col + 88;
        // overlaySettings centres HOUR and MIN at col + 44, between them.
        val colM = px + 14 + 118

        // Helper to update custom time directly
        fun updateCustom() {
            // Any arrow press forces CUSTOM mode and copies the adjusted time into data; the
            // rebuild refreshes the mode button label to Custom Time.
            data.timeMode = TimeMode.CUSTOM
            data.customHour   = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }

        // This 22 px row runs from y0 + 46 to y0 + 68, and the HOUR and MIN labels drawn at y0 +
        // 53 fall inside it.
        addRenderableWidget(btn("<<", colH, y, 26, 22) {
            // Adding 24 before the modulo keeps the operand non-negative, because Kotlin's % keeps
            // the dividend's sign: 0 becomes (0 - 1 + 24) % 24 = 23.
            adjustHour = (adjustHour - 1 + 24) % 24
            updateCustom()
        })
        addRenderableWidget(btn(">>", colH + 62, y, 26, 22) {
            // Wraps forward, so 23 becomes 0.
            adjustHour = (adjustHour + 1) % 24
            updateCustom()
        })
        addRenderableWidget(btn("<<", colM, y, 26, 22) {
            // Same wrap for minutes: 0 becomes 59.
            adjustMinute = (adjustMinute - 1 + 60) % 60
            updateCustom()
        })
        addRenderableWidget(btn(">>", colM + 62, y, 26, 22) {
            adjustMinute = (adjustMinute + 1) % 60
            updateCustom()
        })

        // The arrow rows reserved 22 px of height; the extra 10 px is spacing before the toggle
        // row.
        y += 32

        // Screen enable toggle + Alarm global mute
        val halfW = if (isLedAnalogClock) PW - 16 else (PW - 20) / 2
        // LED analog clocks have no mute button, so Screen gets the full 242 px; otherwise each
        // half is (258 - 20) / 2 = 119 px and the mute button starts at px + 131.
        addRenderableWidget(btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, halfW, 18) {
            data.screenEnabled = !data.screenEnabled
            it.message = Component.literal(if (data.screenEnabled) "Screen: ON" else "Screen: OFF")
        })
        if (!isLedAnalogClock) {
            addRenderableWidget(btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + halfW + 4, y, halfW, 18) {
                data.alarmGlobalMute = !data.alarmGlobalMute
                it.message = Component.literal(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON")
            })
        }

        y += 24
        // Read by the preview to decide 12-hour conversion and the AM/PM marker.
        addRenderableWidget(btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour", px + 8, y, PW - 16, 18) {
            data.use24HourFormat = !data.use24HourFormat
            it.message = Component.literal(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour")
        })

        // The animation selector is added only for the round digital clock block.
        val isRoundClock = block == ModBlocks.ROUND_DIGITAL_CLOCK
        if (isRoundClock) {
            y += 24
            val animLabel = when (data.animMode) {
                0 -> "Anim: Fill"
                1 -> "Anim: Dot"
                2 -> "Anim: Sweep"
                else -> "Anim: Breathe"
            }
            addRenderableWidget(btn(animLabel, px + 8, y, PW - 16, 18) {
                // Cycles 0 to 3; any value outside 0..2, including stored ones, is labelled
                // Breathe.
                data.animMode = (data.animMode + 1) % 4
                val nextLabel = when (data.animMode) {
                    0 -> "Anim: Fill"
                    1 -> "Anim: Dot"
                    2 -> "Anim: Sweep"
                    else -> "Anim: Breathe"
                }
                it.message = Component.literal(nextLabel)
            })
        }


    }

    // ── Tab: Alarms ─────────────────────────────────────────────────────────────

    private fun tabAlarms(y0: Int) {
        // Only the first alarm is edited, so data.alarms must hold at least one entry or this tab
        // throws.
        var y = y0 + 12

        val alarm = data.alarms[0]

        // Time entry fields
        val boxW = 62
        val boxH = 34
        val centerX = px + PW / 2
        // With centerX at px + 129, the HH box starts at px + 57 and the MM box at px + 139,
        // leaving a 20 px gap for the colon drawn by overlayAlarms.
        val hhX = centerX - boxW - 10 // Separate HH column
        val mmX = centerX + 10       // Separate MM column

        val hhBox = EditBox(minecraft!!.font, hhX, y, boxW, boxH, Component.literal("HH")).apply {
            setMaxLength(2)
            setValue("%02d".format(alarm.hour))
            // Text that is not a number, or is out of range such as 24..99, leaves alarm.hour
            // unchanged while the box still shows what was typed.
            setResponder { str ->
                str.toIntOrNull()?.let { if (it in 0..23) alarm.hour = it }
            }
        }
        addRenderableWidget(hhBox)

        val mmBox = EditBox(minecraft!!.font, mmX, y, boxW, boxH, Component.literal("MM")).apply {
            setMaxLength(2)
            setValue("%02d".format(alarm.minute))
            setResponder { str ->
                str.toIntOrNull()?.let { if (it in 0..59) alarm.minute = it }
            }
        }
        addRenderableWidget(mmBox)

        // The 20 px button is offset by 7 so it sits centred against the 34 px boxes: (34 - 20) /
        // 2 = 7.
        addRenderableWidget(btn(if (alarm.enabled) "ON" else "OFF", mmX + boxW + 8, y + 7, 42, 20) {
            alarm.enabled = !alarm.enabled
            it.message = Component.literal(if (alarm.enabled) "ON" else "OFF")
        })

        y += boxH + 10

        // Sound options
        val soundW = (PW - 8) / 3
        // Each sound button is (258 - 8) / 3 = 83 px wide. The when must list every AlarmSound, so
        // a new sound entry will not compile until it is mapped here and in the test button.
        // Picking a sound also plays it once as a preview.
        AlarmSound.entries.forEachIndexed { si, s ->
            addRenderableWidget(btn(s.displayName, px + 4 + si * (soundW + 1), y, soundW, 17) {
                alarm.sound = s
                val soundEvent = when (s) {
                    AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                minecraft?.soundManager?.play(
                    SimpleSoundInstance.forUI(soundEvent, 1.0f, 1.0f))
            })
        }
        y += 26

        // Sound test button
        addRenderableWidget(btn("Play Alarm Sound", px + 8, y, PW - 16, 18) {
            // Plays the alarm's currently stored sound.
            val soundEvent = when (alarm.sound) {
                AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
            }
            minecraft?.soundManager?.play(
                SimpleSoundInstance.forUI(soundEvent, 1.0f, 1.0f))
        })
    }

    // ── Tab: Display ────────────────────────────────────────────────────────────

    private fun tabDisplay(y0: Int) {
        // Swatches are 54 x 26 px in four columns, stepping 58 px across and 32 px down.
        val SW   = 54
        val SH   = 26
        val COLS = 4

        // For example, index 5 is column 1, row 1, at bx = px + 66 and by = y0 + 44.
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS
            val row = i / COLS
            val bx  = px + 8 + col * (SW + 4)
            val by  = y0 + 12 + row * (SH + 6)

            // isSelected is evaluated at draw time, so the outline follows data.displayColor; a
            // click stores the colour and rebuilds.
            addRenderableWidget(ColorButton(bx, by, SW, SH, hex,
                { data.displayColor == hex },
                { data.displayColor = hex; rebuild() }
            ))
        }

        // Analog faces get a seconds toggle, LED analog faces get no toggle, and every other face
        // gets the font toggle.
        val isAnalogClock = displayBlock == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.BLACK_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.RED_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.GREEN_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            displayBlock == ModBlocks.MAGENTA_ANALOG_CLOCK
        if (isAnalogClock) {
            // y0 + 80 lies just below the second swatch row, which ends at y0 + 70, so the layout
            // assumes the palette fills at most two rows.
            val displayToggleY = y0 + 12 + 2 * (SH + 6) + 4
            addRenderableWidget(btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds", px + 8, displayToggleY, PW - 16, 18) {
                data.showSeconds = !data.showSeconds
                it.message = Component.literal(if (data.showSeconds) "Hide Seconds" else "Show Seconds")
            })
        } else if (!isLedAnalog(displayBlock)) {
            val displayToggleY = y0 + 12 + 2 * (SH + 6) + 4
            // True selects vanilla-font text in the preview, false the drawn seven-segment digits.
            addRenderableWidget(btn(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment", px + 8, displayToggleY, PW - 16, 18) {
                data.showNumbers = !data.showNumbers
                it.message = Component.literal(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment")
                rebuild()
            })
        }
    }

    /**
     * Membership in this four-block set removes the alarm mute button and the Display-tab toggle,
     * and switches rebuild to two tabs.
     */
    private fun isLedAnalog(block: Block?): Boolean =
        block == ModBlocks.LED_ANALOG_CLOCK ||
        block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
        block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK ||
        block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK

    // ── Rendering ───────────────────────────────────────────────────────────────

    override fun extractBackground(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Dims the whole game view behind both panels.
        guiGraphics.fill(0, 0, width, height, 0xAA000000.toInt())
    }

    /**
     * Draw order matters: panel, title and tab highlight come first, super then draws the widgets
     * over them, and the text overlays and preview go last so they stay visible.
     */
    override fun extractRenderState(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, tickDelta: Float) {
        val mc  = minecraft!!
        val f   = mc.font
        // 1. Main panel background
        guiGraphics.fill(px, py, px + PW, py + PH, BG_PANEL)
        submitOutline(guiGraphics, px, py, PW, PH, BORDER)

        // 2. Title — scale 1.5
        guiGraphics.pose().pushMatrix()
        // Places the title 18 px above the panel at 1.5x scale; the push and pop keep the
        // transform from reaching later drawing.
        guiGraphics.pose().translate((px + 10).toFloat(), (py - 18).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        guiGraphics.pose().popMatrix()

        // 3. Tab highlighter strip — must sit BEHIND the widget buttons so buttons
        //    remain fully legible and clickable. Draw it before super.extractRenderState.
        val TAB_Y0 = py + 6
        // Must classify blocks exactly as rebuild does so the strip sits under the right button.
        val isLedAnalogClock = isLedAnalog(block)
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            block == ModBlocks.BLACK_ANALOG_CLOCK ||
                            block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            block == ModBlocks.RED_ANALOG_CLOCK ||
                            block == ModBlocks.GREEN_ANALOG_CLOCK ||
                            block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isLedAnalogClock || isAnalogClock) {
            val TW = (PW - 3 * 2) / 2
            // Here DISPLAY is slot 1, not its ordinal, matching the two-button layout in rebuild.
            val activeIndex = if (activeTab == Tab.SETTINGS) 0 else 1
            guiGraphics.fill(px + 2 + activeIndex * (TW + 1), TAB_Y0,
                             px + 2 + activeIndex * (TW + 1) + TW, TAB_Y0 + 15, TAB_ACTIVE)
        } else {
            val isWristWatch = block == null
            val tabCount = if (isWristWatch) 4 else 3
            val TW = (PW - tabCount * 2) / tabCount
            // Uses the ordinal directly, which is valid because the three- and four-tab labels
            // follow enum order.
            guiGraphics.fill(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y0,
                             px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y0 + 15, TAB_ACTIVE)
        }

        // Same py + 28 content origin rebuild passes to the tab builders.
        val CONT_Y = TAB_Y0 + 22

        // 4. Delegate to super — this renders the actual widget buttons on top
        super.extractRenderState(guiGraphics, mouseX, mouseY, tickDelta)

        // 5. Draw tab content text labels ON TOP of the buttons
        when (activeTab) {
            Tab.SETTINGS -> overlaySettings(guiGraphics, f, CONT_Y)
            Tab.ALARMS   -> overlayAlarms(guiGraphics, f, CONT_Y)
            Tab.DISPLAY  -> overlayDisplay(guiGraphics, f, CONT_Y)
            Tab.STOPWATCH -> overlayStopwatch(guiGraphics, f, CONT_Y)
        }

        // 6. Preview panel

        renderPreview(guiGraphics, f)
    }

    // ── Tab content overlays (text only, no widgets) ────────────────────────────

    private fun overlaySettings(guiGraphics: GuiGraphicsExtractor, f: Font, y0: Int) {
        // Adjusted relative positions below match tabSettings() widget placement
        val timeStr = "%02d : %02d".format(adjustHour, adjustMinute)
        // The readout is centred on the panel at y0 + 2, scaled 1.6x, above the mode button at y0
        // + 20.
        guiGraphics.pose().pushMatrix()
        guiGraphics.pose().translate((px + PW / 2).toFloat(), (y0 + 2).toFloat())
        guiGraphics.pose().scale(1.6f, 1.6f)
        guiGraphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.pose().popMatrix()

        // y0 + 48 puts the labels at y0 + 53, inside the arrow row, centred at px + 58 and px +
        // 176, midway between each arrow pair.
        val y = y0 + 20 + 28
        guiGraphics.centeredText(f, "HOUR",   px + 14 + 44,  y + 5, COL_LABEL)
        guiGraphics.centeredText(f, "MIN",    px + 14 + 118 + 44, y + 5, COL_LABEL)
    }

    /**
     * Repeats tabAlarms' box constants; both must change together or labels and colon drift off
     * the boxes.
     */
    private fun overlayAlarms(guiGraphics: GuiGraphicsExtractor, f: Font, y0: Int) {
        // y0 here is raw CONT_Y, adjusted relative positions match tabAlarms() widget placement
        val BOX_Y = y0 + 12
        val boxW = 62
        val centerX = px + PW / 2
        val hhX = centerX - boxW - 10
        val mmX = centerX + 10

        // Draw text labels ABOVE the EditBoxes so they don't overlap
        guiGraphics.centeredText(f, "HH", hhX + boxW / 2, BOX_Y - 9, COL_LABEL)
        guiGraphics.centeredText(f, "MM", mmX + boxW / 2, BOX_Y - 9, COL_LABEL)

        // Draw colon manually in the center gap
        guiGraphics.pose().pushMatrix()
        // The colon goes into the 20 px gap between the boxes, centred vertically on the 34 px box
        // height.
        guiGraphics.pose().translate((centerX - 2).toFloat(), (BOX_Y + 9).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        guiGraphics.pose().popMatrix()

        val alarm  = data.alarms[0]
        // Highlight selected sound option
        val soundW = (PW - 8) / 3
        // y0 + 56 is where tabAlarms places the sound row after adding boxH + 10.
        val soundY = y0 + 12 + 34 + 10 // match relative y from tabAlarms
        AlarmSound.entries.forEachIndexed { si, s ->
            if (alarm.sound == s)
                // Drawn after the widgets, so this fill lies over the selected sound button.
                guiGraphics.fill(px + 4 + si * (soundW + 1), soundY,
                                 px + 4 + si * (soundW + 1) + soundW, soundY + 17, 0x6600CCFF)
        }

        // Enable dot
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        // y0 + 82 is the Play Alarm Sound row, so a 4 x 10 px green or red dot marks the enabled
        // state at that button's left end.
        val labelY = y0 + 12 + 34 + 10 + 26 // matches the Play Alarm Sound row
        guiGraphics.fill(px + 8, labelY + 4, px + 8 + 4, labelY + 14, dotColor)
    }

    /**
     * The heading sits at y0 + 2, above the first swatch row at y0 + 12.
     */
    private fun overlayDisplay(guiGraphics: GuiGraphicsExtractor, f: Font, y0: Int) {
        // y0 here is raw CONT_Y
        guiGraphics.text(f, "Pick display colour:", px + 8, y0 + 2, COL_LABEL)
        // Color selection buttons are ColorButton widgets
    }

    // ── Preview panel ────────────────────────────────────────────────────────────

    private fun renderPreview(guiGraphics: GuiGraphicsExtractor, f: Font) {
        // The preview shares the main panel's height so both frames line up.
        val pw = PREV_W
        val ph = PH

        guiGraphics.fill(pvx, py, pvx + pw, py + ph, BG_PREV)
        submitOutline(guiGraphics, pvx, py, pw, ph, BORDER)

        guiGraphics.centeredText(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // Simulated clock screen
        val screenX = pvx + 8
        val screenY = py + 26
        val screenW = pw - 16
        // Leaves the lower 56 px free for the swatch, hex text and mode label.
        val screenH = ph - 56   // leave room for colour strip below

        guiGraphics.fill(screenX, screenY, screenX + screenW, py + screenH, 0xFF080810.toInt())

        // Render the active time based on clock type and time mode
        if (data.screenEnabled) {
            // The colour string is parsed again every frame, so a change shows immediately.
            val colorARGB = hexToARGB(data.displayColor)
            val (h, m, s) = currentLiveTime()
            // Fixed to true, so isLedTime holds in every case and the four-digit layout with colon
            // is always used.
            val isWristWatch = true
            val isLedAnalogBlock = isLedAnalog(displayBlock)
            // Computed from the 24-hour value before conversion, so 12:xx reads PM and 0:xx reads
            // AM.
            val isPM = h >= 12
            var pHour = h
            // 12-hour conversion maps 0 to 12, 13 to 1 and keeps 12 as 12.
            if (!data.use24HourFormat) {
                pHour %= 12
                if (pHour == 0) pHour = 12
            }

            val cx = pvx + pw / 2
            // Centres the face in the screen area less 26 px, e.g. screenH 244 gives cy = screenY
            // + 109.
            val cy = screenY + (screenH - 26) / 2

            // Draw alarm menu frame (Angular 3D Bezel Shell)
            // 1. Solid backdrop casing around the face
            guiGraphics.fill(cx - 30, cy - 60, cx + 30, cy + 60, 0xFF111111.toInt()) // Outer dark casing
            
            // 2. Clean rectangular 3D external bezel 
            guiGraphics.fill(cx - 45, cy - 45, cx + 45, cy + 45, 0xFF444444.toInt()) // Main frame
            guiGraphics.fill(cx - 45, cy - 45, cx + 45, cy - 35, 0xFF222222.toInt()) // Top edge
            guiGraphics.fill(cx - 45, cy + 35, cx + 45, cy + 45, 0xFF222222.toInt()) // Bottom edge
            guiGraphics.fill(cx - 45, cy - 35, cx - 35, cy + 35, 0xFF222222.toInt()) // Left edge
            guiGraphics.fill(cx + 35, cy - 35, cx + 45, cy + 35, 0xFF222222.toInt()) // Right edge

            // 3. Draw Display screen interior
            guiGraphics.fill(cx - 35, cy - 35, cx + 35, cy + 35, 0xFF050505.toInt())

            // Digits layout parameters
            val digitW = 8
            val digitH = 14
            val spacing = 3
            val colonW = 4

            val isLedTime = isLedAnalogBlock || isWristWatch
            // Four digits, four gaps and a colon: 32 + 12 + 4 = 48 px, so startX is cx - 24.
            val totalW = if (isLedTime) {
                (digitW * 4) + (spacing * 4) + colonW
            } else {
                (digitW * 2) + spacing
            }
            val startX = cx - totalW / 2
            val startY = cy - digitH / 2

            if (data.showNumbers) {
                // Render vanilla font digital time at 1.5x scale
                val timeStr = "%02d:%02d".format(pHour, m)
                val scale = 1.5f
                guiGraphics.pose().pushMatrix()
                guiGraphics.pose().translate(
                    cx - (f.width(timeStr) * scale) / 2,
                    cy - (f.lineHeight * scale) / 2
                )
                guiGraphics.pose().scale(scale, scale)
                guiGraphics.text(f, timeStr, 0, 0, colorARGB, false)
                guiGraphics.pose().popMatrix()
            } else {
                // Each digit advances 11 px and the colon 7 px, so the digits start at cx - 24, cx
                // - 13, cx + 5 and cx + 16 with the colon at cx - 2, ending exactly at startX +
                // totalW. The tens digits index DIGIT_SEGMENTS and must be 0..9.
                var currX = startX
                // Hours
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, pHour / 10, colorARGB)
                currX += digitW + spacing
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, pHour % 10, colorARGB)
                currX += digitW + spacing
                if (isLedTime) {
                    drawGuiColon(guiGraphics, currX, startY, colonW, digitH, colorARGB)
                    currX += colonW + spacing
                }
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, m / 10, colorARGB)
                currX += digitW + spacing
                drawGuiDigit(guiGraphics, currX, startY, digitW, digitH, m % 10, colorARGB)
            }

            // Shown only in 12-hour mode, 3 px right of the digit block.
            if (isLedTime && !data.use24HourFormat) {
                val ampmStr = if (isPM) "PM" else "AM"
                guiGraphics.pose().pushMatrix()
                val scale = 0.65f
                // At 0.65x scale the marker is centred vertically on the digit row.
                val tx = (cx + totalW / 2 + 3).toFloat()
                val ty = startY + (digitH / 2) - (f.lineHeight * scale / 2)
                guiGraphics.pose().translate(tx, ty)
                guiGraphics.pose().scale(scale, scale)
                guiGraphics.text(f, ampmStr, 0, 0, colorARGB, false)
                guiGraphics.pose().popMatrix()
            }
        } else {
            // A disabled screen replaces the whole face with this label.
            guiGraphics.centeredText(f, "[ OFF ]", pvx + pw / 2, py + screenH / 2, 0xFF333344.toInt())
        }

        // Current colour swatch
        val swatchY = py + ph - 50
        // The swatch and hex text show the stored colour even when the screen is off.
        guiGraphics.fill(pvx + 8, swatchY, pvx + pw - 8, swatchY + 16, hexToARGB(data.displayColor))
        guiGraphics.centeredText(f, "#${data.displayColor.uppercase()}", pvx + pw / 2, py + ph - 28, COL_LABEL)

        // Active time display
        val timeMode = when (data.timeMode) {
            // Names the active time mode at the bottom of the preview.
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }

        guiGraphics.centeredText(f, timeMode, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    // ── Inner ColorButton widget ─────────────────────────────────────────────────

    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit
    ) : AbstractButton(
            x, y, w, h, Component.empty()
    ) {
        /**
         * Fills the button bounds with its colour and draws no text; a selected swatch gets a
         * white outline, which takes precedence over the grey hover outline.
         */
        override fun extractContents(
            guiGraphics: GuiGraphicsExtractor,
            mouseX: Int, mouseY: Int, partialTick: Float
        ) {
            val argb = hexToARGB(colorHex)
            guiGraphics.fill(x, y, x + width, y + height, argb)
            when {
                // Outlines are drawn 1 px outside the button bounds.
                isSelected() -> submitOutline(guiGraphics, x - 1, y - 1, width + 2, height + 2, 0xFFFFFFFF.toInt())
                isHovered     -> submitOutline(guiGraphics, x - 1, y - 1, width + 2, height + 2, 0xFFAAAAAA.toInt())
            }
        }

        /**
         * Hands the press to the callback given by tabDisplay.
         */
        override fun onPress(inputWithModifiers: InputWithModifiers) {
            onClick()
        }

        /**
         * Produces no narration output for swatches.
         */
        override fun updateWidgetNarration(builder: NarrationElementOutput) {}
    }

    // ── Tab: Stopwatch ───────────────────────────────────────────────────────────

    private fun tabStopwatch(y0: Int) {
        // isRunning is captured when the tab is built, so the labels only flip because each press
        // ends in rebuild.
        val y = y0 + 40
        val btnW = 100
        val isRunning = data.stopwatchRunning
        
        // Start / Stop Button ON LEFT
        addRenderableWidget(btn(if (isRunning) "STOP" else "START", px + PW / 2 - btnW - 4, y, btnW, 20) {
            // Stopping folds the running span into stopwatchElapsed, e.g. 5000 ms stored, stopped
            // 2500 ms after the start stamp, leaves 7500 ms. The start stamp matters only while
            // running.
            if (data.stopwatchRunning) {
                // Stopping: lock in absolute progress to prevent jumps
                data.stopwatchElapsed += (System.currentTimeMillis() - data.stopwatchStartTime)
                data.stopwatchRunning = false
            } else {
                // Starting: capture base stamp
                data.stopwatchStartTime = System.currentTimeMillis()
                data.stopwatchRunning = true
            }
            // Stopwatch state is sent and stored on every press, not only on close.
            syncData()
            rebuild()
        })
        
        // Lap / Reset Button ON RIGHT
        addRenderableWidget(btn(if (isRunning) "LAP" else "RESET", px + PW / 2 + 4, y, btnW, 20) {
            // A lap records the cumulative time at the press, not the split; overlayStopwatch
            // derives splits from consecutive entries.
            if (data.stopwatchRunning) {
                // Record current lap time
                val currentLapTime = data.stopwatchElapsed + (System.currentTimeMillis() - data.stopwatchStartTime)
                data.stopwatchLaps.add(currentLapTime)
            } else {
                // Reset
                data.stopwatchElapsed = 0L
                data.stopwatchRunning = false
                data.stopwatchLaps.clear()
            }
            syncData()
            rebuild()
        })
    }

    private fun overlayStopwatch(guiGraphics: GuiGraphicsExtractor, f: Font, y0: Int) {
        // Recomputed each frame, adding the live span while running.
        var totalElapsed = data.stopwatchElapsed
        if (data.stopwatchRunning) {
            totalElapsed += (System.currentTimeMillis() - data.stopwatchStartTime)
        }
        
        // For example, 3723456 ms gives ms 456, secs 3, mins 2 and hours 1, shown as 01:02:03.456.
        val ms = totalElapsed % 1000
        val totalSecs = totalElapsed / 1000
        val secs = totalSecs % 60
        val mins = (totalSecs / 60) % 60
        val hours = totalSecs / 3600
        
        // The hours field is omitted below one hour, e.g. 02:03.456.
        val timeStr = if (hours > 0) {
            "%02d:%02d:%02d.%03d".format(hours, mins, secs, ms)
        } else {
            "%02d:%02d.%03d".format(mins, secs, ms)
        }
        
        guiGraphics.pose().pushMatrix()
        val scale = 1.6f
        guiGraphics.pose().translate((px + PW / 2).toFloat(), (y0 + 10).toFloat())
        guiGraphics.pose().scale(scale, scale)
        guiGraphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.pose().popMatrix()
        
        // Render recent laps below stopwatch
        var lapY = y0 + 70
        val recentLapLabel = "Laps (${data.stopwatchLaps.size}):"
        guiGraphics.text(f, recentLapLabel, px + 20, lapY, COL_LABEL, false)
        lapY += 12
        
        // Shows at most the five newest laps, newest first; i indexes this reversed list while
        // startIdx is the full lap count.
        val recentLaps = data.stopwatchLaps.takeLast(5).reversed() // Latest first
        val startIdx = data.stopwatchLaps.size
        recentLaps.forEachIndexed { i, lapTime ->
            val prevLapTime = if (startIdx - i - 2 >= 0) data.stopwatchLaps[startIdx - i - 2] else 0L
            val diff = lapTime - prevLapTime
            val dms = diff % 1000
            val dsecs = (diff / 1000) % 60
            // Split minutes are not wrapped at 60, unlike the main readout.
            val dmins = (diff / 60000)
            val lapStr = "Lap ${startIdx - i}: %02d:%02d.%03d".format(dmins, dsecs, dms)
            guiGraphics.text(f, lapStr, px + 20, lapY + i * 12, 0xFFAAAAAA.toInt(), false)
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    private val DIGIT_SEGMENTS = intArrayOf(
        0x3F, // 0
        0x06, // 1
        0x5B, // 2
        0x4F, // 3
        0x66, // 4
        0x6D, // 5
        0x7D, // 6
        0x07, // 7
        0x7F, // 8
        0x6F  // 9
    )

    /**
     * Bit i of the digit's mask lights segments[i], in the order top, top-right, bottom-right,
     * bottom, bottom-left, top-left, middle. A digit outside 0..9 throws on the array lookup.
     */
    private fun drawGuiDigit(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // Stroke thickness is 20% of the width with a floor of 1 px; width 8 gives 1.
        val t = (w * 0.2f).toInt().coerceAtLeast(1)
        val mask = DIGIT_SEGMENTS[digit]
        val segments = arrayOf(
            intArrayOf(x + t, y, w - 2 * t, t), // Top
            intArrayOf(x + w - t, y + t, t, h / 2 - 1 - t), // Top-Right
            intArrayOf(x + w - t, y + h / 2 + 1, t, h / 2 - 1 - t), // Bottom-Right
            intArrayOf(x + t, y + h - t, w - 2 * t, t), // Bottom
            intArrayOf(x, y + h / 2 + 1, t, h / 2 - 1 - t), // Bottom-Left
            intArrayOf(x, y + t, t, h / 2 - 1 - t), // Top-Left
            intArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t) // Middle
        )
        // Vertical segments are h / 2 - 1 - t tall, so h 14 and t 1 give 5 px, leaving the middle
        // bar between the halves.
        for (i in 0 until 7) {
            if ((mask and (1 shl i)) != 0) {
                val s = segments[i]
                guiGraphics.fill(s[0], s[1], s[0] + s[2], s[1] + s[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // Width 4 gives t = 1, so for h 14 the dots fill rows y + 5 and y + 8 in column x + 2.
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        guiGraphics.fill(x + w / 2 - t / 2, y + h / 2 - t * 2, x + w / 2 - t / 2 + t, y + h / 2 - t * 2 + t, colorARGB)
        guiGraphics.fill(x + w / 2 - t / 2, y + h / 2 + t, x + w / 2 - t / 2 + t, y + h / 2 + t * 2, colorARGB)
    }

    /**
     * Drops leading '#', parses up to six hex digits and forces full alpha: "#12AB34" gives
     * 0xFF12AB34, and "ABC" gives 0xFF000ABC. Any parse failure returns the fixed fallback colour.
     */
    private fun hexToARGB(hex: String): Int = try {
        (0xFF000000 or hex.trimStart('#').take(6).toInt(16).toLong()).toInt()
    } catch (e: Exception) { 0xFF00FF41.toInt() }

    /**
     * Passes the built Button to the callback so handlers can relabel themselves in place without
     * a rebuild.
     */
    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, onClick: (Button) -> Unit): Button =
        Button.builder(Component.literal(label)) { onClick(it) }.bounds(x, y, w, h).build()

    /**
     * Keeping the game running lets game-time mode and the preview advance while the screen is
     * open.
     */
    override fun isPauseScreen() = false
}
