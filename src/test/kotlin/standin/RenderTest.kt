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
        /** Sets the custom time from the game time the screen opened with (hour up, hour down), 12-hour unless told. */
        private fun custom(format: Boolean = true) =
            "clickat 299 175\nclickat 237 175\n" + (if (format) "click Format: 24-Hour\n" else "")

        private fun onWall(id: String, x: Int, format: Boolean = true, extra: String = "") =
            "place stone $x 63 0 up\nplace digitalclock:$id $x 64 0 north\nuse $x 64 -1\n" + custom(format) + extra + "click Save & Close\n"

        private fun onFloor(id: String, x: Int) = "place digitalclock:$id $x 63 0 up\nuse $x 64 0\n" + custom() + "click Save & Close\n"

        private val out: String by lazy {
            Host.run(
                // 07:05 for the round clock, which keeps 24-hour digits in 12-hour mode; 19:05 for the others.
                "time 1084\n" + onWall("round_digital_clock", 6) +
                    "time 13084\n" + onWall("digital_clock", 0, extra = "click Display\nclickat 303 143\n") +
                    onWall("thick_digital_clock", 2) + onFloor("pink_desk_clock", 4) + onFloor("twin_bell_clock", 14) +
                    onWall("led_analog_clock", 8) + onWall("large_led_analog_clock", 10) + onWall("normal_analog_clock", 12, format = false) +
                    // The watch is set on its own screen, then put on the stand.
                    "give digitalclock:wrist_watch\nhold 0\nuseitem\n" + custom(false) + "click Save & Close\n" +
                    "hold 1\nplace digitalclock:watch_stand 16 63 0 up\nhold 0\nuse 16 64 0\n" +
                    onWall("digital_clock", 18, format = false, extra = "click Screen: ON\n") +
                    // The game time moves on: a clock that followed it would show 06:00.
                    "time 0\n" + listOf("0 64 -1", "2 64 -1", "4 64 0", "6 64 -1", "14 64 0", "8 64 -1", "10 64 -1", "12 64 -1",
                    "16 64 0", "18 64 -1", "30 64 30").joinToString("") { "render $it\n" }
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
        assertShows("0 64 -1", "reads #FF00BFFF \"07:05\"", "text \"PM\" #FF00BFFF")
        assertShows("2 64 -1", "reads #FFFF3333 \"07:05\"", "text \"PM\" #FFFF3333")
        assertShows("4 64 0", "reads #FFFF3333 \"07:05\"", "text \"PM\" #FFFF3333")
        assertShows("14 64 0", "reads #FFFF3333 \"07:05\"", "text \"PM\" #FF333333")
    }

    @Test
    fun roundClockShowsTheCustomTimeInsideItsLedRing() {
        assertShows("6 64 -1", "reads #FFFF3333 \"07:05\"", "text \"AM\" #FFFF3333", "quads #FF0A0A14: 56")
    }

    @Test
    fun analogClocksPointTheirHandsAtTheCustomTime() {
        for (pos in listOf("8 64 -1", "10 64 -1")) {
            assertShows(pos, "hand #FFFF3333 at 212.5°", "hand #FFFF3333 at 30.0°", "text \"PM\" #FFFF3333")
        }
        assertShows("12 64 -1", "hand #FF000000 at 212.5° length 0.350", "hand #FF000000 at 30.0° length 0.500",
            "hand #FFFF0000 at 0.0°", "text \"12\" #FF000000")
    }

    @Test
    fun watchStandShowsTheTimeOfTheWatchOnIt() {
        assertShows("16 64 0", "reads #FFFF3333 \"19:05\" from above")
    }

    @Test
    fun screenOffShowsNoTimeAndRenderNeedsABlockEntity() {
        val off = render("18 64 -1")
        assertTrue("quads #FF0A0A14: 1," in off, off)
        assertFalse("reads" in off || "#FFFF3333" in off, off)
        assertTrue("error: the client has no block entity at 30 64 30" in render("30 64 30"), out)
    }
}
