/*
 * Holds a clock's display settings, its alarms, and its stopwatch and countdown state, and copies
 * them to and from an NBT CompoundTag. save writes the fields under snake_case keys and load reads
 * the same keys back, so the two key sets must stay in step. When a key is missing, load falls
 * back to the same values as the constructor defaults. load overwrites this instance in place and
 * replaces the alarm and lap lists rather than merging them. colorARGB turns the stored hex string
 * into an opaque ARGB int.
 */
package com.solvafen.data

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag

data class ClockData(
    var displayColor: String = "FF3333",    // default: red
    var timeMode: TimeMode = TimeMode.GAME,
    var customHour: Int = 12,
    var customMinute: Int = 0,
    var screenEnabled: Boolean = true,
    var showSeconds: Boolean = true,
    var showNumbers: Boolean = false,
    var alarmGlobalMute: Boolean = false,
    var alarmAutoStopSeconds: Int = 15,
    var use24HourFormat: Boolean = true,
    var animMode: Int = 0,
    // Multiple alarms
    var alarms: MutableList<AlarmData> = mutableListOf(AlarmData.default(0)),
    // Stopwatch
    var stopwatchStartTime: Long = 0L,
    var stopwatchElapsed: Long = 0L,
    var stopwatchRunning: Boolean = false,
    var stopwatchLaps: MutableList<Long> = mutableListOf(),
    var stopwatchShowOnScreen: Boolean = false,
    // Countdown
    var countdownTargetMs: Long = 0L,
    var countdownStartTime: Long = 0L,
    var countdownInitialMs: Long = 60_000L, // original duration
    var countdownRunning: Boolean = false,
    var countdownShowOnScreen: Boolean = false
) {
    /**
     * Builds an opaque ARGB int from displayColor. The string is taken without a leading '#',
     * left-padded with zeros to six characters and cut to six. For example "#F33" gives "000F33"
     * and then 0xFF000F33, and "FF3333AA" is cut to "FF3333".
     */
    fun colorARGB(): Int {
        val h = displayColor.trimStart('#').padStart(6, '0').take(6)
        // The alpha byte is forced to 0xFF. A string with non-hex characters makes toInt throw,
        // and the method then returns opaque FF3333.
        return try { (0xFF shl 24) or h.toInt(16) } catch (_: NumberFormatException) { 0xFFFF3333.toInt() }
    }

    fun save(tag: CompoundTag) {
        tag.putString("display_color", displayColor)
        tag.putString("time_mode", timeMode.name)
        tag.putInt("custom_hour", customHour)
        tag.putInt("custom_minute", customMinute)
        tag.putBoolean("screen_enabled", screenEnabled)
        tag.putBoolean("show_seconds", showSeconds)
        tag.putBoolean("show_numbers", showNumbers)
        tag.putBoolean("alarm_global_mute", alarmGlobalMute)
        tag.putBoolean("use_24_hour_format", use24HourFormat)
        tag.putInt("anim_mode", animMode)

        val alarmList = ListTag()
        // Each alarm writes its own compound, and the list keeps their order.
        alarms.forEach { alarmList.add(it.save()) }
        tag.put("alarms", alarmList)

        tag.putLong("stopwatch_start_time", stopwatchStartTime)
        tag.putLong("stopwatch_elapsed", stopwatchElapsed)
        tag.putBoolean("stopwatch_running", stopwatchRunning)
        tag.putBoolean("stopwatch_show_on_screen", stopwatchShowOnScreen)
        // Laps are stored as one long array rather than a list of tags.
        tag.putLongArray("stopwatch_laps", stopwatchLaps.toLongArray())

        tag.putLong("countdown_target_ms", countdownTargetMs)
        tag.putLong("countdown_start_time", countdownStartTime)
        tag.putLong("countdown_initial_ms", countdownInitialMs)
        tag.putBoolean("countdown_running", countdownRunning)
        tag.putBoolean("countdown_show_on_screen", countdownShowOnScreen)
    }

    fun load(tag: CompoundTag) {
        // The getters return Optional-style values, so orElse supplies the fallback for a missing
        // key. An empty or blank stored colour also falls back to FF3333.
        displayColor = tag.getString("display_color").orElse("").ifBlank { "FF3333" }
        // valueOf throws on an empty or unknown name, and that case becomes TimeMode.GAME.
        timeMode = try { TimeMode.valueOf(tag.getString("time_mode").orElse("")) } catch (_: Exception) { TimeMode.GAME }
        customHour = tag.getInt("custom_hour").orElse(12)
        customMinute = tag.getInt("custom_minute").orElse(0)
        screenEnabled = tag.getBoolean("screen_enabled").orElse(true)
        showSeconds = tag.getBoolean("show_seconds").orElse(true)
        showNumbers = tag.getBoolean("show_numbers").orElse(false)
        alarmGlobalMute = tag.getBoolean("alarm_global_mute").orElse(false)
        use24HourFormat = tag.getBoolean("use_24_hour_format").orElse(true)
        animMode = tag.getInt("anim_mode").orElse(0)

        val alarmList = tag.getList("alarms").orElse(ListTag())
        // The list is cleared before the loop so loading replaces the alarms and never appends to
        // the existing ones.
        alarms.clear()
        for (i in 0 until alarmList.size) {
            // An element that cannot be read as a compound is passed to AlarmData.load as an empty
            // CompoundTag, so it still yields an entry.
            alarms.add(AlarmData.load(alarmList.getCompound(i).orElse(CompoundTag())))
        }
        // After a load the alarm list is never empty, matching the single-alarm default of the
        // constructor.
        if (alarms.isEmpty()) alarms.add(AlarmData.default(0))

        stopwatchStartTime = tag.getLong("stopwatch_start_time").orElse(0L)
        stopwatchElapsed = tag.getLong("stopwatch_elapsed").orElse(0L)
        stopwatchRunning = tag.getBoolean("stopwatch_running").orElse(false)
        stopwatchShowOnScreen = tag.getBoolean("stopwatch_show_on_screen").orElse(false)
        stopwatchLaps.clear()
        // Stored laps replace the current ones. A missing array leaves the list empty.
        stopwatchLaps.addAll(tag.getLongArray("stopwatch_laps").orElse(longArrayOf()).toList())

        countdownTargetMs = tag.getLong("countdown_target_ms").orElse(0L)
        countdownStartTime = tag.getLong("countdown_start_time").orElse(0L)
        countdownInitialMs = tag.getLong("countdown_initial_ms").orElse(60_000L)
        countdownRunning = tag.getBoolean("countdown_running").orElse(false)
        countdownShowOnScreen = tag.getBoolean("countdown_show_on_screen").orElse(false)
    }

    companion object {
        /**
         * These are choices in the same format as displayColor: six hex digits, no '#'.
         */
        val PALETTE = listOf(
            "00FF41", // green
            "00BFFF", // cyan
            "FF3333", // red
            "FFAA00", // orange
            "FFFFFF", // white
            "CC00FF", // purple
            "00FFCC", // sea green
            "FF6600"  // deep orange
        )
    }
}
