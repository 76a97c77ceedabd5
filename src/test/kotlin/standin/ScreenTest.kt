/*
 * Drives the host through scripted clicks, typed text and escape on the clock and wrist watch
 * settings screens, then reads what was saved from the host's printed output. Each test runs one
 * Host session. The two helpers cut the output at the last copy of a command marker, drop the rest
 * of that line and the line after it, and read the indented lines that follow, either as key/value
 * data or as widget lines. Saved settings are checked on the client's copy and again after a save
 * and load cycle.
 */
package standin

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Settings screens (issue 7): ClockScreen and WristWatchScreen, saved through ClockUpdatePacket. */
class ScreenTest {
    /** The block entity's data lines of `block X Y Z` (the client's copy, loaded from the server's update). */
    private fun data(out: String, after: String) =
        out.substringAfterLast(after).lines().drop(2).takeWhile { it.startsWith("  ") }.associate {
            // Each line is split at its first ": ". The value is kept raw, so strings keep their
            // quotes, as in "\"CUSTOM\"". A key seen twice keeps its later value.
            it.trim().substringBefore(": ") to it.substringAfter(": ")
        }

    /**
     * Only indented lines starting with "b" are kept, which takes in both box and button lines;
     * reading stops at the first line that is not one.
     */
    private fun widgets(out: String, after: String) =
        out.substringAfterLast(after).lines().drop(2).takeWhile { it.startsWith("  b") }

    @Test
    fun clockScreenSavesEverySettingToTheBlockAndEscapeDiscards() { // D1-D6 D9 D10 D12 D13 D15 D17 J2
        val out = Host.run("""
            place digitalclock:thick_digital_clock 0 63 0 up
            use 0 64 0
            clickat 299 175
            clickat 355 175
            click Screen: ON
            click Alarms: ON
            click Format: 24-Hour
            click Alarms
            click OFF
            click Wake Up: OFF
            click Double
            click Display
            clickat 303 143
            click Font: 7-Segment
            click Save & Close
            block 0 64 0
            save
            load
            block 0 64 0
            use 0 64 0
            click Screen: OFF
            esc
            block 0 64 0
        """)
        // Only the text between the save click and the next block command is searched, so the
        // packet and the close must both follow that click.
        val saved = out.substringAfter("> click Save & Close").substringBefore("> block")
        assertTrue("packet to server digitalclock:clock_update" in saved, out)
        assertTrue("screen closed" in saved, out)
        // Keys are dotted paths into the tag. String values keep their quotes; numbers and
        // booleans are bare.
        val want = mapOf(
            "ClockDataTag.time_mode" to "\"CUSTOM\"", "ClockDataTag.custom_hour" to "7", "ClockDataTag.custom_minute" to "59",
            "ClockDataTag.screen_enabled" to "false", "ClockDataTag.alarm_global_mute" to "true",
            "ClockDataTag.use_24_hour_format" to "false", "ClockDataTag.alarms[0].enabled" to "true",
            "ClockDataTag.alarms[0].wake_up_alarm" to "true", "ClockDataTag.alarms[0].sound" to "\"beep_double\"",
            "ClockDataTag.display_color" to "\"00BFFF\"", "ClockDataTag.show_numbers" to "true",
        )
        // The client copy is read from before the save. The reloaded copy is read from between
        // load and the next use, so each map comes from its own block dump.
        val client = data(out.substringBefore("> save"), "> block 0 64 0")
        val reloaded = data(out.substringAfter("> load").substringBefore("> use"), "> block 0 64 0")
        // Mapping each dump onto the wanted keys compares only those settings; a key missing from
        // the dump shows as null in the failure.
        assertEquals(want, want.keys.associateWith { client[it] }, out)
        assertEquals(want, want.keys.associateWith { reloaded[it] }, out)
        // The sound buttons preview the sound on the client only.
        assertTrue("ui sound SimpleSoundInstance[SoundEvent[digitalclock:alarm.beep_double" in out, out)
        // Escape closes without sending: the block keeps the saved screen setting.
        val escaped = out.substringAfterLast("> esc")
        // substringAfterLast limits this check to the final escape and the block dump after it.
        assertFalse("packet to server" in escaped, out)
        // data reads the last dump, taken after escape. screen_enabled still false there means the
        // toggle clicked before escape was not kept.
        assertEquals("false", data(out, "> block 0 64 0")["ClockDataTag.screen_enabled"], out)
    }

