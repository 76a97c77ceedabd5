/*
 * Keeps one alarm state per player for wrist watches, keyed by UUID in a concurrent map.
 * tickPlayer finds a watch and reads its ClockData. If an alarm is ringing, it advances the
 * auto-stop and repeated beeps; otherwise it compares the current hour and minute with the enabled
 * alarms. isAlarmActive and stopAlarm read and reset the same shared state, and they do nothing
 * for players tickPlayer has not yet seen.
 */
package com.solvafen.item

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import net.minecraft.class_1657
import net.minecraft.class_3414
import net.minecraft.class_3419
import net.minecraft.class_9334

object WristWatchAlarmManager {

    /**
     * lastMinuteFired holds hour*60+minute of the last alarm started, or -1 once the minute has
     * moved on. autoStopSeconds is copied from the watch settings when an alarm starts.
     */
    class PlayerAlarmState {
        var active: Boolean = false
        var activeTicks: Int = 0
        var soundTicks: Int = 0
        var lastMinuteFired: Int = -1
        var activeSound: AlarmSound = AlarmSound.BEEP_CLASSIC
        var autoStopSeconds: Int = 15
    }

    private val playerStates = ConcurrentHashMap<UUID, PlayerAlarmState>()

    /** Whether the player's wrist watch alarm is currently ringing. */
    @JvmStatic
    fun isAlarmActive(player: class_1657): Boolean {
        val state = playerStates[player.method_5667()]
        return state?.active ?: false
    }

    /** Silences the player's alarm and resets its counters. */
    @JvmStatic
    fun stopAlarm(player: class_1657) {
        // lastMinuteFired is left unchanged, so a stopped alarm does not start again within the
        // same minute.
        val state = playerStates[player.method_5667()]
        if (state != null) {
            state.active = false
            state.activeTicks = 0
            state.soundTicks = 0
        }
    }

    @JvmStatic
    fun tickPlayer(player: class_1657) {
        val level = player.method_37908()
        if (level.field_9236) return

        val uuid = player.method_5667()
        val state = playerStates.computeIfAbsent(uuid) { PlayerAlarmState() }

        // Look for a watch in the watch slot, then in the hands, then anywhere in the inventory
        val watchAccess = player as? WatchAccess
        // Checks the watch slot first, which must also be non-empty, then the two hand stacks,
        // then the first match in field_7547. The result is null only if none of them holds a
        // WristWatchItem.
        val stack = watchAccess?.watchSlot?.method_5438(0)?.takeIf { !it.method_7960() && it.method_7909() is WristWatchItem }
            ?: player.method_6047().takeIf { it.method_7909() is WristWatchItem }
            ?: player.method_6079().takeIf { it.method_7909() is WristWatchItem }
            ?: player.method_31548().field_7547.find { it.method_7909() is WristWatchItem }
        if (stack == null) {
            if (state.active) stopAlarm(player)
            return
        }

        // Read the watch settings
        val clockData = ClockData()
        // Settings are reloaded from the stack on every call. Without the component, the ClockData
        // defaults apply.
        stack.method_57824(class_9334.field_49628)?.let { cd ->
            clockData.load(cd.method_57461())
        }

        // Global mute silences everything
        if (clockData.alarmGlobalMute) {
            if (state.active) stopAlarm(player)
            return
        }

        // Alarm is ringing: count towards auto-stop and repeat the sound
        if (state.active) {
            state.activeTicks++
            val maxTicks = state.autoStopSeconds.coerceAtLeast(15) * 20
            if (state.activeTicks >= maxTicks) {
                stopAlarm(player)
                return
            }
            // Repeat the sound every 20 ticks
            state.soundTicks++
            if (state.soundTicks >= 20) {
                state.soundTicks = 0
                val soundEvent = getSoundEvent(state.activeSound)
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), soundEvent, class_3419.field_15248, 1.0f, 1.0f)
            }
            // No new alarm is looked for while one is ringing.
            return
        }

        // Current hour and minute for the selected time mode
        val hm = getTimeHM(player, clockData) ?: return
        val currentMinuteKey = hm.first * 60 + hm.second

        // Fire at most once per minute
        if (currentMinuteKey == state.lastMinuteFired) return
        // Reached only when the minute has changed, for example from 7:05 (key 425) to 7:06.
        // Clearing it lets a later return to an earlier minute fire again. In CUSTOM mode the key
        // stays fixed, so once an alarm has fired it stays blocked until the custom time changes.
        state.lastMinuteFired = -1

        // Start the first enabled alarm matching this minute
        for (alarm in clockData.alarms) {
            if (!alarm.enabled) continue
            // Because of the break, only the first enabled alarm for this minute rings, using its
            // own sound.
            if (alarm.hour == hm.first && alarm.minute == hm.second) {
                state.active = true
                state.activeTicks = 0
                state.soundTicks = 0
                state.lastMinuteFired = currentMinuteKey
                state.activeSound = alarm.sound
                state.autoStopSeconds = clockData.alarmAutoStopSeconds.coerceAtLeast(15)

                // Play the first beep right away
                val soundEvent = getSoundEvent(state.activeSound)
                level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), soundEvent, class_3419.field_15248, 1.0f, 1.0f)
                break
            }
        }
    }

    private fun getTimeHM(player: class_1657, clockData: ClockData): Pair<Int, Int>? {
        return when (clockData.timeMode) {
            TimeMode.SYSTEM -> {
                // Uses the JVM's default time zone on the machine running this code.
                val t = LocalTime.now()
                Pair(t.hour, t.minute)
            }
            TimeMode.GAME -> {
                DigitalClockBlockEntity.calculateHM(player.method_37908().method_8532())
            }
            TimeMode.CUSTOM -> {
                Pair(clockData.customHour, clockData.customMinute)
            }
        }
    }

    /**
     * The when covers all three AlarmSound values, so any new value needs its own branch here.
     */
    private fun getSoundEvent(sound: AlarmSound): class_3414 {
        return when (sound) {
            AlarmSound.BEEP_CLASSIC -> ModSounds.ALARM_BEEP_CLASSIC
            AlarmSound.BEEP_DOUBLE -> ModSounds.ALARM_BEEP_DOUBLE
            AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
        }
    }
}
