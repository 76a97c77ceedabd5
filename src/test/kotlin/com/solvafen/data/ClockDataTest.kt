/*
 * Checks that ClockData comes back equal after a save into a CompoundTag and a load, and that load
 * and colorARGB fall back to defaults on blank, unknown or bad values.
 */
package com.solvafen.data

import net.minecraft.nbt.CompoundTag
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ClockDataTest {
    @Test
    fun savedSettingsLoadBack() {
        val data = ClockData(displayColor = "00BFFF", timeMode = TimeMode.CUSTOM, customHour = 7, customMinute = 5,
            use24HourFormat = false, stopwatchLaps = mutableListOf(1500L, 3200L), countdownTargetMs = 99_000L,
            countdownInitialMs = 90_000L, countdownRunning = true)
        // The second alarm sets only some fields, so the round trip also covers the defaults of
        // the rest.
        data.alarms = mutableListOf(AlarmData(0, "Work", 6, 30, true, AlarmSound.BEEP_ASCENDING),
            AlarmData(1, hour = 8, wakeUpAlarm = true))
        val tag = CompoundTag()
        data.save(tag)
        val loaded = ClockData()
        loaded.load(tag)
        assertEquals(data, loaded)
    }

    @Test
    fun loadFallsBackOnMissingOrBadValues() {
        val tag = CompoundTag()
        tag.putString("display_color", " ")
        tag.putString("time_mode", "LUNAR")
        // It starts from values that are not the defaults, so the asserts show that load
        // overwrites them; the empty alarm list comes back as the single alarm AlarmData(0).
        val loaded = ClockData(timeMode = TimeMode.SYSTEM, alarms = mutableListOf())
        loaded.load(tag)
        assertEquals("FF3333", loaded.displayColor)
        assertEquals(TimeMode.GAME, loaded.timeMode)
        assertEquals(listOf(AlarmData(0)), loaded.alarms)
        assertEquals(AlarmSound.BEEP_CLASSIC, AlarmData.load(CompoundTag().apply { putString("sound", "bell") }).sound)
    }

    @Test
    fun colorParsing() {
        // A three-digit colour is read as the number F33 rather than expanded, with full alpha
        // added; a name that is not hex gives the fallback FF3333.
        assertEquals(0xFF000F33.toInt(), ClockData(displayColor = "#F33").colorARGB())
        assertEquals(0xFFFF3333.toInt(), ClockData(displayColor = "purple").colorARGB())
    }
}
