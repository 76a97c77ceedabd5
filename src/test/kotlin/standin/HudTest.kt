package standin

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.LocalTime

class HudTest {
    /** The lines one action printed. */
    private fun after(out: String, action: String, nth: Int = 0): String =
        out.split("\n> ").filter { it.startsWith(action) }[nth]

    /** The seven-segment number the fills of that colour read in one frame, colon left out (it blinks). */
    private fun reads(frame: String, colour: String): String? =
        Regex("reads #$colour \"([0-9:]+)\"").find(frame)?.groupValues?.get(1)?.replace(":", "")

    /** How many quads of that colour an item frame drew. */
    private fun quads(frame: String, colour: String): Int =
        Regex("quads #$colour: (\\d+),").find(frame)?.groupValues?.get(1)?.toInt() ?: 0

    @Test
    fun titleScreenShowsTheSystemTimeAndAClickOnItCyclesItsColour() {
        val out = Host.run("""
            title
            clickat 20 200
            title
            clickat 834 49
            title
            clickat 730 15
            title
        """)
        assertTrue("opened the title screen" in out, out)
        val time = reads(after(out, "title", 0), "FFFF2200")
        val now = LocalTime.now()
        val minuteAgo = now.minusMinutes(1)
        assertTrue(time == "%02d%02d".format(now.hour, now.minute) || time == "%02d%02d".format(minuteAgo.hour, minuteAgo.minute), out)
        // A click off the clock leaves the colour; on its corners (edges count) it steps through the colours.
        assertEquals(time, reads(after(out, "title", 1), "FFFF2200"), out)
        assertEquals(time, reads(after(out, "title", 2), "FF00FF00"), out)
        assertEquals(time, reads(after(out, "title", 3), "FF0088FF"), out)
        // Top right: it ends 20 px from the right edge of the 854-wide screen.
        assertTrue(Regex("fill #FF0088FF \\d+ \\d+ to 834 ").containsMatchIn(after(out, "title", 3)), out)
    }

    @Test
    fun twinBellItemsAreDrawnByTheirRendererInTheirBodyColour() {
        val out = Host.run("""
            item digitalclock:orange_twin_bell_clock
            item digitalclock:purple_twin_bell_clock
            item digitalclock:twin_bell_clock
            item digitalclock:wrist_watch
        """)
        val orange = after(out, "item digitalclock:orange")
        assertTrue("drawn by its builtin renderer (GUI)" in orange, out)
        assertTrue("quads #FFFFA500:" in orange, out)
        assertTrue(quads(orange, "FFCCCCCC") < 10, out)
        assertTrue("quads #FF800080:" in after(out, "item digitalclock:purple"), out)
        val silver = after(out, "item digitalclock:twin_bell_clock")
        assertTrue(quads(silver, "FFCCCCCC") >= 40, out)
        assertFalse("#FFFFA500" in silver, out)
        assertTrue("no builtin renderer" in after(out, "item digitalclock:wrist_watch"), out)
    }

    @Test
    fun hudShowsTheWatchTimersItsToggleShowsAsTheScreenShowsThem() {
        val out = Host.run("""
            hud
            give digitalclock:wrist_watch
            hold 0
            useitem
            click Countdown
            click START
            esc
            hud
            useitem
            click Countdown
            click Show on HUD: OFF
            screen
            esc
            hud
            useitem
            click Countdown
            click STOP
            screen
            esc
            hud
            useitem
            click Countdown
            click RESET
            click Stopwatch
            click Show on HUD: OFF
            click START
            esc
            hud
            hold 1
            hud
        """)
        fun hudTexts(nth: Int) = Regex("\ntext \"([0-9:.]+)\" #FF00EE88 at [0-9.]+ [0-9.]+ to 844 ")
            .findAll(after(out, "hud", nth)).map { it.groupValues[1] }.toList()
        fun seconds(mmss: String) = mmss.substring(0, 2).toInt() * 60 + mmss.substring(3, 5).toInt()
        // Nothing without a watch, nor for a running countdown whose "Show on HUD" is off.
        assertTrue("hud (854x480): 0 drawn" in after(out, "hud", 0), out)
        assertTrue("hud (854x480): 0 drawn" in after(out, "hud", 1), out)
        // Running: the HUD, drawn a moment after the screen, shows the screen's time (or a second less).
        val onScreen = Regex("text \"(\\d\\d:\\d\\d)\" #FFFF3333").find(after(out, "screen", 0))!!.groupValues[1]
        val running = hudTexts(2).single()
        assertTrue(seconds(running) in seconds(onScreen) - 1..seconds(onScreen), out)
        // Paused: the HUD shows what is left, as the screen's minute and second boxes do.
        val boxes = Regex("box \\d \"(MM|SS)\" .* value \"(\\d\\d)\"").findAll(after(out, "screen", 1)).map { it.groupValues[2] }.toList()
        assertEquals(boxes.joinToString(":"), hudTexts(3).single().substring(0, 5), out)
        // Reset: the countdown is gone; the running stopwatch shows, hours always.
        assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d\\d").matches(hudTexts(4).single()), out)
        // A watch in the inventory, not in hand, still drives the HUD.
        assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d\\d").matches(hudTexts(5).single()), out)
    }
}
