package standin

import org.junit.jupiter.api.Assertions.assertEquals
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
                // 07:05 for the first round clock; 19:05 for the others.
                "time 1084\n" + onWall("round_digital_clock", 6) +
                    "time 13084\n" + onWall("digital_clock", 0) +
                    onWall("thick_digital_clock", 2) + onFloor("pink_desk_clock", 4) + onFloor("twin_bell_clock", 14) +
                    onWall("led_analog_clock", 8) + onWall("large_led_analog_clock", 10) + onWall("normal_analog_clock", 12, format = false, colour = false) +
                    // The watch is set on its own screen, then put on the stand.
                    "give digitalclock:wrist_watch\nhold 0\nuseitem\n" + custom(false) + "click Save & Close\n" +
                    "hold 1\nplace digitalclock:watch_stand 16 63 0 up\nhold 0\nuse 16 64 0\n" +
                    onWall("digital_clock", 18, format = false, colour = false, extra = "click Screen: ON\n") +
                    onFloor("large_led_analog_clock", 20) + "sneak on\nuse 20 64 0\nsneak off\n" +
                    // A large LED clock under a stone that hangs in the air, turned once like the floor clock.
                    "place stone 22 63 0 up\nplace stone 22 64 0 up\nplace stone 22 65 0 up\nplace stone 22 66 0 north\n" +
                    "place digitalclock:large_led_analog_clock 22 66 -1 down\nuse 22 65 -1\n" + custom() +
                    "click Save & Close\nsneak on\nuse 22 65 -1\nsneak off\n" +
                    "place digitalclock:thick_digital_clock 32 63 0 up\nsneak on\nuse 32 64 0\nsneak off\n" +
                    // A round clock on the game time in 12-hour mode; three clocks whose alarm rings at 06:00.
                    "place stone 24 63 0 up\nplace digitalclock:round_digital_clock 24 64 0 north\nuse 24 64 -1\nclick Format: 24-Hour\n" +
                    "click Save & Close\nplace stone 26 63 0 up\nplace digitalclock:digital_clock 26 64 0 north\n" +
                    "place digitalclock:pink_desk_clock 28 63 0 up\nplace digitalclock:twin_bell_clock 30 63 0 up\n" +
                    listOf("26 64 -1", "28 64 0", "30 64 0").joinToString("") { "use $it\nclick Alarms\nclick OFF\nclick Save & Close\n" } +
                    // The game time moves on: a clock that followed it would show 06:00.
                    "time 0\n" + listOf("0 64 -1", "2 64 -1", "4 64 0", "6 64 -1", "14 64 0", "8 64 -1", "10 64 -1", "12 64 -1",
                    "16 64 0", "18 64 -1", "20 64 0", "22 65 -1", "32 64 0", "30 64 30").joinToString("") { "render $it\n" } +
                    "time 9000\nrender 24 64 -1\ntime 18000\nrender 24 64 -1\ntime 23999\n" +
                    listOf(1, 5, 5).joinToString("") { "tick $it\nrender 26 64 -1\nrender 28 64 0\nrender 30 64 0\n" }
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
        // In 12-hour mode 15:00 reads 03:00 PM, and 00:00 reads 12:00 AM.
        assertShows("24 64 -1", "reads #FFFF3333 \"03:00\"", "text \"PM\"")
        val midnight = out.substringAfterLast("> render 24 64 -1\n").substringBefore("\n> ")
        assertTrue("reads #FFFF3333 \"12:00\"" in midnight && "text \"AM\"" in midnight, midnight)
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
        // A ceiling clock turns too: unturned, its hands would read 30° and 212.5°.
        assertShows("22 65 -1", "hand #FF00BFFF at 75.0°", "hand #FF00BFFF at 257.5°")
        // A thick clock's screen turns the same way as its model: south-east, in front of its backing.
        assertShows("32 64 0", "quads #FF0A0A14: 6, x 31.672..33.100 y 64.103..64.522 z -0.328..1.100",
            "quads #FFFF3333: 26, x 31.958..32.998 y 64.096..64.529 z -0.042..0.998")
    }

    @Test
    fun ringingClocksFlashTheirDigitsFiveTicksOnAndFiveOff() { // G4 H1-H3 H8
        val frames = out.substringAfter("> time 23999").split("> tick ").drop(1)
        for ((frame, lit) in frames.zip(listOf(true, false, true))) {
            for (pos in listOf("26 64 -1", "28 64 0", "30 64 0")) {
                val drawn = frame.substringAfter("> render $pos\n").substringBefore("\n> ")
                assertEquals(lit, Regex("reads #FFFF3333 \"06.00\"") in drawn, "render $pos:\n$drawn\n\n$out")
            }
        }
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
