/*
 * Holds a clock's display and alarm settings, turns the stored hex colour into an opaque ARGB int,
 * and writes or reads every field to and from a tag under fixed key strings. save and load must
 * use the same keys. When a key is missing or unreadable, load falls back to the constructor
 * defaults, and it always leaves at least one alarm.
 */
package com.solvafen.data

import net.minecraft.class_2487
import net.minecraft.class_2499

data class ClockData(
    var displayColor:     String            = "FF3333",
    var timeMode:         TimeMode          = TimeMode.GAME,
    var customHour:       Int               = 12,
    var customMinute:     Int               = 0,
    var screenEnabled:    Boolean           = true,
    var showSeconds:      Boolean           = true,
    var showNumbers:      Boolean           = false,
    var alarmGlobalMute:  Boolean           = false,
    var use24HourFormat:  Boolean           = true,
    var animMode:         Int               = 0,
    // ── Multi-alarm support ─────────────────────────────────────────────
    var alarms:           MutableList<AlarmData> = mutableListOf(AlarmData.default(0))
) {
    companion object {
        /**
         * Entries are six-digit hex strings without '#', the same form that displayColor holds and
         * colorARGB parses.
         */
        val PALETTE = listOf(
            "00FF41",   // 0 – Matrix green
            "00BFFF",   // 1 – Electric blue
            "FF3333",   // 2 – Red  ← default
            "FFAA00",   // 3 – Amber
            "FFFFFF",   // 4 – White
            "CC00FF",   // 5 – Purple
            "00FFCC",   // 6 – Cyan
            "FF6600"    // 7 – Orange
        )
    }

    /**
     * Strips leading '#', left-pads to six digits, keeps the first six, then forces alpha to FF;
     * e.g. "#3F3" becomes "0003F3", giving 0xFF0003F3. Non-hex text falls back to the default red.
     */
    fun colorARGB(): Int {
        val hex = displayColor.trimStart('#').padStart(6, '0').take(6)
        return try { 0xFF000000.toInt() or hex.toInt(16) }
        catch (_: NumberFormatException) { 0xFFFF3333.toInt() }
    }

    fun save(tag: class_2487) {
        tag.method_10582("display_color",    displayColor)
        tag.method_10582("time_mode",        timeMode.name)
        tag.method_10569("custom_hour",         customHour)
        tag.method_10569("custom_minute",       customMinute)
        tag.method_10556("screen_enabled",  screenEnabled)
        tag.method_10556("show_seconds",    showSeconds)
        tag.method_10556("show_numbers",    showNumbers)
        tag.method_10556("alarm_global_mute", alarmGlobalMute)
        tag.method_10556("use_24_hour_format", use24HourFormat)
        tag.method_10569("anim_mode",           animMode)

        val alarmList = class_2499()
        // Alarms are appended in list order, and load rebuilds them by index in that same order.
        alarms.forEach { alarmList.add(it.save()) }
        tag.method_10566("alarms", alarmList)
    }

    fun load(tag: class_2487) {
        displayColor   = tag.method_10558("display_color").ifBlank { "FF3333" }
        // An empty or unknown enum name throws inside valueOf and yields GAME.
        timeMode       = try { TimeMode.valueOf(tag.method_10558("time_mode")) }
            catch (_: Exception) { TimeMode.GAME }
        // Keys checked with method_10545 keep the constructor default when that check fails.
        customHour      = if (tag.method_10545("custom_hour"))    tag.method_10550("custom_hour")    else 12
        customMinute    = if (tag.method_10545("custom_minute"))  tag.method_10550("custom_minute")  else 0
        screenEnabled   = if (tag.method_10545("screen_enabled")) tag.method_10577("screen_enabled") else true
        showSeconds     = if (tag.method_10545("show_seconds")) tag.method_10577("show_seconds") else true
        showNumbers     = tag.method_10577("show_numbers")
        alarmGlobalMute = tag.method_10577("alarm_global_mute")
        use24HourFormat = if (tag.method_10545("use_24_hour_format")) tag.method_10577("use_24_hour_format") else true
        animMode        = if (tag.method_10545("anim_mode"))      tag.method_10550("anim_mode")      else 0

        val list = tag.method_10554("alarms", 10)
        // Clearing first makes load replace the current alarms rather than append to them.
        alarms.clear()
        for (i in 0 until list.size) {
            alarms.add(AlarmData.load(list.method_10602(i)))
        }
        // A tag with no alarms still yields one default alarm at index 0.
        if (alarms.isEmpty()) alarms.add(AlarmData.default(0))
    }
}
