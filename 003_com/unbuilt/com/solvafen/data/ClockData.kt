/*
 * Holds display, time-mode, alarm and stopwatch settings and round-trips them through an NBT
 * CompoundTag. save writes every field under a snake_case key, and load reads each key back,
 * falling back to the constructor's defaults for missing or invalid entries.
 */
package com.solvafen.data

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag

data class ClockData(
    var displayColor: String = "FF3333",
    var timeMode: TimeMode = TimeMode.GAME,
    var customHour: Int = 12,
    var customMinute: Int = 0,
    var screenEnabled: Boolean = true,
    var showSeconds: Boolean = true,
    var showNumbers: Boolean = false,
    var alarmGlobalMute: Boolean = false,
    var use24HourFormat: Boolean = true,
    var animMode: Int = 0,
    var alarms: MutableList<AlarmData> = mutableListOf(AlarmData.default(0)),
    var stopwatchStartTime: Long = 0L,
    var stopwatchElapsed: Long = 0L,
    var stopwatchRunning: Boolean = false,
    var stopwatchLaps: MutableList<Long> = mutableListOf(),
) {
    fun colorARGB(): Int {
        // Normalises to six hex digits: "#0F0" loses the '#', pads to "0000F0", and longer input
        // keeps only its first six characters.
        val hex = displayColor.trimStart('#').padStart(6, '0').take(6)
        // OR-ing in 0xFF000000 forces full opacity, so "00BFFF" gives 0xFF00BFFF; any non-hex
        // digit falls back to opaque FF3333.
        return try { 0xFF000000.toInt() or hex.toInt(16) } catch (_: NumberFormatException) { 0xFFFF3333.toInt() }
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
        // Each AlarmData becomes its own compound, and list order is preserved.
        alarms.forEach { alarmList.add(it.save()) }
        tag.put("alarms", alarmList)
        tag.putLong("stopwatch_start_time", stopwatchStartTime)
        tag.putLong("stopwatch_elapsed", stopwatchElapsed)
        tag.putBoolean("stopwatch_running", stopwatchRunning)
        tag.putLongArray("stopwatch_laps", stopwatchLaps.toLongArray())
    }

    fun load(tag: CompoundTag) {
        // A missing or blank colour becomes "FF3333", matching the constructor default.
        displayColor = tag.getString("display_color").orElse("").ifBlank { "FF3333" }
        // valueOf throws on an empty or unknown name, which maps to GAME.
        timeMode = try { TimeMode.valueOf(tag.getString("time_mode").orElse("")) } catch (_: Exception) { TimeMode.GAME }
        customHour = tag.getInt("custom_hour").orElse(12)
        customMinute = tag.getInt("custom_minute").orElse(0)
        screenEnabled = tag.getBoolean("screen_enabled").orElse(true)
        showSeconds = tag.getBoolean("show_seconds").orElse(true)
        showNumbers = tag.getBoolean("show_numbers").orElse(false)
        alarmGlobalMute = tag.getBoolean("alarm_global_mute").orElse(false)
        use24HourFormat = tag.getBoolean("use_24_hour_format").orElse(true)
        animMode = tag.getInt("anim_mode").orElse(0)
        val list = tag.getList("alarms").orElse(ListTag())
        // The existing list is cleared and refilled rather than replaced. A missing element
        // compound is passed to AlarmData.load as an empty tag.
        alarms.clear()
        for (i in 0 until list.size) alarms.add(AlarmData.load(list.getCompound(i).orElse(CompoundTag())))
        // After load the list is never empty, because a single default alarm stands in for none.
        if (alarms.isEmpty()) alarms.add(AlarmData.default(0))
        stopwatchStartTime = tag.getLong("stopwatch_start_time").orElse(0L)
        stopwatchElapsed = tag.getLong("stopwatch_elapsed").orElse(0L)
        stopwatchRunning = tag.getBoolean("stopwatch_running").orElse(false)
        // Clearing and refilling keeps the same list instance for any holder of a reference to it.
        stopwatchLaps.clear()
        val lapsArr = tag.getLongArray("stopwatch_laps").orElse(LongArray(0))
        stopwatchLaps.addAll(lapsArr.toList())
    }

    companion object {
        /**
         * Six-digit hex strings in the form colorARGB parses.
         */
        val PALETTE = listOf("00FF41", "00BFFF", "FF3333", "FFAA00", "FFFFFF", "CC00FF", "00FFCC", "FF6600")
    }
}
