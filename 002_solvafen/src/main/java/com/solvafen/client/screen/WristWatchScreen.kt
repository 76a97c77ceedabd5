/*
 * Builds the settings screen for a clock's ClockData, loaded from the held item's custom data,
 * with a tabbed control panel on the left and a live preview panel on the right. Any tab change or
 * change to a widget's structure calls rebuild(), which clears all widgets and recreates the tab
 * row, the active tab's controls and the Save & Close button from the current data fields. Each
 * frame draws in a fixed order: the panel and active-tab highlight, then the widgets via super,
 * then the tab's overlay text, then the preview. Widgets write straight into the shared data
 * object, and syncData() sends it in a ClockUpdatePacket and stores it back on the item, both on
 * close and after each stopwatch or countdown button press.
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
 * Wrist Watch settings screen.
 * Two-panel layout: settings tabs on the left, live preview on the right.
 * Changes are sent to the server and saved to the item's custom data.
 */
class WristWatchScreen(
    private val itemStack: ItemStack,
    private val hand: InteractionHand?,
) : Screen(Component.literal("Clock Settings")) {

    /**
     * Drives the tab layout in rebuild() and the tab highlight in extractRenderState(). Null gives
     * the five-tab wrist-watch layout. Any of the nine analog or four LED analog blocks gives two
     * tabs (Settings, Display). Any other block gives three.
     */
    var block: Block? = null
        private set
    /**
     * Read only by tabDisplay() to choose the extra button under the swatches: a seconds toggle
     * for analog blocks, nothing for LED analog blocks, and the font toggle for everything else,
     * null included.
     */
    var displayBlock: Block? = null
        private set

    /**
     * The working copy every widget edits. When the item has custom data, it is loaded from the
     * tag returned by copyTag(); an item without it starts from ClockData defaults. Nothing
     * reaches the item until syncData() writes it back.
     */
    private val data: ClockData = ClockData().apply {
        val customData = itemStack.get(DataComponents.CUSTOM_DATA)
        if (customData != null) {
            load(customData.copyTag())
        }
    }

    /**
     * Kept across rebuild() calls; the two-tab layout forces ALARMS back to SETTINGS.
     */
    private var activeTab = Tab.SETTINGS
    private var activeAlarmIndex = 0

    /** Local time adjustment state — changed by << / >> buttons, which also switch the clock to custom time. */
    private var adjustHour   = 0
    private var adjustMinute = 0

    /**
     * The order must match the label lists in rebuild(), because a tab click selects
     * Tab.entries[i] and the highlight uses ordinal. SETTINGS, ALARMS and DISPLAY fill the
     * three-tab layout; the last two appear only for the wrist watch.
     */
    private enum class Tab { SETTINGS, ALARMS, DISPLAY, STOPWATCH, COUNTDOWN }

    /**
     * Left panel width and height, preview width, and the gap between them; together they add up
     * to 434 px, which init() centres.
     */
    private val PW      = 258
    private val PH      = 300
    private val PREV_W  = 168
    private val GAP     = 8
    /**
     * Top-left corner of the left panel and left edge of the preview, recomputed in init() each
     * time the screen opens or is resized.
     */
    private var px      = 0
    private var py      = 0
    private var pvx     = 0

    // Palette colours
    private val BG_PANEL  = 0xDE0C0C1E.toInt()   // Dark navy, 87% opacity
    private val BG_PREV   = 0xDE05050F.toInt()   // Near-black, 87% opacity for preview
    private val BORDER    = 0xFF2244AA.toInt()   // blue border
    private val TAB_ACTIVE = 0x992255BB.toInt()  // blue translucent tint
    private val COL_LABEL = 0xFF8899CC.toInt()   // Muted blue-grey
    private val COL_TITLE = 0xFFAABBFF.toInt()   // Pale blue

    override fun init() {
        super.init()
        val totalW = PW + GAP + PREV_W
        // Worked example on an 854x480 scaled screen: px = (854 - 434) / 2 = 210, py = (480 - 300)
        // / 2 = 90, pvx = 210 + 258 + 8 = 476.
        px  = (width - totalW) / 2
        py  = (height - PH) / 2
        pvx = px + PW + GAP

        // Initialise local time state from data (before rebuild so << >> use correct base)
        val hm = currentTimeHM()
        // Seeding from the live time makes << / >> start from what the clock shows. For example,
        // in system mode at 14:05 the first hour >> gives a custom 15:05.
        adjustHour   = hm.first
        adjustMinute = hm.second

        rebuild()
    }

    /** Returns the current clock time used as the base for << / >> adjustments. */
    private fun currentTimeHM(): Pair<Int, Int> = when (data.timeMode) {
        // System time reads LocalTime.now() on each call and custom time returns the stored
        // fields. The else branch (game time) converts the overworld clock with the block entity
        // helper and falls back to 0:00 when no level is loaded.
        TimeMode.SYSTEM -> LocalTime.now().let { Pair(it.hour, it.minute) }
        TimeMode.CUSTOM -> Pair(data.customHour, data.customMinute)
        else -> minecraft?.level?.let { DigitalClockBlockEntity.calculateHM(it.overworldClockTime) } ?: Pair(0, 0)
    }

    /**
     * Same sources as currentTimeHM, plus seconds. Custom time has no seconds and always shows
     * :00.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> = when (data.timeMode) {
        // renderPreview() calls this every frame, so system and game time tick in the preview
        // while custom time stays fixed.
        TimeMode.SYSTEM -> LocalTime.now().let { Triple(it.hour, it.minute, it.second) }
        TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
        else -> minecraft?.level?.let { DigitalClockBlockEntity.calculateHMS(it.overworldClockTime) } ?: Triple(0, 0, 0)
    }

    /**
     * Called after every change that alters which widgets exist or what they say. clearWidgets()
     * runs first so that repeated calls do not stack duplicate buttons.
     */
    private fun rebuild() {
        clearWidgets()
        val isLedAnalogClock = isLedAnalog(block)
        val TAB_Y = py + 6

        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK
            || block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK
            || block == ModBlocks.ORANGE_ANALOG_CLOCK
            || block == ModBlocks.BLACK_ANALOG_CLOCK
            || block == ModBlocks.YELLOW_ANALOG_CLOCK
            || block == ModBlocks.RED_ANALOG_CLOCK
            || block == ModBlocks.GREEN_ANALOG_CLOCK
            || block == ModBlocks.PURPLE_ANALOG_CLOCK
            || block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isLedAnalogClock || isAnalogClock) {
            // Two tabs of (258 - 6) / 2 = 126 px each, at px + 2 and px + 129 with a 1 px gap
            // between them.
            val TW = (PW - 3 * 2) / 2
            val tabs = listOf("Settings", "Display")
            tabs.forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY
                    rebuild()
                })
            }
            // The two-tab layout has no Alarms tab, so a leftover ALARMS selection falls back to
            // Settings before the content is built.
            if (activeTab == Tab.ALARMS) activeTab = Tab.SETTINGS
        } else {
            val isWristWatch = block == null
            val tabs = if (isWristWatch) listOf("Settings", "Alarms", "Display", "Stopwatch", "Countdown") else listOf("Settings", "Alarms", "Display")
            // Five tabs are (258 - 10) / 5 = 49 px wide and three are (258 - 6) / 3 = 84 px.
            // extractRenderState() repeats these sums for the highlight, so the two must change
            // together.
            val TW = (PW - tabs.size * 2) / tabs.size
            tabs.forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    // The tab index maps straight onto enum order, which is why Tab follows the
                    // order of the labels.
                    activeTab = Tab.entries[i]
                    rebuild()
                })
            }
        }

        // Content starts 22 px below the tab row; the overlay methods receive the same cY so their
        // text lines up with these widgets.
        val cY = TAB_Y + 22
        when (activeTab) {
            Tab.SETTINGS -> tabSettings(cY)
            Tab.ALARMS   -> tabAlarms(cY)
            Tab.DISPLAY  -> tabDisplay(cY)
            Tab.STOPWATCH -> tabStopwatch(cY)
            Tab.COUNTDOWN -> tabCountdown(cY)
        }

        // Single save button, always at the bottom (Close also synchronizes)
        addRenderableWidget(btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) {
            onClose()
        })
    }

    /**
     * Runs on close and after each stopwatch or countdown button. Timer changes therefore reach
     * the server at once, while other edits wait until the screen closes.
     */
    private fun syncData() {
        ClientPlayNetworking.send(ClockUpdatePacket(BlockPos.ZERO, data))

        val tagOut = CompoundTag()
        data.save(tagOut)
        if (!itemStack.isEmpty) {
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tagOut))
        }
    }

    /**
     * Escape and the Save & Close button both end here, so either way the edits are sent before
     * the screen goes away.
     */
    override fun onClose() {
        syncData()
        super.onClose()
    }

    // ── Settings ─────────────────────────────────────────────────

    private fun tabSettings(cY: Int) {
        // The screen's own block, as in rebuild(), not whatever stands at the world origin
        val isLedAnalogClock = isLedAnalog(block)
        // Starts 20 px below cY to leave room for the large time readout that overlaySettings()
        // draws.
        var y = cY + 20

        // ── Time Mode ────────────────────────────────────────────
        val modeStr = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME   -> "[ Game Time ]"
        }
        // Cycles System → Custom → Game → System and relabels the button in place rather than
        // calling rebuild().
        addRenderableWidget(btn(modeStr, px + 8, y, PW - 16, 18) { btn ->
            data.timeMode = when (data.timeMode) {
                TimeMode.SYSTEM -> TimeMode.CUSTOM
                TimeMode.CUSTOM -> TimeMode.GAME
                TimeMode.GAME   -> TimeMode.SYSTEM
            }
            btn.message = Component.literal(when (data.timeMode) {
                TimeMode.SYSTEM -> "[ System Time ]"
                TimeMode.CUSTOM -> "[ Custom Time ]"
                TimeMode.GAME   -> "[ Game Time ]"
            })
            // Reset local adjustment to base of the new mode
            val hm = currentTimeHM()
            adjustHour   = hm.first
            adjustMinute = hm.second
        })
        y += 26

        // ── HH / MM +/- controls ─────────────────────────────────
        //  Pattern: [<<] [    value    ] [>>]
        val colH = px + 14
        // The minute column sits 118 px right of the hour column. Each column has a 26 px << at
        // its left edge and a >> 62 px further right, leaving a gap where overlaySettings()
        // centres the label.
        val colM = px + 14 + 118

        // Hour
        fun updateCustom() {
            // Every step forces custom time and stores both adjusted fields, then calls rebuild()
            // so the mode button reads Custom Time.
            data.timeMode    = TimeMode.CUSTOM
            data.customHour  = adjustHour
            data.customMinute = adjustMinute
            rebuild()
        }
        addRenderableWidget(btn("<<", colH, y, 26, 22) {
            // Adding 24 before the modulo keeps the result non-negative, so hour 0 steps back to
            // 23.
            adjustHour = (adjustHour - 1 + 24) % 24; updateCustom()
        })
        addRenderableWidget(btn(">>", colH + 62, y, 26, 22) {
            // Hour 23 steps forward to 0.
            adjustHour = (adjustHour + 1) % 24; updateCustom()
        })

        // Minute
        addRenderableWidget(btn("<<", colM, y, 26, 22) {
            // Minutes wrap on their own without carrying into the hour: minute 0 steps back to 59
            // and the hour stays the same.
            adjustMinute = (adjustMinute - 1 + 60) % 60; updateCustom()
        })
        addRenderableWidget(btn(">>", colM + 62, y, 26, 22) {
            adjustMinute = (adjustMinute + 1) % 60; updateCustom()
        })
        y += 32

        // ── Screen + Mute row ────────────────────────────────────
        val hw = if (isLedAnalogClock) (PW - 16) else (PW - 20) / 2
        addRenderableWidget(btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, hw, 18) { btn ->
            data.screenEnabled = !data.screenEnabled
            btn.message = Component.literal(if (data.screenEnabled) "Screen: ON" else "Screen: OFF")
        })
        if (!isLedAnalogClock) {
            addRenderableWidget(btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + hw + 4, y, hw, 18) { btn ->
                data.alarmGlobalMute = !data.alarmGlobalMute
                btn.message = Component.literal(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON")
            })
        }
        y += 24

        // ── 12 / 24 hour ─────────────────────────────────────────
        addRenderableWidget(btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour", px + 8, y, PW - 16, 18) { btn ->
            data.use24HourFormat = !data.use24HourFormat
            btn.message = Component.literal(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour")
        })

        // Only the round digital clock gets the animation row; on other blocks the layout ends
        // after the format button.
        val isRoundClock = block == ModBlocks.ROUND_DIGITAL_CLOCK
        if (isRoundClock) {
            y += 24
            val animStr = when (data.animMode) {
                0 -> "Anim: Fill"
                1 -> "Anim: Dot"
                2 -> "Anim: Sweep"
                else -> "Anim: Breathe"
            }
            addRenderableWidget(btn(animStr, px + 8, y, PW - 16, 18) { btn ->
                data.animMode = (data.animMode + 1) % 4
                btn.message = Component.literal(when (data.animMode) {
                    0 -> "Anim: Fill"
                    1 -> "Anim: Dot"
                    2 -> "Anim: Sweep"
                    else -> "Anim: Breathe"
                })
            })
        }
    }

    // ── Alarms ───────────────────────────────────────────────────

    private fun tabAlarms(cY: Int) {
        // Simplified Morning Alarm interface
        var y = cY + 12
        // Only the first alarm is edited, so data.alarms must hold at least one entry or opening
        // this tab throws.
        val alarm = data.alarms[0]

        val BOX_W  = 62
        val BOX_H  = 34
        val centerX = px + PW / 2
        // The boxes sit 10 px either side of the centre line, leaving a 20 px gap where
        // overlayAlarms() draws the colon.
        val hhX = centerX - BOX_W - 10
        val mmX  = centerX + 10

        // ── HH field ────────────────────────────────────────────
        val hhBox = EditBox(
            minecraft.font, hhX, y, BOX_W, BOX_H, Component.literal("HH")
        ).apply {
            setMaxLength(2)
            value = "%02d".format(alarm.hour)
            // Only whole numbers 0..23 are stored. An empty, partial or out-of-range entry such as
            // "24" leaves alarm.hour unchanged, while the box still shows the typed text.
            setResponder { s -> s.toIntOrNull()?.takeIf { it in 0..23 }?.let { alarm.hour = it } }
        }
        addRenderableWidget(hhBox)

        // ── MM field ────────────────────────────────────────────
        val mmBox = EditBox(
            minecraft.font, mmX, y, BOX_W, BOX_H, Component.literal("MM")
        ).apply {
            setMaxLength(2)
            value = "%02d".format(alarm.minute)
            // The same rule as the hour box, with the range 0..59.
            setResponder { s -> s.toIntOrNull()?.takeIf { it in 0..59 }?.let { alarm.minute = it } }
        }
        addRenderableWidget(mmBox)

        // ── ON / OFF quick-toggle beside MM ─────────────────────
        addRenderableWidget(btn(if (alarm.enabled) "ON" else "OFF", mmX + BOX_W + 8, y + 7, 42, 20) { btn ->
            alarm.enabled = !alarm.enabled
            btn.message = Component.literal(if (alarm.enabled) "ON" else "OFF")
        })

        // The next row starts 4 px below the 34 px boxes, at cY + 50.
        y += BOX_H + 4

        // ── Wake Up Alarm toggle (centered) ──────────────────────
        addRenderableWidget(btn(
            if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF",
            centerX - 50, y, 100, 20
        ) { btn ->
            alarm.wakeUpAlarm = !alarm.wakeUpAlarm
            btn.message = Component.literal(if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF")
        })
        y += 26

        // ── Alarm sound picker ──────────────────────────────────
        val soundBW = (PW - 8) / 3
        // soundBW = (258 - 8) / 3 = 83 px, which fits the three AlarmSound entries that the when
        // below covers. The selection is highlighted by overlayAlarms() every frame, so picking a
        // sound needs no rebuild().
        AlarmSound.entries.forEachIndexed { si, s ->
            addRenderableWidget(btn(s.displayName, px + 4 + si * (soundBW + 1), y, soundBW, 17) {
                alarm.sound = s
            })
        }
        // This row sat at cY + 76, the y that overlayAlarms() uses for its highlight; the play
        // button follows at cY + 102.
        y += 26

        // ── Audition button ──────────────────────────────────────
        addRenderableWidget(btn("▶ Play Alarm Sound", px + 8, y, PW - 16, 18) {
            // The when has no else branch, so any new AlarmSound entry needs a branch here as
            // well.
            val soundEvent = when (alarm.sound) {
                AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
            }
            // Played as a non-positional UI sound with pitch and volume both 1.0; no sound plays
            // when minecraft is null.
            minecraft?.soundManager?.play(SimpleSoundInstance.forUI(soundEvent, 1.0f, 1.0f))
        })
        y += 26

        // ── Morning Alarm toggle (at the end) ───────────────────
        addRenderableWidget(btn(
            if (alarm.wakeUpAlarm) "Morning Alarm: ON" else "Morning Alarm: OFF",
            px + 8, y, PW - 16, 18
        ) { btn ->
            alarm.wakeUpAlarm = !alarm.wakeUpAlarm
            btn.message = Component.literal(if (alarm.wakeUpAlarm) "Morning Alarm: ON" else "Morning Alarm: OFF")
        })
    }

    // ── Display ─────────────────────────────────────────────────

    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit
    ) : AbstractButton(x, y, w, h, Component.empty()) {
        /**
         * isSelected is a lambda evaluated every frame, so the white outline follows
         * data.displayColor. The outline is drawn 1 px outside the tile on every side, and the
         * grey hover outline shows only on tiles that are not selected.
         */
        override fun extractContents(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
            val argb = hexToARGB(colorHex)
            
            // Draw solid color square
            guiGraphics.fill(x, y, x + width, y + height, argb)
            
            // Selected border (white) and hover state
            if (isSelected()) {
                guiGraphics.submitOutline(x - 1, y - 1, width + 2, height + 2, 0xFFFFFFFF.toInt())
            } else if (isHovered) {
                guiGraphics.submitOutline(x - 1, y - 1, width + 2, height + 2, 0xFFAAAAAA.toInt())
            }
        }
        /**
         * Any input that presses the tile simply runs onClick.
         */
        override fun onPress(inputWithModifiers: InputWithModifiers) { onClick() }
        /**
         * Left empty, so the colour tiles add nothing to narration.
         */
        override fun updateWidgetNarration(builder: NarrationElementOutput) {}
    }

    private fun tabDisplay(cY: Int) {
        // Tiles of 54x26 pixels, wrapped into 4 columns
        val SW = 54
        val SH = 26
        val COLS = 4

        // Tile i goes to column i % 4 and row i / 4. For example, i = 5 lands at x = px + 8 + 58,
        // y = cY + 12 + 32. Four columns take 4 * 58 - 4 = 228 px of the 242 px between the
        // margins.
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS
            val row = i / COLS
            addRenderableWidget(ColorButton(
                px + 8 + col * (SW + 4), cY + 12 + row * (SH + 6), SW, SH,
                hex, { data.displayColor == hex }, {
                    // rebuild() after a pick recreates the widgets from the updated colour.
                    data.displayColor = hex
                    rebuild()
                }
            ))
        }
        
        val isAnalogClock = displayBlock == ModBlocks.NORMAL_ANALOG_CLOCK
            || displayBlock == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK
            || displayBlock == ModBlocks.ORANGE_ANALOG_CLOCK
            || displayBlock == ModBlocks.BLACK_ANALOG_CLOCK
            || displayBlock == ModBlocks.YELLOW_ANALOG_CLOCK
            || displayBlock == ModBlocks.RED_ANALOG_CLOCK
            || displayBlock == ModBlocks.GREEN_ANALOG_CLOCK
            || displayBlock == ModBlocks.PURPLE_ANALOG_CLOCK
            || displayBlock == ModBlocks.MAGENTA_ANALOG_CLOCK
            
        if (isAnalogClock) {
            // A fixed y just below two tile rows (cY + 80), which leaves room for eight swatches
            // above this button.
            val sY = cY + 12 + 2 * (SH + 6) + 4
            addRenderableWidget(btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds", px + 8, sY, PW - 16, 18) { btn ->
                data.showSeconds = !data.showSeconds
                btn.message = Component.literal(if (data.showSeconds) "Hide Seconds" else "Show Seconds")
            })
        } else if (!isLedAnalog(displayBlock)) {
            val sY = cY + 12 + 2 * (SH + 6) + 4
            // showNumbers true means the preview draws text digits; false means it draws the
            // 7-segment digits.
            addRenderableWidget(btn(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment", px + 8, sY, PW - 16, 18) { btn ->
                data.showNumbers = !data.showNumbers
                btn.message = Component.literal(if (data.showNumbers) "Font: Pixel" else "Font: 7-Segment")
                rebuild() 
            })
        }
    }

    /**
     * Shared by rebuild(), tabSettings(), extractRenderState() and tabDisplay(). It takes the
     * block as a parameter so tabDisplay() can test displayBlock instead of block.
     */
    private fun isLedAnalog(block: Block?) = block == ModBlocks.LED_ANALOG_CLOCK
        || block == ModBlocks.LARGE_LED_ANALOG_CLOCK
        || block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK
        || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK

    // ── Rendering ────────────────────────────────────────────────

    override fun extractBackground(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Dim backdrop
        guiGraphics.fill(0, 0, width, height, 0xAA000000.toInt())
    }

    override fun extractRenderState(guiGraphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, tickDelta: Float) {
        val f = minecraft.font

        // ── Left panel ───────────────────────────────────────────
        guiGraphics.fill(px, py, px + PW, py + PH, BG_PANEL)
        guiGraphics.submitOutline(px, py, PW, PH, BORDER)

        // Title — larger, green
        guiGraphics.pose().pushMatrix()
        // The title starts 18 px above the panel top and is drawn at 1.5x, so it sits outside the
        // panel. The push/pop pair keeps that scale off everything drawn afterwards.
        guiGraphics.pose().translate((px + 10).toFloat(), (py - 18).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        guiGraphics.pose().popMatrix()

        // Tab background fills (behind button widgets)
        val TAB_Y = py + 6
        // Must classify blocks exactly as rebuild() does, or the highlight lands under the wrong
        // button.
        val isLedAnalogClock = isLedAnalog(block)
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK
            || block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK
            || block == ModBlocks.ORANGE_ANALOG_CLOCK
            || block == ModBlocks.BLACK_ANALOG_CLOCK
            || block == ModBlocks.YELLOW_ANALOG_CLOCK
            || block == ModBlocks.RED_ANALOG_CLOCK
            || block == ModBlocks.GREEN_ANALOG_CLOCK
            || block == ModBlocks.PURPLE_ANALOG_CLOCK
            || block == ModBlocks.MAGENTA_ANALOG_CLOCK

        if (isLedAnalogClock || isAnalogClock) {
            val TW = (PW - 3 * 2) / 2
            // In the two-tab layout, anything other than SETTINGS highlights the second tab.
            val tabIndex = if (activeTab == Tab.SETTINGS) 0 else 1
            guiGraphics.fill(px + 2 + tabIndex * (TW + 1), TAB_Y, px + 2 + tabIndex * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else if (block == null) {
            val TW = (PW - 5 * 2) / 5
            // Ordinal doubles as the tab position; for example, COUNTDOWN (4) starts at px + 2 + 4
            // * 50 = px + 202.
            guiGraphics.fill(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y, px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else {
            val TW = (PW - 3 * 2) / 3
            guiGraphics.fill(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y, px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        }

        val cY = TAB_Y + 22

        // Draw widgets first, then overlay content on top
        super.extractRenderState(guiGraphics, mouseX, mouseY, tickDelta)

        // Overlay content (drawn on top of widgets, explicitly after super)
        when (activeTab) {
            Tab.SETTINGS -> overlaySettings(guiGraphics, f, cY)
            Tab.ALARMS   -> overlayAlarms(guiGraphics, f, cY)
            Tab.DISPLAY  -> overlayDisplay(guiGraphics, f, cY)
            Tab.STOPWATCH -> overlayStopwatch(guiGraphics, f, cY)
            Tab.COUNTDOWN -> overlayCountdown(guiGraphics, f, cY)
        }

        // The preview is drawn last, to the right of the panel.
        renderPreview(guiGraphics, f)
    }

    private fun overlaySettings(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // Large time readout centred
        val timeStr = "%02d : %02d".format(adjustHour, adjustMinute)
        // Shows the adjust fields rather than the live clock. They are a snapshot taken at init or
        // on a mode switch, so in system or game mode this readout does not tick while the preview
        // does.
        guiGraphics.pose().pushMatrix()
        guiGraphics.pose().translate((px + PW / 2).toFloat(), (cY + 2).toFloat())
        guiGraphics.pose().scale(1.6f, 1.6f)
        guiGraphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.pose().popMatrix()
        // cY + 48 is 2 px below the << / >> row in tabSettings() (cY + 20 + 26 = cY + 46). Drawing
        // the labels at y + 5 roughly centres them on the 22 px buttons.
        val y = cY + 20 + 28
        // HOUR / MIN labels between their column buttons
        guiGraphics.centeredText(f, "HOUR",   px + 14 + 44,         y + 5, COL_LABEL)
        guiGraphics.centeredText(f, "MIN",    px + 14 + 118 + 44,   y + 5, COL_LABEL)
    }

    private fun overlayAlarms(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        val BOX_Y  = cY + 12
        val centerX = px + PW / 2
        // Repeats the tabAlarms() geometry: 62 px boxes placed 10 px from the centre. Labels at
        // +31 centre over each box, 9 px above it.
        val hhX = centerX - 62 - 10
        val mmX  = centerX + 10
        // Column labels above edit boxes
        guiGraphics.centeredText(f, "HH", hhX + 31, BOX_Y - 9, COL_LABEL)
        guiGraphics.centeredText(f, "MM", mmX  + 31, BOX_Y - 9, COL_LABEL)
        // Colon between boxes
        guiGraphics.pose().pushMatrix()
        // The colon sits in the 20 px gap, 9 px down into the 34 px boxes, drawn at 1.5x.
        guiGraphics.pose().translate((centerX - 2).toFloat(), (BOX_Y + 9).toFloat())
        guiGraphics.pose().scale(1.5f, 1.5f)
        guiGraphics.text(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        guiGraphics.pose().popMatrix()

        // Sound picker highlight
        val alarm = data.alarms[0]
        val soundBW = (PW - 8) / 3
        // Equals the sound row y in tabAlarms(): cY + 12 + 38 + 26.
        val soundY  = cY + 76
        AlarmSound.entries.forEachIndexed { si, s ->
            if (alarm.sound == s) {
                val sx = px + 4 + si * (soundBW + 1)
                guiGraphics.fill(sx, soundY, sx + soundBW, soundY + 17, 0x6600CCFF.toInt())
            }
        }

        // Colour indicator: green = enabled, red = disabled
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        // A small 4x10 bar at the panel's left edge, level with the middle of the boxes.
        val dotY = cY + 12 + 12
        guiGraphics.fill(px + 8, dotY, px + 12, dotY + 10, dotColor)
    }

    private fun overlayDisplay(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        guiGraphics.text(f, "Pick display colour:", px + 8, cY + 2, COL_LABEL)
    }

    // ── Live Preview ─────────────────────────────────────────────

    private fun renderPreview(guiGraphics: GuiGraphicsExtractor, f: Font) {
        val pw = PREV_W
        val ph = PH
        guiGraphics.fill(pvx, py, pvx + pw, py + ph, BG_PREV)
        guiGraphics.submitOutline(pvx, py, pw, ph, BORDER)
        guiGraphics.centeredText(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // Screen preview area
        val phTopY = py + 26
        // The screen area spans py + 26 to py + 244, leaving the bottom 56 px for the swatch, hex
        // and mode labels.
        val phBotY = py + ph - 56
        guiGraphics.fill(pvx + 8, phTopY, pvx + pw - 8, phBotY, 0xFF080810.toInt())

        if (data.screenEnabled) {
            val colorARGB = hexToARGB(data.displayColor)

            val hms = currentLiveTime()
            var hours = hms.first
            val minutes = hms.second

            // isPM is taken before the 12-hour conversion, since afterwards 13 and 1 would both
            // read 1.
            val isPM = hours >= 12
            if (!data.use24HourFormat) {
                // Worked examples: 0 → 12 AM, 12 → 0 → 12 PM, 15 → 3 PM.
                hours = hours % 12
                if (hours == 0) hours = 12
            }

            val cx = pvx + pw / 2
            // Vertical middle of the screen area: py + 26 + 218 / 2 = py + 135.
            val cy = phTopY + (phBotY - phTopY) / 2

            // Thick chassis (Case) - Wrist Watch
            val caseW = 60
            val caseH = 120
            guiGraphics.fill(cx - caseW / 2, cy - caseH / 2, cx + caseW / 2, cy + caseH / 2, 0xFF111111.toInt())

            // Screen area (Dark gray / Grey bezel)
            val bezel = 45
            // A 90 px square bezel centred on cy. The four 10 px strips below frame it, leaving a
            // 70 px LCD in the middle.
            guiGraphics.fill(cx - bezel, cy - bezel, cx + bezel, cy + bezel, 0xFF444444.toInt())
            
            // Screen border
            guiGraphics.fill(cx - bezel, cy - bezel, cx + bezel, cy - bezel + 10, 0xFF222222.toInt())
            guiGraphics.fill(cx - bezel, cy + bezel - 10, cx + bezel, cy + bezel, 0xFF222222.toInt())
            guiGraphics.fill(cx - bezel, cy - bezel + 10, cx - bezel + 10, cy + bezel - 10, 0xFF222222.toInt())
            guiGraphics.fill(cx + bezel - 10, cy - bezel + 10, cx + bezel, cy + bezel - 10, 0xFF222222.toInt())
            guiGraphics.fill(cx - bezel + 10, cy - bezel + 10, cx + bezel - 10, cy + bezel - 10, 0xFF050505.toInt()) // Actual LCD screen

            // Readable 7-Segment Digits
            val digitW = 11
            val digitH = 20
            val spacing = 3
            val colonW = 4
            // Four digits, four gaps and one colon: 44 + 12 + 4 = 60 px. This is the same width
            // the drawing code below advances through, so startX = cx - 30 centres it.
            val totalW = (digitW * 4) + (spacing * 4) + colonW
            
            val startX = cx - totalW / 2
            val startY = cy - digitH / 2

            if (data.showNumbers) {
                // Draw pixel numbers and colons using text rendering
                val timeStr = String.format("%02d:%02d", hours, minutes)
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
                var currX = startX
                // Division by 10 and % 10 give the two digits; for example, 9 → 0 and 9. With
                // hours 0..23 and minutes 0..59, each index falls within 0..9.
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

            if (!data.use24HourFormat) {
                val ampmStr = if (isPM) "PM" else "AM"
                guiGraphics.pose().pushMatrix()
                val ampmScale = 0.65f
                // AM/PM starts 3 px right of the 60 px digit block, at 0.65x, centred vertically
                // on the digits.
                val ampmX = cx + totalW / 2 + 3
                val ampmY = startY + digitH / 2 - (f.lineHeight * ampmScale) / 2
                guiGraphics.pose().translate(ampmX.toFloat(), ampmY)
                guiGraphics.pose().scale(ampmScale, ampmScale)
                guiGraphics.text(f, ampmStr, 0, 0, colorARGB, false)
                guiGraphics.pose().popMatrix()
            }
        } else {
            // The off state shows a dim label at py + 122 in place of the watch.
            guiGraphics.centeredText(f, "[ OFF ]", pvx + pw / 2, py + (ph - 56) / 2, 0xFF333344.toInt())
        }

        // Colour swatch bar
        val swatchTopY = py + ph - 50
        val swatchBotY = py + ph - 34
        // The swatch bar uses the same parse as the display, so an unparsable colour shows the
        // fallback colour here too.
        guiGraphics.fill(pvx + 8, swatchTopY, pvx + pw - 8, swatchBotY, hexToARGB(data.displayColor))

        // Hex label
        val hexLabel = "#" + data.displayColor.uppercase()
        guiGraphics.centeredText(f, hexLabel, pvx + pw / 2, py + ph - 28, COL_LABEL)

        // Mode label
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }
        guiGraphics.centeredText(f, modeLabel, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    // ── Stopwatch ────────────────────────────────────────────────

    private fun tabStopwatch(cY: Int) {
        // START/STOP and LAP/RESET sit side by side, each (258 - 24) / 2 = 117 px wide, 4 px
        // either side of the centre line.
        var y = cY + 40
        val btnW = (PW - 24) / 2
        
        // A snapshot used only for the labels; the handlers re-read data.stopwatchRunning when
        // pressed.
        val isRunning = data.stopwatchRunning
        
        addRenderableWidget(btn(if (isRunning) "STOP" else "START", px + PW / 2 - btnW - 4, y, btnW, 20) {
            // Time is kept as accumulated elapsed time plus a wall-clock start. Started at 10 000
            // with 5 000 already elapsed and stopped at 12 500, elapsed becomes 7 500.
            if (data.stopwatchRunning) {
                val now = System.currentTimeMillis()
                data.stopwatchElapsed += (now - data.stopwatchStartTime)
                data.stopwatchRunning = false
            } else {
                // Restarting keeps the old elapsed time, so start/stop pauses the stopwatch rather
                // than resetting it.
                data.stopwatchStartTime = System.currentTimeMillis()
                data.stopwatchRunning = true
            }
            // Syncs first, then rebuilds, so the server gets the new state and the buttons swap
            // their labels.
            syncData()
            rebuild()
        })

        addRenderableWidget(btn(if (isRunning) "LAP" else "RESET", px + PW / 2 + 4, y, btnW, 20) {
            if (data.stopwatchRunning) {
                val now = System.currentTimeMillis()
                // Each lap stores the cumulative total at the moment of the press, not the split;
                // overlayStopwatch() derives the split.
                val currentLapTime = data.stopwatchElapsed + (now - data.stopwatchStartTime)
                data.stopwatchLaps.add(currentLapTime)
            } else {
                // Reset can only be reached while stopped, because the same button reads LAP while
                // running.
                data.stopwatchElapsed = 0L
                data.stopwatchRunning = false
                data.stopwatchLaps.clear()
            }
            syncData()
            rebuild()
        })
        
        y += 30
        addRenderableWidget(btn(if (data.stopwatchShowOnScreen) "Show on HUD: ON" else "Show on HUD: OFF", px + 8, y, PW - 16, 18) {
            data.stopwatchShowOnScreen = !data.stopwatchShowOnScreen
            syncData()
            rebuild()
        })
    }

    private fun overlayStopwatch(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // Recomputed every frame from the same two fields the buttons update, so the readout runs
        // without any tick handler.
        var totalElapsed = data.stopwatchElapsed
        if (data.stopwatchRunning) {
            totalElapsed += (System.currentTimeMillis() - data.stopwatchStartTime)
        }
        
        val ms = totalElapsed % 1000
        // Example: 3 723 456 ms → 456 ms, 3 723 s → 3 s, 2 min, 1 h → "01:02:03.456". Below an
        // hour, 83 250 ms → "01:23.250".
        val totalSecs = totalElapsed / 1000
        val secs = totalSecs % 60
        val mins = (totalSecs / 60) % 60
        val hours = totalSecs / 3600
        
        val timeStr = if (hours > 0) {
            String.format("%02d:%02d:%02d.%03d", hours, mins, secs, ms)
        } else {
            String.format("%02d:%02d.%03d", mins, secs, ms)
        }
        
        guiGraphics.pose().pushMatrix()
        val scale = 1.6f
        guiGraphics.pose().translate((px + PW / 2).toFloat(), (cY + 10).toFloat())
        guiGraphics.pose().scale(scale, scale)
        guiGraphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        guiGraphics.pose().popMatrix()
        
        var lapY = cY + 95
        guiGraphics.text(f, "Laps (${data.stopwatchLaps.size}):", px + 8, lapY, COL_LABEL, false)
        lapY += 12
        
        // The newest five laps, newest first. i = 0 is the last lap, numbered size - i, and its
        // predecessor sits at index size - i - 2.
        val recentLaps = data.stopwatchLaps.takeLast(5).reversed()
        val startIdx = data.stopwatchLaps.size
        recentLaps.forEachIndexed { i, lapTime ->
            val prevLapTime = if (startIdx - i - 2 >= 0) data.stopwatchLaps[startIdx - i - 2] else 0L
            val diff = lapTime - prevLapTime
            val dms = diff % 1000
            val dsecs = (diff / 1000) % 60
            // Minutes are not wrapped at 60, so a split of an hour or more shows minutes past 59.
            val dmins = diff / 60000
            val lapStr = "Lap ${startIdx - i}: %02d:%02d.%03d".format(dmins, dsecs, dms)
            guiGraphics.text(f, lapStr, px + 20, lapY + i * 12, 0xFFAAAAAA.toInt(), false)
        }
    }

    private fun tabCountdown(cY: Int) {
        var y = cY + 10
        
        // The duration boxes are built only while stopped, so a running countdown cannot be edited
        // here.
        if (!data.countdownRunning) {
            val BOX_W = 50
            val BOX_H = 28
            val centerX = px + PW / 2
            val mmX = centerX - BOX_W - 10
            val ssX = centerX + 10
            
            val initSecs = (data.countdownInitialMs / 1000L).toInt()
            // Clamped to 99 for the two-character box; longer stored durations show as 99.
            val initMins = (initSecs / 60).coerceAtMost(99)
            val initSecPart = initSecs % 60
            
            val mmBox = EditBox(
                minecraft.font, mmX, y, BOX_W, BOX_H, Component.literal("MM")
            ).apply {
                setMaxLength(2)
                value = "%02d".format(initMins)
                // Replaces the minutes and keeps the seconds part: from 90 000 (1:30), typing 5
                // gives (5 * 60 + 30) * 1000 = 330 000. A total of 0 becomes 1 000, so this box
                // never stores zero, and non-numeric text is ignored.
                setResponder { s -> s.toIntOrNull()?.let { data.countdownInitialMs = (it.coerceIn(0, 99) * 60L + (data.countdownInitialMs / 1000L % 60L).toInt()) * 1000L; if (data.countdownInitialMs == 0L) data.countdownInitialMs = 1000L } }
            }
            addRenderableWidget(mmBox)
            
            val ssBox = EditBox(
                minecraft.font, ssX, y, BOX_W, BOX_H, Component.literal("SS")
            ).apply {
                setMaxLength(2)
                value = "%02d".format(initSecPart)
                // Keeps the whole minutes and replaces the seconds: from 330 000, minutes are 330
                // 000 / 60 000 = 5, and typing 7 gives 307 000. As with the minute box, 0:00
                // becomes 1 000.
                setResponder { s -> s.toIntOrNull()?.let { data.countdownInitialMs = (((data.countdownInitialMs / 60000L).toInt() * 60L) + it.coerceIn(0, 59)) * 1000L; if (data.countdownInitialMs == 0L) data.countdownInitialMs = 1000L } }
            }
            addRenderableWidget(ssBox)
        }
        
        y += 38
        val btnW = 100
        
        val isRunning = data.countdownRunning
        
        // Start turns the stored duration into an absolute deadline; stop turns what is left back
        // into the duration, so the next start resumes. A deadline of 100 000 stopped at 70 000
        // leaves 30 000.
        addRenderableWidget(btn(if (isRunning) "STOP" else "START", px + PW / 2 - btnW - 4, y, btnW, 20) {
            if (data.countdownRunning) {
                val now = System.currentTimeMillis()
                val remaining = data.countdownTargetMs - now
                data.countdownInitialMs = remaining.coerceAtLeast(0L)
                data.countdownRunning = false
            } else {
                // A zero or negative duration starts a 60 s countdown instead.
                if (data.countdownInitialMs <= 0L) data.countdownInitialMs = 60000L
                data.countdownTargetMs = System.currentTimeMillis() + data.countdownInitialMs
                data.countdownRunning = true
            }
            syncData()
            rebuild()
        })

        addRenderableWidget(btn("RESET", px + PW / 2 + 4, y, btnW, 20) {
            // Reset clears the deadline but keeps countdownInitialMs, so the next start runs the
            // last set or paused duration again.
            data.countdownRunning = false
            data.countdownTargetMs = 0L
            syncData()
            rebuild()
        })
        
        y += 30
        addRenderableWidget(btn(if (data.countdownShowOnScreen) "Show on HUD: ON" else "Show on HUD: OFF", px + 8, y, PW - 16, 18) {
            data.countdownShowOnScreen = !data.countdownShowOnScreen
            syncData()
            rebuild()
        })
    }

    private fun overlayCountdown(guiGraphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // While stopped, only the MIN / SEC labels are drawn, centred over the 50 px boxes, and
        // the method returns.
        if (!data.countdownRunning) {
            val centerX = px + PW / 2
            val mmX = centerX - 50 - 10
            val ssX = centerX + 10
            guiGraphics.centeredText(f, "MIN", mmX + 25, cY + 2, COL_LABEL)
            guiGraphics.centeredText(f, "SEC", ssX + 25, cY + 2, COL_LABEL)
            return
        }
        
        // Remaining time clamps at 0 once the deadline passes, so the readout stops at 00:00.
        val remaining = if (data.countdownRunning) {
            (data.countdownTargetMs - System.currentTimeMillis()).coerceAtLeast(0L)
        } else {
            if (data.countdownInitialMs > 0L) data.countdownInitialMs else 0L
        }
        
        // Example: 125 400 ms → 125 s → "02:05"; the hours field appears from 3 600 s.
        val totalSecs = remaining / 1000
        val secs = totalSecs % 60
        val mins = (totalSecs / 60) % 60
        val hours = totalSecs / 3600
        
        val timeStr = if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, mins, secs)
        } else {
            String.format("%02d:%02d", mins, secs)
        }
        
        val displayY = if (data.countdownRunning) cY + 20 else cY + 52
        
        guiGraphics.pose().pushMatrix()
        val scale = 2.0f
        guiGraphics.pose().translate((px + PW / 2).toFloat(), displayY.toFloat())
        guiGraphics.pose().scale(scale, scale)
        // Grey once the countdown reaches zero, red while it is counting down.
        val color = if (remaining == 0L) 0xFFAAAAAA.toInt() else if (data.countdownRunning) 0xFFFF3333.toInt() else 0xFF4477FF.toInt()
        guiGraphics.centeredText(f, timeStr, 0, 0, color)
        guiGraphics.pose().popMatrix()
    }

    // ── 7-Segment Drawing ──────────────────────────────────────
    private val DIGIT_SEGMENTS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)

    private fun drawGuiDigit(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // Thickness is 20% of the width, at least 1 px; a width of 11 gives 2.
        val t = (w * 0.2f).toInt().coerceAtLeast(1) // segment thickness

        // digit indexes the ten-entry mask table, so it must be 0..9. Bit i of the mask lights
        // segments[i].
        val mask = DIGIT_SEGMENTS[digit]
        // Each entry is x, y, width, height. With w = 11, h = 20 and t = 2, each vertical segment
        // is 20 / 2 - 1 - 2 = 7 px tall, leaving a 2 px gap between the upper and lower verticals
        // at the height of the middle bar.
        val segments = arrayOf(
            intArrayOf(x + t, y, w - 2 * t, t), // 0: Top
            intArrayOf(x + w - t, y + t, t, h / 2 - 1 - t), // 1: Top-Right
            intArrayOf(x + w - t, y + h / 2 + 1, t, h / 2 - 1 - t), // 2: Bottom-Right
            intArrayOf(x + t, y + h - t, w - 2 * t, t), // 3: Bottom
            intArrayOf(x, y + h / 2 + 1, t, h / 2 - 1 - t), // 4: Bottom-Left
            intArrayOf(x, y + t, t, h / 2 - 1 - t), // 5: Top-Left
            intArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t) // 6: Middle
        )

        for (i in 0 until 7) {
            if ((mask and (1 shl i)) != 0) {
                val s = segments[i]
                // fill takes corner coordinates, so width and height are added to the origin here.
                guiGraphics.fill(s[0], s[1], s[0] + s[2], s[1] + s[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(guiGraphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // A width of 4 gives t = 1: two 1 px dots at x + 2, one at y + 8 and one at y + 11.
        val t = (w * 0.4f).toInt().coerceAtLeast(1)
        guiGraphics.fill(x + w / 2 - t / 2, y + h/2 - t * 2, x + w / 2 - t / 2 + t, y + h/2 - t * 2 + t, colorARGB)
        guiGraphics.fill(x + w / 2 - t / 2, y + h/2 + t, x + w / 2 - t / 2 + t, y + h/2 + t * 2, colorARGB)
    }

    private fun hexToARGB(hex: String): Int {
        // Strips any leading '#', parses the first six characters as hex and forces full alpha:
        // "ff8800" → 0xFFFF8800. A short "fff" becomes 0xFF000FFF, and unparsable text gives the
        // fixed fallback 0xFF00FF41.
        return try { (0xFF000000.toInt()) or ((hex.trimStart('#').take(6).toInt(16))) }
        catch (e: Exception) { 0xFF00FF41.toInt() }
    }

    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, action: (Button) -> Unit): Button {
        // Passes the pressed Button to the action, so handlers can relabel their own button
        // without keeping a reference elsewhere.
        return Button.builder(Component.literal(label)) { action(it) }.bounds(x, y, w, h).build()
    }

    /**
     * Returning false leaves a single-player game running while the screen is open, so game time
     * keeps advancing behind it.
     */
    override fun isPauseScreen() = false
}