    @Test
    fun alarmTimeBoxesIgnoreHoursAndMinutesOutOfRangeOrNotNumbers() { // D8
        val out = Host.run("""
            place digitalclock:thick_digital_clock 0 63 0 up
            use 0 64 0
            click Alarms
            focus 1
            type \b\b30
            focus 2
            type \b\b7x
            click Save & Close
            block 0 64 0
        """)
        // "30" is no hour and "7x" no minute: the last valid texts typed, "3" and "7", stay.
        assertTrue("typed \"\\b\\b30\": box 1 \"HH\" at 267 130 62x34 value \"30\"" in out, out)
        // Values here are bare numbers, so the hour and minute compare as "3" and "7" with no
        // padding.
        val block = data(out, "> block 0 64 0")
        assertEquals("3", block["ClockDataTag.alarms[0].hour"], out)
        assertEquals("7", block["ClockDataTag.alarms[0].minute"], out)
    }

    @Test
    fun analogClocksReachTheirDisplayTabForSecondsAndNumbers() { // D1 D14
        val out = Host.run("""
            place stone 0 63 0 up
            place digitalclock:normal_analog_clock 0 64 0 north
            use 0 64 -1
            click Display
            click Hide Seconds
            click Numbers: OFF
            click Save & Close
            block 0 64 -1
        """)
        val block = data(out, "> block 0 64 -1")
        // Pairing both values puts them in one failure message. show_numbers ends true after a
        // click on "Numbers: OFF", so that label shows the state the click changes.
        assertEquals("false" to "true", block["ClockDataTag.show_seconds"] to block["ClockDataTag.show_numbers"], out)
    }

    @Test
    fun stopwatchLapsWhileRunningAndResetClearsThem() { // E8
        val out = Host.run("""
            give digitalclock:wrist_watch
            hold 0
            useitem
            click Stopwatch
            click START
            click LAP
            click LAP
            click STOP
            esc
            useitem
            click Stopwatch
            screen
            click RESET
            screen
        """)
        // The laps went to the server's watch and back; RESET (only offered when stopped) clears them and the time.
        val before = out.substringAfter("> screen").substringBefore("> click RESET")
        // This slice runs from the first screen dump to RESET. It shows the two laps kept after
        // closing and reopening, and the START button of a stopped watch.
        assertTrue("text \"Laps (2):\"" in before && "text \"Lap 2: " in before && "button \"START\"" in before, out)
        val after = out.substringAfterLast("> screen")
        // The last screen dump, taken after RESET, must show no laps and a zero time.
        assertTrue("text \"Laps (0):\"" in after && "text \"00:00.000\"" in after, out)
    }

    @Test
    fun wristWatchScreenSavesOnCloseToTheHeldWatchOnBothSides() { // E5 E6 E9 E10 J2 C3
        val out = Host.run("""
            give digitalclock:wrist_watch
            hold 0
            useitem
            click Alarms: ON
            click Alarms
            focus 1
            type \b\b9
            click Wake Up: OFF
            click Countdown
            focus 1
            type \b\b5
            focus 2
            type \b\b30
            esc
            useitem
            click Countdown
            screen
            esc
            save
            load
            useitem
            screen
            click Alarms
            screen
            click Countdown
            screen
        """)
        // Escape saves: the packet goes to the server, which writes the watch and sends the slot back.
        val closed = out.substringAfter("> esc").substringBefore("> useitem").lines()
        // The packet line must come before the first set-slot line. indexOf gives -1 when the line
        // is absent and falls outside the range, and a missing set-slot line leaves the range
        // empty; either way the check fails.
        assertTrue(closed.indexOf("packet to server digitalclock:clock_update") in 0 until
            closed.indexOfFirst { it.startsWith("packet to client set slot") }, out)
        // The client's watch, now the server's copy, then the watch the server saved and loaded.
        val countdown = listOf("  box 1 \"MM\" at 279 128 50x28 value \"05\"", "  box 2 \"SS\" at 349 128 50x28 value \"30\"")
        // The first check uses the last screen dump before save, the client's copy after the
        // server sent the slot back. The second uses the last dump in the output, which comes
        // after save and load.
        assertTrue(widgets(out.substringBefore("> save"), "> screen").containsAll(countdown), out)
        assertTrue(widgets(out, "> screen").containsAll(countdown), out)
        val loaded = out.substringAfter("> load")
        // After reload, the button first clicked as "Alarms: ON" reads "Alarms: MUTED", so that
        // setting outlived the save.
        assertTrue("  button \"Alarms: MUTED\" at 341 196 119x18" in widgets(loaded.substringBefore("> click Alarms"), "> screen"), out)
        val alarms = widgets(loaded.substringBefore("> click Countdown"), "> screen")
        // The 9 typed into the hour box comes back zero-padded as "09".
        assertTrue("  box 1 \"HH\" at 267 130 62x34 value \"09\"" in alarms, out)
        assertTrue("  button \"Wake Up: ON\" at 289 168 100x20" in alarms, out)
        assertTrue("  button \"Morning Alarm: ON\" at 218 246 242x18" in alarms, out)
    }
}
