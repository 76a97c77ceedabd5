package standin

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Block renderers (issue 6): each family placed by the player, set to a custom time through its settings screen, then
 * drawn by `render`. One session serves all the tests; each test reads the part of it for its own clocks.
 */
class RenderTest {
    companion object {
        /**
         * Sets the custom time from the game time the screen opened with (hour up, hour down), 12-hour unless told, and
         * the second colour of the Display tab (#00BFFF) unless told.
         */
        private fun custom(format: Boolean = true, colour: Boolean = true) =
            "clickat 299 175\nclickat 237 175\n" + (if (format) "click Format: 24-Hour\n" else "") +
                (if (colour) "click Display\nclickat 303 143\n" else "")

        private fun onWall(id: String, x: Int, format: Boolean = true, colour: Boolean = true, extra: String = "") =
            "place stone $x 63 0 up\nplace digitalclock:$id $x 64 0 north\nuse $x 64 -1\n" + custom(format, colour) + extra + "click Save & Close\n"

        private fun onFloor(id: String, x: Int) = "place digitalclock:$id $x 63 0 up\nuse $x 64 0\n" + custom() + "click Save & Close\n"

        private val out: String by lazy {
            Host.run(
                // 07:05 for the round clock, which keeps 24-hour digits in 12-hour mode; 19:05 for the others.
                "time 1084\n" + onWall("round_digital_clock", 6) +
                    "time 13084\n" + onWall("digital_clock", 0) +
                    onWall("thick_digital_clock", 2) + onFloor("pink_desk_clock", 4) + onFloor("twin_bell_clock", 14) +
                    onWall("led_analog_clock", 8) + onWall("large_led_analog_clock", 10) + onWall("normal_analog_clock", 12, format = false, colour = false) +
                    // The watch is set on its own screen, then put on the stand.
                    "give digitalclock:wrist_watch\nhold 0\nuseitem\n" + custom(false) + "click Save & Close\n" +
                    "hold 1\nplace digitalclock:watch_stand 16 63 0 up\nhold 0\nuse 16 64 0\n" +
                    onWall("digital_clock", 18, format = false, colour = false, extra = "click Screen: ON\n") +
                    onFloor("large_led_analog_clock", 20) + "sneak on\nuse 20 64 0\nsneak off\n" +
                    // The game time moves on: a clock that followed it would show 06:00.
                    "time 0\n" + listOf("0 64 -1", "2 64 -1", "4 64 0", "6 64 -1", "14 64 0", "8 64 -1", "10 64 -1", "12 64 -1",
                    "16 64 0", "18 64 -1", "20 64 0", "30 64 30").joinToString("") { "render $it\n" }
            )
        }

        /** What one `render X Y Z` printed. */
        private fun render(pos: String): String =
            out.substringAfter("> render $pos\n", "no render of $pos").substringBefore("\n> ")
    }

    private fun assertShows(pos: String, vararg lines: String) {
        val drawn = render(pos)
        for (line in lines) assertTrue(drawn.lines().any { it.startsWith(line) }, "render $pos lacks '$line':\n$drawn\n\n$out")
    }

    @Test
    fun digitClocksShowTheCustomTimeInTheirColour() {
        for (pos in listOf("0 64 -1", "2 64 -1", "4 64 0")) assertShows(pos, "reads #FF00BFFF \"07:05\"", "text \"PM\" #FF00BFFF")
        assertShows("14 64 0", "reads #FF00BFFF \"07:05\"", "text \"PM\" #FF333333")
    }

    @Test
    fun roundClockShowsTheCustomTimeInsideItsLedRing() {
        assertShows("6 64 -1", "reads #FF00BFFF \"07:05\"", "text \"AM\" #FF00BFFF", "quads #FF0A0A14: 56")
    }

    @Test
    fun analogClocksPointTheirHandsAtTheCustomTime() {
        for (pos in listOf("8 64 -1", "10 64 -1")) {
            assertShows(pos, "hand #FF00BFFF at 212.5°", "hand #FF00BFFF at 30.0°", "text \"PM\" #FF00BFFF")
        }
        assertShows("12 64 -1", "hand #FF000000 at 212.5° length 0.350", "hand #FF000000 at 30.0° length 0.500",
            "hand #FFFF0000 at 0.0°", "text \"12\" #FF000000")
    }

    @Test
    fun aFloorClockTurnsItsDialWithItsFloorRotation() {
        // 12 points toward the south on a north-facing floor clock; one sneak-use turns it 45° (counter-clockwise from above).
        assertShows("20 64 0", "hand #FF00BFFF at 347.5°", "hand #FF00BFFF at 165.0°")
    }

    @Test
    fun watchStandShowsTheTimeOfTheWatchOnIt() {
        assertShows("16 64 0", "reads #FF00BFFF \"19:05\" from above")
    }

    @Test
    fun screenOffShowsNoTimeAndRenderNeedsABlockEntity() {
        val off = render("18 64 -1")
        assertTrue("quads #FF0A0A14: 1," in off, off)
        assertFalse("reads" in off || "#FFFF3333" in off, off)
        assertTrue("error: the client has no block entity at 30 64 30" in render("30 64 30"), out)
    }
}
