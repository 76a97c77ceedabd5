package com.solvafen.blockentity

import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.registry.ModBlockEntities
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_3419
import net.minecraft.class_7225

class DigitalClockBlockEntity(
    type: class_2591<*>,
    pos: class_2338,
    state: class_2680,
) : class_2586(type, pos, state) {

    constructor(pos: class_2338, state: class_2680) :
        this(ModBlockEntities.DIGITAL_CLOCK_ENTITY, pos, state)

    val clockData: ClockData = ClockData()

    // Colon blink state (toggled client-side)
    var colonVisible: Boolean = true
        private set

    // Client-side tick counter for colon blinking (every 10 client ticks = 0.5s)
    private var tickCounter: Int = 0

    // Guard against firing the same minute's alarms twice (server only)
    private var lastAlarmMinuteFired: Int = -1

    // Server-side alarm timing
    var serverTickCounter: Int = 0        // ticks since last beep (fires at 20)
    var alarmActive: Boolean   = false    // true while any alarm is currently ringing
    var frozenTimeHMS: Triple<Int, Int, Int>? = null  // time captured at alarm trigger
    var alarmActiveTicks: Int  = 0        // ticks the alarm has been active (max 300 = 15 s)

    // Floor rotation, saved and synced to the client
    var floorRotation: Float = 0f

    // The AlarmSound of whichever alarm triggered — used to pick the beep loop instrument.
    var activeAlarmSound: AlarmSound = AlarmSound.BEEP_DOUBLE

    /**
     * Get display time (hour, minute) based on current TimeMode.
     * For GAME mode: derive HH:MM from the world day-time tick.
     * For SYSTEM mode: read java.time.LocalTime.now() — always fresh, works client-side too.
     * For CUSTOM mode: return the user-set values (seconds always 0).
     */
    fun getTimeHM(): Pair<Int, Int>? {
        val hms = getTimeHMS() ?: return null
        return Pair(hms.first, hms.second)
    }

    /**
     * Full H:M:S time.  Seconds are always 0 for CUSTOM mode.
     * When the alarm is ringing, returns the frozen time snapshot so the
     * display stops ticking.
     */
    fun getTimeHMS(): Triple<Int, Int, Int>? {
        // Freeze on the alarm trigger time while beeping
        if (alarmActive) frozenTimeHMS?.let { return it }

        return when (clockData.timeMode) {
            TimeMode.SYSTEM -> {
                val now = LocalTime.now()
                Triple(now.hour, now.minute, now.second)
            }
            TimeMode.GAME -> {
                // GAME mode needs a world. Without one, null is returned, and the server tick then
                // skips the alarm check.
                val world = field_11863 ?: return null
                calculateHMS(world.method_8532())
            }
            TimeMode.CUSTOM -> Triple(clockData.customHour, clockData.customMinute, 0)
        }
    }

    override fun method_11007(tag: class_2487, registries: class_7225.class_7874) {
        super.method_11007(tag, registries)
        clockData.save(tag)
        tag.method_10556("AlarmActive",  alarmActive)
        tag.method_10548("FloorRotation",  floorRotation)
        tag.method_10582("ActiveAlarmSound", activeAlarmSound.id)
        // Persist frozen time so the display is correct after reload
        frozenTimeHMS?.let { (h, m, s) ->
            tag.method_10566("FrozenTime", class_2487().apply {
                method_10569("h", h); method_10569("m", m); method_10569("s", s)
            })
        }
    }

    override fun method_11014(tag: class_2487, registries: class_7225.class_7874) {
        super.method_11014(tag, registries)
        clockData.load(tag)
        alarmActive     = tag.method_10577("AlarmActive")
        floorRotation   = tag.method_10583("FloorRotation")
        activeAlarmSound = AlarmSound.fromId(tag.method_10558("ActiveAlarmSound"))
        // A missing FrozenTime key clears any earlier snapshot rather than keeping it.
        frozenTimeHMS   = if (tag.method_10545("FrozenTime")) {
            val ft = tag.method_10562("FrozenTime")
            Triple(ft.method_10550("h"), ft.method_10550("m"), ft.method_10550("s"))
        } else null
    }

    /**
     * The update tag carries the full saved state, so a freshly loaded client sees alarm, frozen
     * time and rotation.
     */
    override fun method_16887(registries: class_7225.class_7874): class_2487 {
        val tag = class_2487()
        method_11007(tag, registries)
        return tag
    }

    fun getUpdatePacket(): class_2622 {
        return class_2622.method_38585(this)
    }

    override fun method_38235(): class_2596<class_2602> {
        return getUpdatePacket()
    }

    companion object {
        private const val BLINK_INTERVAL = 10  // client ticks
        private const val TICKS_PER_DAY = 24000L

        /**
         * Handles ticking for both client and server (registered as the BE ticker).
         *
         * Client: blinks the colon.
         * Server: drives the alarm loop — beeps every second (20 ticks) while any alarm
         *         is active, and fires new alarms when the displayed time reaches their trigger time.
         */
        fun tick(level: class_1937, pos: class_2338, state: class_2680, entity: DigitalClockBlockEntity) {
            // The client only blinks the colon. All alarm state is decided on the server and
            // reaches clients through the update tag.
            if (level.field_9236) {
                entity.tickCounter++
                if (entity.tickCounter >= BLINK_INTERVAL) {
                    entity.tickCounter = 0
                    entity.colonVisible = !entity.colonVisible
                }
                return
            }

            // ── Server-side alarm logic ──────────────────────────────────────
            val data = entity.clockData

            // Global mute cuts everything immediately
            if (data.alarmGlobalMute) {
                if (entity.alarmActive) {
                    // The mute also stops a ring already in progress and clears the frozen
                    // display.
                    entity.alarmActive = false; entity.frozenTimeHMS = null; entity.alarmActiveTicks = 0; entity.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return
            }

            // ── Alarm loop: keep beeping while active ────────────────────────
            if (entity.alarmActive) {
                // Auto-silence after 15 seconds (300 ticks)
                entity.alarmActiveTicks++
                if (entity.alarmActiveTicks >= 300) {
                    // Clearing the snapshot makes the display show live time again. The block
                    // update re-sends the state so clients stop showing the frozen time.
                    entity.alarmActive = false; entity.frozenTimeHMS = null
                    entity.alarmActiveTicks = 0; entity.serverTickCounter = 0; entity.method_5431()
                    level.method_8413(pos, state, state, 3)
                    return
                }
                entity.serverTickCounter++
                if (entity.serverTickCounter >= 20) {
                    entity.serverTickCounter = 0
                    val beepSound = when (entity.activeAlarmSound) {
                        AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                        AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                        AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                    }
                    level.method_8396(null, pos, beepSound, class_3419.field_15245, 1f, 1f)
                }
                return
            }

            // ── Check alarm trigger each minute ──────────────────────────────
            val (h, m) = entity.getTimeHM() ?: return
            val minuteKey = h * 60 + m
            // minuteKey ranges over 0..1439, so the initial -1 never matches. The guard is only
            // set when an alarm fires, which stops the same minute from ringing again after the 15
            // s auto-silence ends; a new minute clears it, so the next day rings again.
            if (minuteKey == entity.lastAlarmMinuteFired) return  // already fired this minute
            entity.lastAlarmMinuteFired = -1

            // Only the first enabled alarm matching this minute fires, and its sound is used for
            // the whole ring.
            for (alarm in data.alarms) {
                if (alarm.enabled && alarm.hour == h && alarm.minute == m) {
                    entity.alarmActive = true
                    // alarmActive is already true but no snapshot is stored yet, so getTimeHMS
                    // falls through and returns the live time.
                    entity.frozenTimeHMS = entity.getTimeHMS()  // freeze display at trigger time
                    entity.lastAlarmMinuteFired = minuteKey
                    // The loop increments before comparing, so the next tick sees 21 and beeps at
                    // once instead of a second later.
                    entity.serverTickCounter = 20   // force immediate first beep
                    entity.alarmActiveTicks  = 0    // reset auto-silence counter
                    entity.activeAlarmSound  = alarm.sound  // record which instrument to use
                    entity.method_5431()
                    level.method_8413(pos, state, state, 3)
                    break
                }
            }
        }

        /** Converts world day-time (ticks) to (hour, minute) with Minecraft's 6000-tick offset. */
        fun calculateHM(rawTime: Long): Pair<Int, Int> {
            // The double modulo keeps negative day-time inside 0..23999. For example, rawTime
            // -1000 gives 23000, where a single % would give -1000.
            val dayTicks = ((rawTime % TICKS_PER_DAY) + TICKS_PER_DAY) % TICKS_PER_DAY
            // Tick 0 shows 06:00, so the time is shifted by 6000 ticks before wrapping. For
            // example, 23000 becomes 5000, which reads 05:00.
            val adjusted  = (dayTicks + 6000L) % TICKS_PER_DAY
            // This uses the same scaling per minute. For example, 6000 * 1440 / 24000 = 360, which
            // reads 06:00.
            val totalMin  = (adjusted * 24 * 60 / TICKS_PER_DAY).toInt()
            return Pair(totalMin / 60, totalMin % 60)
        }

        /** Converts world day-time (ticks) to (hour, minute, second). */
        fun calculateHMS(rawTime: Long): Triple<Int, Int, Int> {
            val dayTicks = ((rawTime % TICKS_PER_DAY) + TICKS_PER_DAY) % TICKS_PER_DAY
            val adjusted  = (dayTicks + 6000L) % TICKS_PER_DAY
            // One tick is 3.6 seconds. Multiplying before dividing keeps the fraction, and
            // adjusted stays below 24000, so the Long cannot overflow. For example, adjusted 6000
            // gives 21600 s, returned as (6, 0, 0).
            val totalSec  = (adjusted * 24 * 60 * 60 / TICKS_PER_DAY).toInt()
            return Triple(totalSec / 3600, (totalSec % 3600) / 60, totalSec % 60)
        }
    }
}
