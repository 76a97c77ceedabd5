/*
 * Shows a two-panel editor for one clock: the left panel holds tabbed controls and the right panel
 * draws a live preview of the clock face. The screen edits its own ClockData copy, and the only
 * thing it sends is a ClockUpdatePacket from the Save & Close button. init centres the layout and
 * calls rebuild, which looks up the block at blockPos to choose between two tabs and three tabs,
 * then creates the widgets for the active tab. Widget callbacks change data or the adjust fields,
 * and the ones whose labels depend on state call rebuild to recreate every widget. Each frame,
 * extractRenderState draws the panel fills, lets Screen draw the widgets, and then draws the text
 * overlays and the preview from the same fields, so init must run before the first frame.
 */
package com.solvafen.client.screen

import com.solvafen.block.NormalAnalogClockBlock
import com.solvafen.block.PinkDeskClockBlock
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.AlarmData
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.network.ClockUpdatePacket
import com.solvafen.registry.ModBlocks
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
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
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.Block

/**
 * blockPos is used to look up the block again on every rebuild and every frame, so the layout
 * follows whatever block stands there at the time. The screen only ever writes to data, never to
 * initialData.
 */
class ClockScreen(
    private val blockPos: BlockPos,
    private val initialData: ClockData
) : Screen(Component.literal("Clock Settings")) {

    // ── State ──────────────────────────────────────────────────────
    private val data: ClockData = initialData.copy(
        alarms = initialData.alarms.map { it.copy() }.toMutableList()
    )
    /**
     * activeTab is kept across rebuilds. For two-tab clocks, rebuild turns ALARMS back into
     * SETTINGS.
     */
    private var activeTab = Tab.SETTINGS
    private var activeAlarmIndex = 0

    /**
     * This flag only picks the play button's label. Only that button's handler changes it.
     */
    private var isPlayingAlarm = false
    /**
     * The started instance is stored so that the pause branch can pass this exact instance to the
     * sound manager's stop.
     */
    private var playingSoundInstance: SimpleSoundInstance? = null

    // Hour / minute being adjusted on the settings tab
    private var adjustHour = 0
    /**
     * Both values stay in range because every change wraps them modulo 24 or 60. overlaySettings
     * draws them every frame. They reach data only through updateCustom in tabSettings.
     */
    private var adjustMinute = 0

    /**
     * The declaration order matters: rebuild maps the three-tab buttons through Tab.entries[i],
     * and the highlight uses ordinal, so both depend on the order SETTINGS, ALARMS, DISPLAY.
     */
    private enum class Tab { SETTINGS, ALARMS, DISPLAY }

    // ── Panel geometry ────────────────────────────────────────────
    //  Total width: PW + GAP + PREV_W  = 258 + 8 + 168 = 434px
    private val PW      = 258   // settings UI panel width
    /**
     * Both panels use this height, and the Save button is placed from it at py + PH - 24.
     */
    private val PH      = 300   // panel height
    private val PREV_W  = 168   // preview panel width (narrower, data-only)
    private val GAP     = 8     // visual gap between the two panels

    /**
     * These origins are zero until init runs. Every widget, fill and text position is an offset
     * from them.
     */
    private var px  = 0   // px origin of main UI panel  (set in init)
    private var py  = 0   // py origin of both panels
    /**
     * pvx is always px + 266, which puts the preview just right of the gap.
     */
    private var pvx = 0   // px origin of preview panel  (set in init)

    // ── Colours ───────────────────────────────────────────────────
    private val BG_PANEL   = 0xDE0C0C1E.toInt()
    private val BG_PREV    = 0xDE05050F.toInt()
    private val BORDER     = 0xFF2244AA.toInt()
    private val TAB_ACTIVE = 0x992255BB.toInt()
    private val COL_LABEL  = 0xFF8899CC.toInt()
    private val COL_TITLE  = 0xFFAABBFF.toInt()

    // ── Init ──────────────────────────────────────────────────────
    override fun init() {
        // Screen's own setup runs first, and width and height are already set when the centring
        // below uses them.
        super.init()
        val totalW = PW + GAP + PREV_W
        // Integer centring, for example width 854 gives px = (854 - 434) / 2 = 210 and pvx = 476.
        // A window narrower than 434 makes px negative.
        px  = (width  - totalW) / 2;
        py  = (height - PH)     / 2;
        pvx = px + PW + GAP
        // init runs again when the window is resized, so the adjust values are re-seeded each
        // time. In CUSTOM mode they come back from data.customHour and data.customMinute, so
        // earlier adjustments are kept.
        val hm = currentTimeHM()
        adjustHour   = hm.first; adjustMinute = hm.second
        rebuild()
    }

    /**
     * The else branch covers GAME and turns the overworld clock time into hours and minutes. With
     * no level loaded the result is 0:00.
     */
    private fun currentTimeHM(): Pair<Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); t.hour to t.minute }
        TimeMode.CUSTOM -> data.customHour to data.customMinute
        else            -> minecraft?.level?.overworldClockTime
            ?.let { DigitalClockBlockEntity.calculateHM(it) } ?: (0 to 0)
    }

    /**
     * This is the same mode switch as currentTimeHM plus seconds, and the preview calls it every
     * frame. CUSTOM always gives 0 seconds, and with no level the result is 0:00:00.
     */
    private fun currentLiveTime(): Triple<Int, Int, Int> = when (data.timeMode) {
        TimeMode.SYSTEM -> { val t = LocalTime.now(); Triple(t.hour, t.minute, t.second) }
        TimeMode.CUSTOM -> Triple(data.customHour, data.customMinute, 0)
        else            -> minecraft?.level?.overworldClockTime
            ?.let { DigitalClockBlockEntity.calculateHMS(it) } ?: Triple(0, 0, 0)
    }

    // ── Rebuild widgets for current tab ───────────────────────────
    private fun rebuild() {
        // Every widget is removed first, so repeated rebuilds don't stack duplicate buttons on top
        // of each other.
        clearWidgets()
        
        // 智能识别是否为ANY LED模拟钟系列
        val block = minecraft?.level?.getBlockState(blockPos)?.block
        // With no level the block is null, no check matches, and the screen falls back to the
        // three-tab layout.
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || 
                                 block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        
        // The render pass recomputes this same offset for the tab highlight, so the two places
        // must change together.
        val TAB_Y = py + 6
        
        // 检测当前时钟类型并显示合适的标签页
        // Analog clocks take the LED clocks' two tabs, Settings and Display.
        val isAnalogClock = block is NormalAnalogClockBlock
        
        // The type test here is is NormalAnalogClockBlock, while tabSettings and the render pass
        // compare against an explicit list of blocks.
        if (isLedAnalogClock || isAnalogClock) {
            // LED and analog clocks: Settings and Display tabs (no Alarms)
            val TW = (PW - 6) / 2
            // Each of the two tabs is (258 - 6) / 2 = 126 px wide, so the buttons sit at px + 2
            // and px + 129.
            listOf("Settings", "Display").forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    // Index 0 maps to SETTINGS and anything else to DISPLAY. rebuild then swaps in
                    // that tab's widgets.
                    activeTab = if (i == 0) Tab.SETTINGS else Tab.DISPLAY; rebuild()
                })
            }
            // 强制切换到第一个有效标签
            if (activeTab == Tab.ALARMS) {
                // This keeps the content in step with the two buttons shown, since ALARMS has no
                // button in this layout.
                activeTab = Tab.SETTINGS
            }
        } else {
            // 其他非模拟钟（除NormalAnalogClockBlock和LED模拟钟）：显示全部三个标签
            val TW = (PW - 6) / 3
            // Each of the three tabs is (258 - 6) / 3 = 84 px wide, so the buttons sit at px + 2,
            // px + 87 and px + 172.
            listOf("Settings", "Alarms", "Display").forEachIndexed { i, lbl ->
                addRenderableWidget(btn(lbl, px + 2 + i * (TW + 1), TAB_Y, TW, 15) {
                    // Tab.entries[i] only picks the right tab because the label list follows the
                    // enum order.
                    activeTab = Tab.entries[i]; rebuild()
                })
            }
        }

        // Content starts 22 px below the tab row, clearing the 15 px tall tab buttons.
        val cY = TAB_Y + 22
        // This when lists every Tab value, so adding a tab means adding a tab builder here and an
        // overlay branch in extractRenderState.
        when (activeTab) {
            Tab.SETTINGS -> tabSettings(cY)
            Tab.ALARMS   -> tabAlarms(cY)
            Tab.DISPLAY  -> tabDisplay(cY)
        }

        // Save button — always anchored to bottom of panel
        addRenderableWidget(
            btn("Save & Close", px + PW / 2 - 58, py + PH - 24, 116, 18) {
                // 直接发送数据包，让服务端处理保存逻辑
                ClientPlayNetworking.send(ClockUpdatePacket(blockPos, data))
                // The packet carries the edited copy. Nothing else in this screen sends data, so
                // closing the screen any other way sends none of the edits.
                onClose()
            }
        )
    }

    // ══ TAB: SETTINGS ════════════════════════════════════════════
    private fun tabSettings(cY: Int) {
        // The block is fetched again here. isAnalogClock in this method is an explicit list of
        // nine analog blocks, and it hides the screen, mute and format rows.
        val block = minecraft?.level?.getBlockState(blockPos)?.block
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || 
                                 block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        
        val isAnalogClock = block == ModBlocks.NORMAL_ANALOG_CLOCK || 
                           block == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                           block == ModBlocks.ORANGE_ANALOG_CLOCK ||
                           block == ModBlocks.BLACK_ANALOG_CLOCK ||
                           block == ModBlocks.YELLOW_ANALOG_CLOCK ||
                           block == ModBlocks.RED_ANALOG_CLOCK ||
                           block == ModBlocks.GREEN_ANALOG_CLOCK ||
                           block == ModBlocks.PURPLE_ANALOG_CLOCK ||
                           block == ModBlocks.MAGENTA_ANALOG_CLOCK
        
        // y is a cursor that each row moves down.
        var y = cY + 20

        // Time mode toggle
        val modeStr = when (data.timeMode) {
            TimeMode.SYSTEM -> "[ System Time ]"
            TimeMode.CUSTOM -> "[ Custom Time ]"
            TimeMode.GAME   -> "[ Game Time ]"
        }
        addRenderableWidget(
            btn(modeStr, px + 8, y, PW - 16, 18) {
                // Each click moves the mode one step around the cycle SYSTEM, CUSTOM, GAME and
                // back to SYSTEM.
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
                // The label is changed in place without a rebuild, so the rest of this tab's
                // widgets are left as they are.
                it.setMessage(Component.literal(newModeStr))
                // The adjust values are re-seeded from the new mode's clock. overlaySettings shows
                // them from the next frame.
                val hm = currentTimeHM()
                adjustHour   = hm.first; adjustMinute = hm.second
            }
        )
        y += 26

        // Hour / minute adjustment rows
        val colH  = px + 14;  val colM  = px + 14 + 118
        // This local function reads y when it is called. Both calls happen before y moves on, so
        // the hour and minute rows share one line: << at cx and >> at cx + 62, each 26 px wide.
        fun adjButtons(cx: Int, minus: () -> Unit, plus: () -> Unit) {
            addRenderableWidget(btn("<<", cx,      y, 26, 22) { minus() })
            addRenderableWidget(btn(">>", cx + 62, y, 26, 22) { plus()  })
        }
        // Any adjustment forces CUSTOM mode and writes both adjust values into data. rebuild then
        // recreates the mode button so its label reads Custom.
        fun updateCustom() { data.timeMode = TimeMode.CUSTOM; data.customHour = adjustHour; data.customMinute = adjustMinute; rebuild() }
        // The hour wraps in both directions, for example 0 - 1 + 24 = 23 % 24 = 23 and 23 + 1 = 24
        // % 24 = 0.
        adjButtons(colH,
            { adjustHour = (adjustHour - 1 + 24) % 24; updateCustom() },
            { adjustHour = (adjustHour + 1) % 24;       updateCustom() })
        // The minute wraps the same way, for example 0 gives 59 and 59 gives 0.
        adjButtons(colM,
            { adjustMinute = (adjustMinute - 1 + 60) % 60; updateCustom() },
            { adjustMinute = (adjustMinute + 1) % 60;       updateCustom() })
        y += 32  // Extra spacing before next section

        if (!isAnalogClock) {
            // Screen on/off + Alarm mute (半宽) - 非模拟钟显示
            val hw = if (isLedAnalogClock) PW - 16 else (PW - 20) / 2
            // hw is the full 242 px when the screen button stands alone on LED analog clocks.
            // Otherwise it is (258 - 20) / 2 = 119, which leaves px + 131 free for the mute
            // button.
            addRenderableWidget(
                btn(if (data.screenEnabled) "Screen: ON" else "Screen: OFF", px + 8, y, hw, 18) {
                    data.screenEnabled = !data.screenEnabled
                    it.setMessage(Component.literal(if (data.screenEnabled) "Screen: ON" else "Screen: OFF"))
                }
            )
            // LED analog clocks get no mute button because their layout has no alarms.
            if (!isLedAnalogClock) {
                // Alarm mute - 仅非LED模拟钟显示
                addRenderableWidget(
                    btn(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON", px + 8 + hw + 4, y, hw, 18) {
                        data.alarmGlobalMute = !data.alarmGlobalMute
                        it.setMessage(Component.literal(if (data.alarmGlobalMute) "Alarms: MUTED" else "Alarms: ON"))
                    }
                )
            }
            y += 24

            // 12h / 24h - 非模拟钟显示
            addRenderableWidget(
                btn(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour", px + 8, y, PW - 16, 18) {
                    data.use24HourFormat = !data.use24HourFormat
                    it.setMessage(Component.literal(if (data.use24HourFormat) "Format: 24-Hour" else "Format: 12-Hour"))
                }
            )
            y += 24
        }

        // Animation Mode (Only for Round Digital Clock)
        val currentBlock = minecraft?.level?.getBlockState(blockPos)?.block
        // This compares against eight round digital blocks. currentBlock is the same lookup as
        // block above.
        val isRoundClock = currentBlock == ModBlocks.ROUND_DIGITAL_CLOCK || 
                           currentBlock == ModBlocks.ORANGE_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.BLACK_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.YELLOW_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.RED_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.GREEN_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.PURPLE_ROUND_DIGITAL_CLOCK ||
                           currentBlock == ModBlocks.MAGENTA_ROUND_DIGITAL_CLOCK

        // The extra 24 px comes on top of the spacing already added after the format row.
        if (isRoundClock) {
            y += 24
            // The else branch catches 3 and any value outside 0..2.
            val animStr = when (data.animMode) {
                0 -> "Anim: Fill"
                1 -> "Anim: Dot"
                2 -> "Anim: Sweep"
                else -> "Anim: Breathe"
            }
            addRenderableWidget(
                btn(animStr, px + 8, y, PW - 16, 18) {
                    // The mode cycles through 0..3, for example 3 + 1 = 4 % 4 = 0. An out-of-range
                    // value such as 7 lands on 0.
                    data.animMode = (data.animMode + 1) % 4
                    val newStr = when (data.animMode) {
                        0 -> "Anim: Fill"
                        1 -> "Anim: Dot"
                        2 -> "Anim: Sweep"
                        else -> "Anim: Breathe"
                    }
                    it.setMessage(Component.literal(newStr))
                }
            )
        }
    }


    // ══ TAB: ALARMS ═════════════════════════════════════════════
    private fun tabAlarms(cY: Int) {
        // Only the first alarm is edited, so data.alarms must hold at least one entry or the
        // indexing below throws.
        var y = cY + 12

        val alarm  = data.alarms[0]
        val BOX_W  = 62
        val BOX_H  = 34
        // centerX is px + 129 with the current panel width.
        val centerX = px + PW / 2     // panel center

        // ── HH : MM — centered and vertically aligned ──────
        // Two EditBoxes straddling the center, colon sits between them
        val hhX = centerX - BOX_W - 10   // left of center, 10px gap for colon
        // The hour box spans centerX - 72 to centerX - 10 and the minute box spans centerX + 10 to
        // centerX + 72, which leaves a 20 px gap for the colon. overlayAlarms repeats these
        // numbers to place its labels.
        val mmX = centerX + 10            // right of center

        val hhBox = EditBox(minecraft!!.font, hhX, y, BOX_W, BOX_H, Component.literal("HH"))
        // A limit of two characters is enough for any valid hour or minute.
        hhBox.maxLength = 2
        // The box is pre-filled zero-padded, for example an hour of 7 shows as 07.
        hhBox.value = "%02d".format(alarm.hour)
        // The responder runs on every text change but only writes parsed values in 0..23. Text
        // such as 24, a letter or a cleared box leaves the previous hour stored, so the box can
        // show text that differs from the alarm.
        hhBox.setResponder { s -> s.toIntOrNull()?.takeIf { it in 0..23 }?.let { alarm.hour = it } }
        addRenderableWidget(hhBox)

        // MM EditBox
        val mmBox = EditBox(minecraft!!.font, mmX, y, BOX_W, BOX_H, Component.literal("MM"))
        mmBox.maxLength = 2
        mmBox.value = "%02d".format(alarm.minute)
        // Same rule as the hour box, with a range of 0..59.
        mmBox.setResponder { s -> s.toIntOrNull()?.takeIf { it in 0..59 }?.let { alarm.minute = it } }
        addRenderableWidget(mmBox)

        // Enable/Disable — vertically centered on the time display area
        addRenderableWidget(
            btn(if (alarm.enabled) "ON" else "OFF",
                mmX + BOX_W + 8, y + (BOX_H - 20) / 2,
                42, 20) {
                // The label is flipped in place. The coloured dot drawn by overlayAlarms reads
                // alarm.enabled every frame, so it follows without a rebuild.
                alarm.enabled = !alarm.enabled
                it.setMessage(Component.literal(if (alarm.enabled) "ON" else "OFF"))
            }
        )
        // The next row starts at y = cY + 50, below the 34 px tall boxes.
        y += BOX_H + 4

        // Wake Up mode toggle
        addRenderableWidget(
            btn(if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF",
                centerX - 50, y, 100, 20) {
                alarm.wakeUpAlarm = !alarm.wakeUpAlarm
                it.setMessage(Component.literal(if (alarm.wakeUpAlarm) "Wake Up: ON" else "Wake Up: OFF"))
            }
        )
        y += 26

        // Sound selector — 3 equal buttons
        val soundBW = (PW - 8) / 3
        // soundBW = (258 - 8) / 3 = 83, so the buttons sit at px + 4, px + 88 and px + 172. A
        // click only sets alarm.sound, and overlayAlarms moves the underline on the next frame.
        AlarmSound.entries.forEachIndexed { si, s ->
            addRenderableWidget(
                btn(s.displayName, px + 4 + si * (soundBW + 1), y, soundBW, 17) { alarm.sound = s }
            )
        }
        // Here y is cY + 76, the row that overlayAlarms hard-codes as soundY.
        y += 26

        // Play / Pause
        val playLabel = if (isPlayingAlarm) "⏸ Pause Alarm Sound" else "▶ Play Alarm Sound"
        // The label is fixed when rebuild runs, which is why the click handler ends with rebuild
        // to show the other label.
        addRenderableWidget(
            btn(playLabel, px + 8, y, PW - 16, 18) {
                if (isPlayingAlarm) {
                    // The stored instance is stopped. If none is stored, nothing is stopped, but
                    // the flag is still cleared.
                    playingSoundInstance?.let { minecraft?.soundManager?.stop(it) }
                    playingSoundInstance = null
                    isPlayingAlarm = false
                } else {
                    // Each AlarmSound value maps to a ModSounds event, and the when has no else
                    // branch, so a new enum value must be added here.
                    val soundEvent = when (alarm.sound) {
                        AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                        AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                        AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                    }
                    // A UI sound is used so that it plays for the listener.
                    val instance = SimpleSoundInstance.forUI(soundEvent, 1f, 1f)
                    playingSoundInstance = instance
                    minecraft?.soundManager?.play(instance)
                    isPlayingAlarm = true
                }
                // rebuild recreates every widget, so this tab's edit boxes are filled again from
                // the alarm's stored hour and minute.
                rebuild()
            }
        )
        y += 26

        // Morning alarm toggle
        addRenderableWidget(
            btn(if (alarm.wakeUpAlarm) "Morning Alarm: ON" else "Morning Alarm: OFF",
                px + 8, y, PW - 16, 18) {
                alarm.wakeUpAlarm = !alarm.wakeUpAlarm
                it.setMessage(Component.literal(if (alarm.wakeUpAlarm) "Morning Alarm: ON" else "Morning Alarm: OFF"))
            }
        )
    }

    // ══ TAB: DISPLAY — color picker only ════════════════════════
    private fun tabDisplay(cY: Int) {
        // Four columns of 54 px swatches with 4 px gaps use 4 * 58 - 4 = 228 px of the 242 px
        // inner width.
        val SW = 54; val SH = 26; val COLS = 4

        // Color swatches
        ClockData.PALETTE.forEachIndexed { i, hex ->
            val col = i % COLS;  val row = i / COLS
            // The grid position comes from the palette index, for example i = 5 gives col 1 and
            // row 1, which is x = px + 66 and y = cY + 44. isSelected is evaluated every frame,
            // and onClick rebuilds after storing the colour.
            addRenderableWidget(
                ColorButton(px + 8 + col * (SW + 4), cY + 12 + row * (SH + 6), SW, SH, hex,
                    isSelected = { data.displayColor == hex },
                    onClick    = { data.displayColor = hex; rebuild() }
                )
            )
        }

        val b = minecraft?.level?.getBlockState(blockPos)?.block
        val isAnalogClock = b == ModBlocks.NORMAL_ANALOG_CLOCK ||
                            b == ModBlocks.SMALL_NORMAL_ANALOG_CLOCK ||
                            b == ModBlocks.ORANGE_ANALOG_CLOCK ||
                            b == ModBlocks.BLACK_ANALOG_CLOCK ||
                            b == ModBlocks.YELLOW_ANALOG_CLOCK ||
                            b == ModBlocks.RED_ANALOG_CLOCK ||
                            b == ModBlocks.GREEN_ANALOG_CLOCK ||
                            b == ModBlocks.PURPLE_ANALOG_CLOCK ||
                            b == ModBlocks.MAGENTA_ANALOG_CLOCK

        // The seconds and numbers toggles only appear for the nine listed analog blocks.
        if (isAnalogClock) {
            // sY = cY + 80, just below two rows of swatches (2 * 32 px).
            val sY = cY + 12 + 2 * (SH + 6) + 4
            addRenderableWidget(
                btn(if (data.showSeconds) "Hide Seconds" else "Show Seconds",
                    px + 8, sY, PW - 16, 18) {
                    data.showSeconds = !data.showSeconds
                    it.setMessage(Component.literal(if (data.showSeconds) "Hide Seconds" else "Show Seconds"))
                }
            )
            // The numbers toggle sits one 24 px row lower, at cY + 104.
            val nY = sY + 24
            addRenderableWidget(
                btn(if (data.showNumbers) "Numbers: ON" else "Numbers: OFF",
                    px + 8, nY, PW - 16, 18) {
                    data.showNumbers = !data.showNumbers
                    it.setMessage(Component.literal(if (data.showNumbers) "Numbers: ON" else "Numbers: OFF"))
                }
            )
        } else if (!isLedAnalog(b) && b !is PinkDeskClockBlock) {
        }
    }

    /**
     * This checks the same four LED analog blocks as the inline checks. A null block gives false.
     */
    private fun isLedAnalog(block: Block?) =
        block == ModBlocks.LED_ANALOG_CLOCK || block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
            block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK || block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK

    // ── Background ────────────────────────────────────────────────
    override fun extractBackground(
        graphics: GuiGraphicsExtractor,
        mouseX: Int,
        mouseY: Int,
        partialTick: Float
    ) {
        // The whole window is filled with translucent black before anything else is drawn.
        graphics.fill(0, 0, width, height, 0xAA000000.toInt())
    }

    // ── Main render ───────────────────────────────────────────────
    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTicks: Float) {
        // The client instance is dereferenced directly. This is the font used for every text call
        // this frame.
        val f: Font = minecraft!!.font

        // ── Left panel background ─────────────────────────────────
        graphics.fill(px,      py, px + PW,   py + PH, BG_PANEL)
        // The panel is filled first, so the widgets drawn later by super sit on top of it.
        submitOutline(graphics,    px,      py, PW,    PH, BORDER)

        // Title
        graphics.pose().pushMatrix()
        // The translation is applied before the scale, so the title's position is in unscaled
        // pixels while its glyphs are drawn 1.5 times larger, 18 px above the panel.
        graphics.pose().translate((px + 10).toFloat(), (py - 18).toFloat())
        graphics.pose().scale(1.5f, 1.5f)
        graphics.text(f, "Digital Clock", 0, 0, 0xFF00EE88.toInt(), true)
        // Popping restores the transform so that later draws are not scaled.
        graphics.pose().popMatrix()

        // Tab indicator
        val TAB_Y = py + 6
        // The block is looked up every frame to choose the same two-tab or three-tab geometry that
        // rebuild used for the buttons.
        val block = minecraft?.level?.getBlockState(blockPos)?.block
        val isLedAnalogClock = block == ModBlocks.LED_ANALOG_CLOCK || 
                                 block == ModBlocks.LARGE_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK ||
                                 block == ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
        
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
            // LED and analog clocks: 2 tabs
            val TW = (PW - 6) / 2
            // Anything other than SETTINGS highlights the second slot, x = px + 129.
            val tabIdx = if (activeTab == Tab.SETTINGS) 0 else 1
            graphics.fill(px + 2 + tabIdx * (TW + 1), TAB_Y, px + 2 + tabIdx * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        } else {
            // 非模拟钟：3个标签页（除NormalAnalogClockBlock和LED模拟钟）
            val TW = (PW - 6) / 3
            // ordinal lines up with the three buttons, for example DISPLAY has ordinal 2, which
            // gives x = px + 2 + 170 = px + 172.
            graphics.fill(px + 2 + activeTab.ordinal * (TW + 1), TAB_Y, px + 2 + activeTab.ordinal * (TW + 1) + TW, TAB_Y + 15, TAB_ACTIVE)
        }

        // This must equal the content offset that rebuild passes to the tab builders, so overlays
        // line up with widgets.
        val cY = TAB_Y + 22

        // Let Screen.extractRenderState render ALL widgets first (labels, active
        // highlights, and normal button faces — all ON TOP of our background fills)
        super.extractRenderState(graphics, mouseX, mouseY, partialTicks)

        // ── Tab content overlays — drawn AFTER super so text is not hidden ──
        when (activeTab) {
            // The overlays run after super, so their text sits over the widget faces.
            Tab.SETTINGS -> overlaySettings(graphics, f, cY)
            Tab.ALARMS   -> overlayAlarms(graphics, f, cY)
            Tab.DISPLAY  -> overlayDisplay(graphics, f, cY)
        }

        // ── Preview panel ────────────────────────────────────────
        renderPreview(graphics, f)
    }

    // ════════════════════════════════════════════════════════════
    //  Tab overlays — drawn above the widgets
    // ════════════════════════════════════════════════════════════

    /** Adjusted time display + HOUR/MIN labels */
    private fun overlaySettings(graphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // Large time display
        val timeStr = "%02d : %02d".format(adjustHour, adjustMinute)
        graphics.pose().pushMatrix()
        // The translation moves to the panel centre, px + 129, so text centred at 0,0 after
        // scaling is centred on the panel.
        graphics.pose().translate((px + PW / 2).toFloat(), (cY + 2).toFloat())
        graphics.pose().scale(1.6f, 1.6f)
        graphics.centeredText(f, timeStr, 0, 0, 0xFF00EE88.toInt())
        graphics.pose().popMatrix()

        // HOUR / MIN labels
        // Layout: [<<] [HOUR LABEL] [>>] | [<<] [MIN LABEL] [>>]
        val y2 = cY + 20 + 28
        // HOUR is centred at px + 58, midway between << (px + 14 to px + 40) and >> (px + 76 to px
        // + 102). MIN is 118 px further right.
        graphics.centeredText(f, "HOUR", px + 14 + 44 , y2 + 5, COL_LABEL)
        graphics.centeredText(f, "MIN",  px + 14 + 118 + 44, y2 + 5, COL_LABEL)
    }

    /** Alarm HH/MM labels, colon, sound indicator and enable dot */
    private fun overlayAlarms(graphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // These values repeat those in tabAlarms, so both must change together or the labels drift
        // off the boxes.
        val BOX_Y   = cY + 12
        val BOX_W   = 62
        val centerX = px + PW / 2
        val hhX     = centerX - BOX_W - 10
        val mmX     = centerX + 10

        // HH / MM static labels — centered above boxes
        graphics.centeredText(f, "HH", hhX + BOX_W / 2, BOX_Y - 9, COL_LABEL)
        graphics.centeredText(f, "MM", mmX + BOX_W / 2, BOX_Y - 9, COL_LABEL)

        // Colon — centered in the 20px gap between boxes
        graphics.pose().pushMatrix()
        // The colon is placed at centerX - 2, inside the 20 px gap between the boxes.
        graphics.pose().translate((centerX - 2).toFloat(), (BOX_Y + 9).toFloat())
        graphics.pose().scale(1.5f, 1.5f)
        graphics.text(f, ":", 0, 0, 0xFFFFFFFF.toInt(), false)
        graphics.pose().popMatrix()

        // Very subtle active sound indicator
        val alarm    = data.alarms[0]
        // This repeats the width and row from tabAlarms so that the bar lands under the right
        // button.
        val soundBW  = (PW - 8) / 3
        val soundY   = cY + 76   // the sound buttons' row (cY + 12 + 34 + 4 + 26)
        AlarmSound.entries.forEachIndexed { si, s ->
            if (alarm.sound == s)
                // A 2 px bar is drawn along the bottom of the selected sound's 17 px tall button.
                graphics.fill(px + 4 + si * (soundBW + 1), soundY + 15, px + 4 + si * (soundBW + 1) + soundBW, soundY + 17, 0xCC00CCFF.toInt())
        }

        // Alarm Enable Indicator (subtle pixel)
        val dotColor = if (alarm.enabled) 0xFF00FF55.toInt() else 0xFFFF3333.toInt()
        // A 4 by 10 px bar at the panel's left edge, level with the time boxes, shows the enabled
        // state.
        val dotY = cY + 12 + 12
        graphics.fill(px + 8, dotY, px + 12, dotY + 10, dotColor)
    }

    /** Display tab: minimal labels only */
    private fun overlayDisplay(graphics: GuiGraphicsExtractor, f: Font, cY: Int) {
        // This tab only adds a heading above the swatch grid.
        graphics.text(f, "Pick display colour:", px + 8, cY + 2, COL_LABEL)
    }

    // ══════════════════════════════════════════════════════════
    //  RIGHT PREVIEW PANEL — ultra-minimal: color swatch + clock
    // ══════════════════════════════════════════════════════════
    private fun renderPreview(graphics: GuiGraphicsExtractor, f: Font) {
        val pw = PREV_W; val ph = PH
        // The preview shares py and PH with the main panel, so the two panels share top and bottom
        // edges.
        graphics.fill(pvx, py, pvx + pw, py + ph, BG_PREV)
        submitOutline(graphics, pvx, py, pw, ph, BORDER)

        // Title
        graphics.centeredText(f, "Preview", pvx + pw / 2, py + 8, COL_LABEL)

        // Screen area — just a background, no label
        graphics.fill(pvx + 8, py + 26, pvx + pw - 8, py + ph - 56, 0xFF080810.toInt())

        // Pixel LCD clock render
        if (data.screenEnabled) {
            // The colour is parsed again every frame, and a bad string falls back inside
            // hexToARGB.
            val colorARGB = hexToARGB(data.displayColor)
            // Live time is read every frame, so the preview ticks without any rebuild.
            val (rawH, rawM, rawS) = currentLiveTime()
            var hr = rawH; val min = rawM; var sec = rawS
            // isPM is decided from the 24-hour value before conversion, for example 13 is PM and 0
            // is AM.
            var isPM = hr >= 12
            if (!data.use24HourFormat) {
                // For 12-hour display, 13 becomes 1 and both 0 and 12 become 12.
                hr %= 12; if (hr == 0) hr = 12
            }

            // A blockPos equal to BlockPos.ZERO selects the wrist-watch drawing, and no block is
            // looked up for it.
            val isWristWatch = blockPos == BlockPos.ZERO
            // With a null block, isLedAnalog is false.
            val block = if (isWristWatch) null else minecraft?.level?.getBlockState(blockPos)?.block
            val isLedAnalog = isLedAnalog(block)
            if (isWristWatch) {
                // Beautiful Pixel Art Wrist Watch
                val cx = pvx + pw / 2
                // cy = py + 135, the vertical centre of the dark screen area, which spans py + 26
                // to py + 244.
                val cy = py + 26 + (ph - 56 - 26) / 2
                
                // Strap (outer)
                graphics.fill(cx - 30, cy - 60, cx + 30, cy + 60, 0xFF111111.toInt())
                // Strap (inner)
                graphics.fill(cx - 45, cy - 45, cx + 45, cy + 45, 0xFF444444.toInt())
                
                // Case border
                graphics.fill(cx - 45, cy - 45, cx + 45, cy - 35, 0xFF222222.toInt())
                // These four fills frame the face with a 10 px border on each side, from 35 px to
                // 45 px away from the centre.
                graphics.fill(cx - 45, cy + 35, cx + 45, cy + 45, 0xFF222222.toInt())
                graphics.fill(cx - 45, cy - 35, cx - 35, cy + 35, 0xFF222222.toInt())
                graphics.fill(cx + 35, cy - 35, cx + 45, cy + 35, 0xFF222222.toInt())
                
                // Inner face (bezel)
                graphics.fill(cx - 35, cy - 35, cx + 35, cy + 35, 0xFF050505.toInt())
                
                val digitW = 8
                val digitH = 14
                val spacing = 3
                val colonW = 4
                // totalW = 4 * 8 + 4 * 3 + 4 = 48, which is four digits, one colon and four gaps.
                val totalW = digitW * 4 + spacing * 4 + colonW
                val startX = cx - totalW / 2
                val startY = cy - digitH / 2
                
                // With showNumbers the watch draws font text instead of segments.
                if (data.showNumbers) {
                    val timeStr = "%02d:%02d".format(hr, min)
                    val s = 1.5f
                    graphics.pose().pushMatrix()
                    // Half the scaled text width and height are subtracted so that the string is
                    // centred on cx and cy.
                    graphics.pose().translate(cx - f.width(timeStr) * s / 2f, cy - f.lineHeight * s / 2f)
                    graphics.pose().scale(s, s)
                    graphics.text(f, timeStr, 0, 0, colorARGB, false)
                    graphics.pose().popMatrix()
                } else {
                    var curX = startX
                    // hr / 10 is the tens digit, so in 12-hour mode 1 o'clock draws a leading 0.
                    drawGuiDigit(graphics, curX, startY, digitW, digitH, hr / 10, colorARGB); curX += digitW + spacing
                    drawGuiDigit(graphics, curX, startY, digitW, digitH, hr % 10, colorARGB); curX += digitW + spacing
                    drawGuiColon(graphics, curX, startY, colonW, digitH, colorARGB); curX += colonW + spacing
                    drawGuiDigit(graphics, curX, startY, digitW, digitH, min / 10, colorARGB); curX += digitW + spacing
                    drawGuiDigit(graphics, curX, startY, digitW, digitH, min % 10, colorARGB)
                }

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    graphics.pose().pushMatrix()
                    // The AM/PM text starts 2 px right of the digit block, scaled to half size.
                    graphics.pose().translate(cx + totalW / 2f + 2f, cy + digitH / 2f - f.lineHeight * 0.5f)
                    graphics.pose().scale(0.5f, 0.5f)
                    graphics.text(f, ampmStr, 0, 0, colorARGB, false)
                    graphics.pose().popMatrix()
                }
            } else if (isLedAnalog) {
                val cx = pvx + pw / 2
                val cy = py + 26 + (ph - 56 - 26) / 2
                // The radius of 35 keeps the dial inside the preview's 152 px wide screen area.
                val radius = 35.0
                
                // Draw Minute/Hour markers
                for (i in 0..11) {
                    // Markers are 30 degrees apart, for example i = 3 gives 90 degrees, so dx = 35
                    // and dy = 0, the three o'clock position.
                    val angle = i * 30.0 * Math.PI / 180.0
                    val dx = (sin(angle) * radius).toInt()
                    // Negating cos points angle 0 upward, because screen y grows downward.
                    val dy = (-cos(angle) * radius).toInt()
                    graphics.fill(cx + dx - 1, cy + dy - 1, cx + dx + 2, cy + dy + 2, colorARGB)
                }
                
                // LED Numbers
                if (data.showNumbers) {
                    val numList = listOf(12, 3, 6, 9)
                    for (n in numList) {
                        val angle = n * 30.0 * Math.PI / 180.0
                        // The numbers sit at 0.65 of the radius, about 22 px, inside the markers.
                        // n = 12 gives 360 degrees, the top.
                        val r = radius * 0.65
                        val nx = (sin(angle) * r).toInt()
                        val ny = (-cos(angle) * r).toInt()
                        val str = n.toString()
                        val tw = f.width(str)
                        val th = f.lineHeight
                        graphics.text(f, str, cx + nx - tw/2, cy + ny - th/2, colorARGB, false)
                    }
                }
                
                // Draw Hour Hand
                val hAngle = ((hr % 12) + min / 60.0) * 30.0 * Math.PI / 180.0
                // The hour hand advances with the minutes, for example 3:30 gives 3.5 * 30 = 105
                // degrees. Its length is 17.5 px, and hr % 12 makes the 12-hour and 24-hour values
                // agree.
                val hLen = radius * 0.5
                val hx = (sin(hAngle) * hLen).toInt()
                val hy = (-cos(hAngle) * hLen).toInt()
                // The hand is drawn as 11 overlapping 3 px squares from the centre (t = 0) to the
                // tip (t = 10).
                for (t in 0..10) {
                    val px_end = (hx * (t / 10.0)).toInt()
                    val py_end = (hy * (t / 10.0)).toInt()
                    graphics.fill(cx + px_end - 1, cy + py_end - 1, cx + px_end + 2, cy + py_end + 2, colorARGB)
                }
                
                // Draw Minute Hand
                val mAngle = (min + sec / 60.0) * 6.0 * Math.PI / 180.0
                // The minute angle includes seconds, for example 15 minutes 30 seconds gives 15.5
                // * 6 = 93 degrees. The hand is 28 px long.
                val mx = (sin(mAngle) * radius * 0.8).toInt()
                val my = (-cos(mAngle) * radius * 0.8).toInt()
                // This hand uses 16 steps because it is longer, which keeps the squares touching.
                for (t in 0..15) {
                    val px_end = (mx * (t / 15.0)).toInt()
                    val py_end = (my * (t / 15.0)).toInt()
                    graphics.fill(cx + px_end - 1, cy + py_end - 1, cx + px_end + 2, cy + py_end + 2, colorARGB)
                }
                
                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    graphics.pose().pushMatrix()
                    // The AM/PM text is centred 15 px below the dial centre, inside the dial.
                    graphics.pose().translate(cx.toFloat(), (cy + 15).toFloat())
                    graphics.pose().scale(0.8f, 0.8f)
                    graphics.centeredText(f, ampmStr, 0, 0, colorARGB)
                    graphics.pose().popMatrix()
                }
                
            } else {
                // The larger segment digits are used for every non-watch, non-LED-analog block.
                val digitW = 12
                val digitH = 22
                val spacing = 4
                val colonW = 6
                // totalW = 4 * 12 + 4 * 4 + 6 = 70 px.
                val totalW = digitW * 4 + spacing * 4 + colonW
                // startX = pvx + (168 - 70) / 2 = pvx + 49.
                val startX = pvx + (pw - totalW) / 2
                // startY = py + 26 + (300 - 56 - 26 - 22) / 2 = py + 124, which centres the digits
                // in the screen area.
                val startY = py + 26 + (ph - 56 - 26 - digitH) / 2

                var curX = startX
                drawGuiDigit(graphics, curX, startY, digitW, digitH, hr / 10, colorARGB); curX += digitW + spacing
                drawGuiDigit(graphics, curX, startY, digitW, digitH, hr % 10, colorARGB); curX += digitW + spacing
                drawGuiColon(graphics, curX, startY, colonW, digitH, colorARGB); curX += colonW + spacing
                drawGuiDigit(graphics, curX, startY, digitW, digitH, min / 10, colorARGB); curX += digitW + spacing
                drawGuiDigit(graphics, curX, startY, digitW, digitH, min % 10, colorARGB)

                if (!data.use24HourFormat) {
                    val ampmStr = if (isPM) "PM" else "AM"
                    graphics.pose().pushMatrix()
                    graphics.pose().translate(startX + totalW + 4f, startY + digitH - f.lineHeight * 0.8f)
                    graphics.pose().scale(0.8f, 0.8f)
                    graphics.text(f, ampmStr, 0, 0, colorARGB, false)
                    graphics.pose().popMatrix()
                }
            }
        } else {
            // When screenEnabled is false, the whole time drawing is replaced by this text.
            graphics.centeredText(f, "[ OFF ]", pvx + pw / 2, py + (ph - 56) / 2, 0xFF333344.toInt())
        }

        // Color swatch + info
        graphics.fill(pvx + 8, py + ph - 50, pvx + pw - 8, py + ph - 34, hexToARGB(data.displayColor))
        // The stored string is shown upper-cased, even when it failed to parse and the swatch
        // above shows the fallback colour.
        graphics.centeredText(f, "#${data.displayColor.uppercase()}", pvx + pw / 2, py + ph - 28, COL_LABEL)
        val modeLabel = when (data.timeMode) {
            TimeMode.SYSTEM -> "System Time"
            TimeMode.CUSTOM -> "Custom Time"
            TimeMode.GAME   -> "Game Time"
        }
        // The footer names the current mode, so a mode click shows here on the next frame.
        graphics.centeredText(f, modeLabel, pvx + pw / 2, py + ph - 16, 0xFF445566.toInt())
    }

    // ── ColorButton ───────────────────────────────────────────────
    inner class ColorButton(
        x: Int, y: Int, w: Int, h: Int,
        val colorHex: String,
        val isSelected: () -> Boolean,
        val onClick: () -> Unit
    ) : AbstractButton(x, y, w, h, Component.empty()) {

        /**
         * The swatch fills its bounds and then draws a 1 px outline just outside them. The
         * selected outline takes precedence over the hover outline.
         */
        override fun extractContents(
            guiGraphics: GuiGraphicsExtractor,
            mouseX: Int,
            mouseY: Int,
            partialTick: Float
        ) {
            val argb = hexToARGB(colorHex)
            guiGraphics.fill(x, y, x + width, y + height, argb)
            if (isSelected()) {
                submitOutline(guiGraphics, x - 1, y - 1, width + 2, height + 2, 0xFFFFFFFF.toInt())
            } else if (isHovered) {
                submitOutline(guiGraphics, x - 1, y - 1, width + 2, height + 2, 0xFFAAAAAA.toInt())
            }
        }

        /**
         * Pressing simply runs the callback given by tabDisplay.
         */
        override fun onPress(inputEvent: InputWithModifiers) = onClick()
        /**
         * The swatches give no narration.
         */
        override fun updateWidgetNarration(narrationElementOutput: NarrationElementOutput) {}
    }

    // ════════════════════════════════════════════════════════════
    //  Helpers
    // ════════════════════════════════════════════════════════════
    
    private val DIGIT_SEGMENTS = intArrayOf(
        0b0111111, // 0
        0b0000110, // 1
        0b1011011, // 2
        0b1001111, // 3
        0b1100110, // 4
        0b1101101, // 5
        0b1111101, // 6
        0b0000111, // 7
        0b1111111, // 8
        0b1101111  // 9
    )

    /**
     * The digit must be 0..9 because it indexes DIGIT_SEGMENTS directly. Bit i of the mask
     * switches on entry i of segments, in the order top, upper right, lower right, bottom, lower
     * left, upper left, middle.
     */
    private fun drawGuiDigit(graphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, digit: Int, colorARGB: Int) {
        // The stroke is 20% of the width with a minimum of 1 px, for example w = 12 gives 2 and w
        // = 8 gives 1.
        val t = max(1, (w * 0.2f).toInt())
        val mask = DIGIT_SEGMENTS[digit]
        
        // Each entry is x, y, width and height. With w = 12 and h = 22 the side bars are 11 - 1 -
        // 2 = 8 px tall: the upper ones run from y + 2 to y + 10 and the lower ones from y + 12 to
        // y + 20.
        val segments = arrayOf(
            intArrayOf(x + t, y, w - 2 * t, t),
            intArrayOf(x + w - t, y + t, t, h / 2 - 1 - t),
            intArrayOf(x + w - t, y + h / 2 + 1, t, h / 2 - 1 - t),
            intArrayOf(x + t, y + h - t, w - 2 * t, t),
            intArrayOf(x, y + h / 2 + 1, t, h / 2 - 1 - t),
            intArrayOf(x, y + t, t, h / 2 - 1 - t),
            intArrayOf(x + t, y + h / 2 - t / 2, w - 2 * t, t)
        )
        
        for (i in 0..6) {
            if ((mask and (1 shl i)) != 0) {
                val seg = segments[i]
                // fill takes corner coordinates, so width and height are added to the origin.
                graphics.fill(seg[0], seg[1], seg[0] + seg[2], seg[1] + seg[3], colorARGB)
            }
        }
    }

    private fun drawGuiColon(graphics: GuiGraphicsExtractor, x: Int, y: Int, w: Int, h: Int, colorARGB: Int) {
        // Each dot is 40% of the colon width, with a minimum of 1, for example w = 6 gives 2.
        val t = max(1, (w * 0.4f).toInt())
        // The dots sit 2t above and t below the vertical middle. With h = 22 and t = 2, they cover
        // y + 7 to y + 9 and y + 13 to y + 15.
        graphics.fill(x + w / 2 - t / 2, y + h / 2 - t * 2, x + w / 2 - t / 2 + t, y + h / 2 - t * 2 + t, colorARGB)
        graphics.fill(x + w / 2 - t / 2, y + h / 2 + t, x + w / 2 - t / 2 + t, y + h / 2 + t * 2, colorARGB)
    }

    /**
     * A leading # is removed and at most six hex digits are read. Full alpha is then added, so
     * #FF8800 gives 0xFFFF8800.
     */
    private fun hexToARGB(hex: String): Int {
        return try {
            (0xFF000000.toInt() or hex.trimStart('#').take(6).toInt(16))
        } catch (e: Exception) {
            // Text that does not parse as hex gives this fixed colour instead of throwing.
            0xFF00FF41.toInt()
        }
    }

    /**
     * The click handler receives the button itself, which lets callers relabel it with setMessage
     * without a rebuild.
     */
    private fun btn(label: String, x: Int, y: Int, w: Int, h: Int, action: (Button) -> Unit): Button =
        Button.builder(Component.literal(label)) { action(it) }.bounds(x, y, w, h).build()

    /**
     * Returning false keeps the game from pausing while this screen is open.
     */
    override fun isPauseScreen() = false
}
