/*
 * Drives the game host with scripted commands and checks its text transcript for the wrist watch:
 * using it, its tooltip, the extra inventory slot 41, saving and death drops, the view key, first-
 * and third-person drawing, and its alarms. Tests pass scripts to Host.run and search the returned
 * text. The helpers cut that text at the echoed command lines, which start with "> ". Commands in
 * one script run in order, so state builds up line by line. The shared wear script has to come
 * before any command that needs a worn watch.
 */
package standin

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WatchTest {
    /**
     * Prefix of a transcript line for one classic beep; beeps counts the lines that start with it,
     * so the rest of the sound line (range, position) does not matter.
     */
    private val beep = "sound SoundEvent[digitalclock:alarm.beep_classic"
    /**
     * Render line of the watch strap's quads; finding it in a hand or player frame is how the
     * tests tell that the watch was drawn.
     */
    private val strap = "quads entity_solid(digitalclock:textures/block/white.png) #FF1A1A1A: 6"
    /**
     * Gives the text between the first echo of the given command and the next echoed command. When
     * a command repeats, only the output of its first run is taken, so the tests use
     * substringAfterLast when they need a later run.
     */
    private fun after(out: String, line: String) = out.substringAfter("> $line\n").substringBefore("\n> ")
    private fun beeps(text: String) = text.lines().count { it.startsWith(beep) }

    /** Puts a new watch from hotbar slot 0 into the watch slot (41) through the inventory screen. */
    private val wear = """
        give digitalclock:wrist_watch
        inventory
        slot 31 41
        esc
    """.trimIndent()

    @Test
    fun usingTheWatchOpensItsScreenAndItsTooltipHasTheLine() {
        // The first useitem runs with an empty hand, so its trimmed output is exactly "nothing
        // happened". The screen check looks only after the last useitem, when the watch is held.
        val out = Host.run("""
            useitem
            give digitalclock:wrist_watch
            hold 0
            tooltip
            useitem
        """)
        assertEquals("nothing happened", after(out, "useitem").trim(), out)
        assertTrue("tooltip line 2: \"Wear it in the watch slot to take the time with you\" gray" in out, out)
        assertTrue("screen open: WristWatchScreen" in out.substringAfterLast("> useitem"), out)
    }

    @Test
    fun theWatchSlotIsDrawnAndTakesOneWatchOnly() {
        val out = Host.run("""
            slot 31 41
            $wear
            inventory
            give minecraft:stone 2
            slot 31 41
            give digitalclock:wrist_watch
            slot 32 41
        """)
        // The first slot move runs before any inventory screen is open, so it must report an error
        // instead of moving anything.
        assertTrue("error: the inventory screen is not open (inventory)" in out, out)
        val frame = after(out, "inventory")
        // Worked frame position: 339 - 10 - 1 = 328 across and 157 + 44 - 1 = 200 down, and the
        // 18-pixel frame ends at 346,218.
        assertTrue("slot 41 at -10,44 (WatchSlot, takes 1, empty icon digitalclock:item/empty_watch_slot): 0 minecraft:air" in frame, out)
        // InventoryScreenMixin's 18x18 frame: one pixel up and left of the slot, from the panel's corner (339,157).
        assertTrue("drew sprite minecraft:container/slot 328,200 to 346,218" in frame, out)
        // Moving the watch into slot 41 must both send the watch sync to the client and set the
        // client's slot 41 to that one watch.
        val moved = out.substringAfter("> slot 31 41").substringBefore("> esc")
        assertTrue("packet to client digitalclock:sync_watch" in moved && "packet to client set slot 41: 1 digitalclock:wrist_watch" in moved, out)
        // The client's own screen shows the synced slot.
        assertTrue("slot 41 at -10,44 (WatchSlot, takes 1, empty icon digitalclock:item/empty_watch_slot): 1 digitalclock:wrist_watch" in out.substringAfterLast("> inventory"), out)
        // The stack of 2 stone stays in slot 31 and slot 41 keeps its watch, because the slot
        // refuses anything that is not a watch.
        val stone = out.substringAfterLast("> slot 31 41").substringBefore("\n> ")
        assertTrue("slot 31 at 8,142: 2 minecraft:stone" in stone && ": 1 digitalclock:wrist_watch" in stone.substringAfter("slot 41"), out)
        // A second watch stays in slot 32, one column (18 pixels) right of slot 31, because slot
        // 41 takes one item and is already full.
        val second = after(out, "slot 32 41")
        assertTrue("slot 32 at 26,142: 1 digitalclock:wrist_watch" in second && ": 1 digitalclock:wrist_watch" in second.substringAfter("slot 41"), out)
    }

    @Test
    fun theWornWatchIsSavedAndDropsOnDeathUnlessKeepInventory() {
        // Save then load must bring the worn watch back into slot 41 of the reopened inventory.
        val saved = Host.run("$wear\nsave\nload\ninventory")
        assertTrue("(WatchSlot, takes 1, empty icon digitalclock:item/empty_watch_slot): 1 digitalclock:wrist_watch" in saved.substringAfterLast("> inventory"), saved)
        // Without keepInventory, death drops the watch, empties the slot and sends the client the
        // sync packet. With keepInventory nothing drops and the slot keeps the watch.
        val died = Host.run("$wear\ndie")
        assertTrue("dropped 1 digitalclock:wrist_watch" in died && "watch slot: 0 minecraft:air" in died, died)
        assertTrue("packet to client digitalclock:sync_watch" in after(died, "die"), died)
        val kept = Host.run("$wear\ndie keepInventory")
        assertFalse("dropped" in kept, kept)
        assertTrue("watch slot: 1 digitalclock:wrist_watch" in kept, kept)
    }

    @Test
    fun theViewKeyRaisesTheArmAndWithShiftOpensTheScreen() {
        val out = Host.run("""
            key key.digitalclock.view_watch hold
            tick 10
            hand
            key key.digitalclock.view_watch release
            $wear
            key key.digitalclock.view_watch press
            tick
            key key.sneak hold
            key key.digitalclock.view_watch press
            tick
            esc
            key key.digitalclock.view_watch hold
            tick 10
            hand
            key key.digitalclock.view_watch release
            tick 10
            hand
            key nosuch press
        """)
        // One frame per hand command: hands[0] is before any watch is worn, hands[1] is after
        // holding the view key 10 ticks with the watch worn, and hands[2] is 10 ticks after the
        // key is released.
        val hands = out.split("> hand\n").drop(1).map { it.substringBefore("\n> ") }
        assertFalse(strap in hands[0], out) // no watch: the arm stays down
        assertTrue(strap in hands[1], out)
        assertFalse(strap in hands[2], out)
        // Between the plain press and the sneak hold no screen may open. The press made while
        // sneak is held must open the watch screen.
        val withoutShift = out.substringAfter("> key key.digitalclock.view_watch press").substringBefore("> key key.sneak")
        assertFalse("screen open" in withoutShift, out)
        assertTrue("screen open: WristWatchScreen" in out.substringAfter("> key key.sneak hold").substringBefore("> esc"), out)
        // An unknown key name is reported as an error rather than ignored.
        assertTrue("error: no key mapping 'nosuch'" in out, out)
    }

    @Test
    fun firstAndThirdPersonShowTheWatchAndItsTime() {
        val out = Host.run("""
            $wear
            player
            key key.sneak hold
            key key.digitalclock.view_watch press
            tick
            click Display
            click Font: 7-Segment
            esc
            key key.sneak release
            key key.digitalclock.view_watch hold
            tick 10
            hand
            player
        """)
        // players[0] is drawn before the view key is held and players[1] after 10 ticks of holding
        // it. Both carry the strap, so the worn watch shows in third person either way, and only
        // the arm rotation differs.
        val players = out.split("> player\n").drop(1).map { it.substringBefore("\n> ") }
        // WristWatchLayer draws the worn watch on the arm; the arm rises only while the key is held.
        assertTrue("right arm rotation -0.000 0.000 0.000" in players[0] && strap in players[0], out)
        assertTrue("right arm rotation -1.400 -0.600 0.100" in players[1] && strap in players[1], out)
        // The first-person frame has the strap and the time 06:00 drawn in colour #FFFF3333.
        val hand = after(out, "hand")
        assertTrue(strap in hand && "text \"06:00\" #FFFF3333" in hand, out)
    }

    @Test
    fun aWornWatchRingsEverySecondAndStopsAfterFifteen() {
        val setAlarm = """
            key key.sneak hold
            key key.digitalclock.view_watch press
            tick
            click Alarms
            click OFF
            esc
        """.trimIndent()
        // The die command comes 100 ticks after the alarm is set, so the part before it holds five
        // beeps and the part after it none.
        val out = Host.run("$wear\n$setAlarm\ntick 100\ndie\ntick 300")
        // The first beep on the tick the minute matches, then one each 20 ticks: 21, 41, 61, 81.
        assertEquals(1 + 4, beeps(out.substringBefore("> die")), out)
        assertEquals(0, beeps(out.substringAfter("> die")), out) // the watch is gone: the ring stops
        // Over 400 ticks the ring runs its full 15 seconds: beeps at ticks 1 + 20k for k = 0 to 14
        // end at tick 281, and none follow.
        val full = Host.run("$wear\n$setAlarm\ntick 400")
        assertEquals(15, beeps(full), full)
    }

    @Test
    fun aHeldWatchRingsAgainWhenItsMinuteComesRoundTheNextDay() { // G5
        // Here the watch is only held, never worn; the alarm is switched on through the screen
        // that useitem opens.
        val out = Host.run("""
            give digitalclock:wrist_watch
            hold 0
            useitem
            click Alarms
            click OFF
            esc
            tick 2
            time 1000
            tick 2
            time 24000
            tick 2
        """)
        // The ring the manager started goes on quietly between its beeps; the held watch beeps at 06:00 each day.
        assertEquals(1, beeps(out.substringAfter("> time 24000")), out)
    }

    @Test
    fun theWakeUpAlarmSoundsWhenThePlayerWakes() {
        val out = Host.run("""
            give digitalclock:wrist_watch
            hold 0
            useitem
            click Alarms
            focus 1
            type \b\b12
            click OFF
            click Wake Up: OFF
            esc
            sleep
            tick 5
            wake
            tick 5
        """)
        // With alarm 1 moved to 12 and switched on, no beep comes before wake and exactly one
        // after it, from the wake-up alarm.
        assertEquals(0, beeps(out.substringBefore("> wake")), out)
        assertEquals(1, beeps(out.substringAfter("> wake")), out)
    }
}
