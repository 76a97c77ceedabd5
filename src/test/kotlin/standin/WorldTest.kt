/*
 * Scripts the game host for clock blocks and checks the transcript it returns. It covers where
 * each clock family can be placed and which way it faces, sneak-use rotation, alarms ringing and
 * being silenced or muted, the blinking colon, wake-up alarms, the watch stand, what breaking
 * drops, and what survives save and load. Each test sends one or more scripts to Host.run and
 * mostly cuts the output at echoed command lines that begin with "> ". A place command names the
 * clicked block and face, and the new block lands in the neighbour on that face; the expected
 * positions below follow from this.
 */
package standin

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Clock blocks in the world (issue 5): placing, using, alarms, the watch stand, saving. */
class WorldTest {
    /**
     * Counts beep lines of every alarm sound, not only beep_classic, so the counts do not depend
     * on which sound a clock uses.
     */
    private fun beeps(out: String) = out.lines().count { it.startsWith("sound SoundEvent[digitalclock:alarm.") }

    /** A clock at 0 64 0 on CUSTOM 12:00 whose alarm 1 is on at 12:00: it rings on the next tick. */
    private val ringAtNoon = """
        use 0 64 0
        click [ Game Time ]
        click [ System Time ]
        click Alarms
        focus 1
        type \b\b12
        click OFF
        click Save & Close
    """.trimIndent()

    @Test
    fun wallOnlyFamiliesHangOnSidesAndRefuseTopFaces() { // B1 B4 B5 B7
        val out = Host.run("""
            place minecraft:stone 0 63 0 up
            place digitalclock:digital_clock 0 64 0 north
            place digitalclock:round_digital_clock 0 64 0 west
            place digitalclock:led_analog_clock 0 64 0 south
            place digitalclock:small_red_analog_clock 0 64 0 east
            place digitalclock:black_digital_clock 0 64 0 up
            hold 1
            place digitalclock:white_lcd_led_analog_clock 0 64 0 up
            hold 2
            place digitalclock:normal_analog_clock 0 64 0 up
        """)
        // Stone lands at 0 64 0, and each wall clock goes into the neighbour on the clicked face,
        // hung face=wall: north gives z -1, west gives x -1, south gives z +1 and east gives x +1.
        assertTrue("placed digitalclock:digital_clock[facing=north,face=wall] at 0 64 -1" in out, out)
        assertTrue("placed digitalclock:round_digital_clock[facing=west,face=wall] at -1 64 0" in out, out)
        assertTrue("placed digitalclock:led_analog_clock[facing=south,face=wall] at 0 64 1" in out, out)
        assertTrue("placed digitalclock:small_red_analog_clock[facing=east,face=wall] at 1 64 0" in out, out)
        // All three up attempts would land at 0 65 0, on top of the stone. Each is refused, so
        // that line appears exactly three times.
        assertEquals(3, out.lines().count { it == "nothing placed at 0 65 0" }, out)
    }

    @Test
    fun thickDeskTwinBellAndStandFaceThePlayer() { // B2 B3 B8 B9
        val out = Host.run("""
            place digitalclock:thick_digital_clock 0 63 0 up
            place minecraft:stone 4 63 0 up
            place digitalclock:orange_desk_clock 4 64 0 east
            place digitalclock:twin_bell_clock 4 64 0 west
            place digitalclock:watch_stand 4 64 0 north
        """)
        // Clicking up, the thick clock lands at 0 64 0 facing south. On side faces the block faces
        // the clicked side: east puts the desk clock at 5 64 0, west puts the bell at 3 64 0, and
        // north puts the stand at 4 64 -1.
        assertTrue("placed digitalclock:thick_digital_clock[facing=south] at 0 64 0" in out, out)
        assertTrue("placed digitalclock:orange_desk_clock[facing=east] at 5 64 0" in out, out)
        assertTrue("placed digitalclock:twin_bell_clock[facing=west] at 3 64 0" in out, out)
        assertTrue("placed digitalclock:watch_stand[facing=north] at 4 64 -1" in out, out)
    }

    @Test
    fun largeLedGoesOnFloorWallOrCeiling() { // B6
        val out = Host.run("""
            place digitalclock:large_led_analog_clock 0 63 0 up
            place minecraft:stone 3 63 0 up
            place digitalclock:white_large_led_analog_clock 3 64 0 west
            place minecraft:stone 6 63 0 up
            place minecraft:stone 6 64 0 up
            place minecraft:stone 6 65 0 north
            place digitalclock:large_led_analog_clock 6 65 -1 down
        """)
        assertTrue("placed digitalclock:large_led_analog_clock[facing=north,face=floor] at 0 64 0" in out, out)
        assertTrue("placed digitalclock:white_large_led_analog_clock[facing=west,face=wall] at 2 64 0" in out, out)
        // Ceiling case traced: stones go at 6 64 0, 6 65 0 and, from the north face, 6 65 -1.
        // Clicking the underside of 6 65 -1 then puts the clock at 6 64 -1, hung face=ceiling.
        assertTrue("placed digitalclock:large_led_analog_clock[facing=north,face=ceiling] at 6 64 -1" in out, out)
    }

    @Test
    fun sneakUseRotatesWhereTheFamilyAllowsElseOpensTheScreen() { // C1 C2 J6
        // Two sneak-uses turn the thick clock to 90.0, 45 per use; the save test shows 45.0 after
        // one. The wall-only digital clock gets no rotation, so the same sneak-use opens its
        // screen instead.
        val out = Host.run("""
            place digitalclock:thick_digital_clock 0 63 0 up
            sneak on
            use 0 64 0
            use 0 64 0
            block 0 64 0
            place minecraft:stone 3 63 0 up
            place digitalclock:digital_clock 3 64 0 north
            use 3 64 -1
        """)
        assertTrue("block 0 64 0 data FloorRotation: 90.0" in out, out)
        assertTrue("  FloorRotation: 90.0" in out.substringAfter("> block 0 64 0"), out)
        assertFalse("block 3 64 -1 data FloorRotation" in out, out)
        assertTrue("screen open: ClockScreen for 3 64 -1" in out.substringAfter("> use 3 64 -1"), out)
    }

    @Test
    fun anAlarmRingsEverySecondForFifteenSecondsOnce() { // G2 J6
        // Ringing lasts 15 seconds, with one beep each 20 ticks. If the first beep comes on the
        // next tick, as ringAtNoon says, the beeps at ticks 1, 21, up to 281 give 15 inside the
        // first 299 ticks, and AlarmActive is still true there. Within the following 200 ticks it
        // turns false with no more beeps.
        val out = Host.run("place digitalclock:twin_bell_clock 0 63 0 up\n$ringAtNoon\ntick 299\nblock 0 64 0\ntick 200")
        val ringing = out.substringAfter("> tick 299").substringBefore("> block")
        assertTrue("block 0 64 0 data AlarmActive: true" in ringing, out)
        assertEquals(15, beeps(ringing), out)
        assertTrue("sound SoundEvent[digitalclock:alarm.beep_classic, range 16.0] at 0.50 64.50 0.50 BLOCKS" in ringing, out)
        assertTrue("  AlarmActive: true" in out.substringAfter("> block"), out)
        val after = out.substringAfter("> tick 200")
        assertTrue("block 0 64 0 data AlarmActive: false" in after, out)
        assertEquals(0, beeps(after), out)
    }

    @Test
    fun aGameTimeAlarmRingsAgainWhenItsMinuteComesRoundTheNextDay() { // G2
        // By tick 320 the first ring has ended. Setting the time to 24000, one 24000-tick day
        // later, brings the alarm's minute round again and starts a new ring.
        val out = Host.run("place digitalclock:twin_bell_clock 0 63 0 up\nuse 0 64 0\nclick Alarms\nclick OFF\nclick Save & Close\ntick 320\ntime 24000\ntick 2")
        assertTrue("block 0 64 0 data AlarmActive: false" in out.substringAfter("> tick 320").substringBefore("> time"), out)
        assertTrue("block 0 64 0 data AlarmActive: true" in out.substringAfter("> time 24000"), out)
    }

    @Test
    fun useSilencesARingingAlarmWithoutOpeningTheScreen() { // C3
        // Thirty ticks into the ring, a plain use turns AlarmActive off without opening a screen.
        // The next 60 ticks, room for three beeps, stay silent.
        val ring = Host.run("place digitalclock:pink_desk_clock 0 63 0 up\n$ringAtNoon\ntick 30\nuse 0 64 0\ntick 60")
        val click = ring.substringAfterLast("> use 0 64 0\n").substringBefore("> tick 60")
        assertTrue("block 0 64 0 data AlarmActive: false" in click, ring)
        assertFalse("screen" in click, ring)
        assertEquals(0, beeps(ring.substringAfter("> tick 60")), ring)
    }

    @Test
    fun globalMuteStopsARingingAlarmAndTheDisplayFreezesWhileItRings() { // G2 mute, G4
        // Time 23990 puts the clock 10 ticks before the day wraps to 06:00, where alarm 1 rings.
        // Clicking Alarms: ON mutes it, but as the assertions show, only from Save & Close: the
        // alarm is still active after tick 110 and stopped after the save.
        val out = Host.run("""
            place minecraft:stone 0 63 0 up
            place digitalclock:digital_clock 0 64 0 north
            use 0 64 -1
            click Alarms
            click OFF
            click Save & Close
            time 23990
            use 0 64 -1
            click Alarms: ON
            tick 110
            render 0 64 -1
            click Save & Close
            tick 40
            render 0 64 -1
        """)
        val ringing = out.substringAfter("> tick 110").substringBefore("> click Save")
        assertTrue("block 0 64 -1 data AlarmActive: true" in ringing, out)
        assertTrue("data ClockDataTag.FrozenTime.h: 6" in ringing, out)
        // The regex dot accepts either the colon or the blank of the blinking colon. While the
        // alarm rings, the display stays frozen at 06:00 even though 110 ticks have passed.
        assertTrue(Regex("reads #FFFF3333 \"06.00\"") in ringing, out)
        val muted = out.substringAfter("> tick 40")
        assertTrue("block 0 64 -1 data AlarmActive: false" in muted, out)
        assertEquals(0, beeps(muted), out)
        // Once muted, the display runs again: 23990 + 110 + 40 = 24140 is 140 ticks past 06:00,
        // which at 1000 ticks an hour is 8.4 minutes and reads as 06.08.
        assertTrue(Regex("reads #FFFF3333 \"06.08\"") in muted, out)
    }

    @Test
    fun theColonBlinksOnTheClient() { // G1
        // The colon shows at the first render and is a blank 10 ticks later.
        val out = Host.run("place digitalclock:thick_digital_clock 0 63 0 up\nrender 0 64 0\ntick 10\nrender 0 64 0")
        assertTrue("reads #FFFF3333 \"06:00\"" in out.substringBefore("> tick"), out)
        assertTrue("reads #FFFF3333 \"06 00\"" in out.substringAfter("> tick"), out)
    }

    @Test
    fun aWakeUpAlarmSoundsOnceWhenAPlayerWithin64BlocksWakes() { // G3
        val setUp = """
            place digitalclock:twin_bell_clock 0 63 0 up
            use 0 64 0
            click Alarms
            click Wake Up: OFF
            click OFF
            click Save & Close
        """.trimIndent()
        val near = Host.run("$setUp\nsleep\ntick 2\nwake\ntick 40")
        assertEquals(1, beeps(near.substringAfter("> wake")), near)
        assertEquals(0, beeps(near.substringBefore("> wake")), near)
        // The far run differs from the near run only by a stone placed at 70 63 0 before sleeping,
        // and it must give no beep at all. The near run gives none before wake and exactly one
        // after it.
        val far = Host.run("$setUp\nplace minecraft:stone 70 63 0 up\nsleep\ntick 2\nwake\ntick 40")
        assertEquals(0, beeps(far), far)
    }

    @Test
    fun aWatchGoesOnTheStandAndComesOffThreeWays() { // F3 F4 J7
        val out = Host.run("""
            place digitalclock:watch_stand 0 63 0 up
            give digitalclock:wrist_watch
            sneak on
            use 0 64 0
            block 0 64 0
            hold 1
            use 0 64 0
            tick 20
            hold 0
            use 0 64 0
            attack 0 64 0
            tick 20
            use 0 64 0
            sneak off
            hold 1
            use 0 64 0
            hold 0
            hold 1
        """)
        assertTrue("  WatchItem.id: \"digitalclock:wrist_watch\"" in out.substringAfter("> block"), out)
        // Each put and each take prints one data line, so three of each give both counts of 3. The
        // tick 20 steps let the cooldown after a take pass before the watch goes back on.
        assertEquals(3, out.lines().count { it == "block 0 64 0 data WatchItem.id: \"digitalclock:wrist_watch\"" }, out)
        assertEquals(3, out.lines().count { it == "block 0 64 0 data WatchItem.id removed" }, out)
        assertTrue("holding slot 1: 1 digitalclock:wrist_watch" in out.substringAfterLast("> hold 0"), out)
    }

    @Test
    fun takingTheWatchWhileHoldingSomethingElseKeepsTheHeldItem() { // F4 (the mended slip)
        val out = Host.run("""
            place digitalclock:watch_stand 0 63 0 up
            give digitalclock:wrist_watch
            sneak on
            use 0 64 0
            sneak off
            give minecraft:stone
            hold 0
            use 0 64 0
            hold 0
            hold 1
        """)
        assertTrue("block 0 64 0 data WatchItem.id removed" in out, out)
        // Skips past the first and second use echoes, so only output from the take onward is
        // searched. The stone stays in slot 0 and the taken watch goes to slot 1.
        val after = out.substringAfter("> use 0 64 0\n").substringAfter("> use 0 64 0\n")
        assertTrue("holding slot 0: 1 minecraft:stone" in after, out)
        assertTrue("holding slot 1: 1 digitalclock:wrist_watch" in after, out)
    }

    @Test
    fun aWatchJustTakenCannotGoBackUntilItsCooldownEnds() { // F3 cooldown
        val out = Host.run("place digitalclock:watch_stand 0 63 0 up\ngive digitalclock:wrist_watch\nuse 0 64 0\nuse 0 64 0\nuse 0 64 0\ntick 10\nuse 0 64 0")
        // Split index 3 is the output of the third use. The first use puts the watch on and the
        // second takes it off. The third, made during the cooldown, must do nothing and open no
        // screen. After 10 ticks the fourth use puts the watch back.
        val cooling = out.split("> use 0 64 0\n")[3].substringBefore("> tick")
        assertTrue(cooling.startsWith("used 0 64 0: nothing happened") && "screen" !in cooling, out)
        assertTrue("block 0 64 0 data WatchItem.id" in out.substringAfter("> tick 10"), out)
    }

    @Test
    fun breakingDropsTheBlockAndTheStandsWatchButNothingThatNeedsATool() { // F5, break
        val out = Host.run("""
            place digitalclock:watch_stand 0 63 0 up
            give digitalclock:wrist_watch
            sneak on
            use 0 64 0
            break 0 64 0
            place minecraft:stone 3 63 0 up
            place digitalclock:small_black_analog_clock 3 64 0 north
            break 3 64 -1
        """)
        // Output of the stand's break up to the next echoed command: the watch drops at the block
        // position, and the stand item drops at the block's centre, 0.5 added on each axis.
        val stand = out.substringAfter("> break 0 64 0").substringBefore(">")
        assertTrue("dropped 1 digitalclock:wrist_watch at 0 64 0" in stand, out)
        assertTrue("dropped 1 digitalclock:watch_stand at 0.50 64.50 0.50" in stand, out)
        assertTrue("block 0 64 0 changed: minecraft:air" in stand, out)
        // The small black analog clock breaks with no drop at all; the test name puts it among the
        // blocks that need a tool.
        assertFalse("dropped" in out.substringAfter("> break 3 64 -1"), out)
    }

    @Test
    fun settingsRotationRingingTheStandsWatchAndTheWatchSlotSurviveSaveAndLoad() { // K1 K3 K4
        val out = Host.run("""
            place digitalclock:twin_bell_clock 0 63 0 up
            sneak on
            use 0 64 0
            sneak off
            $ringAtNoon
            tick 5
            place digitalclock:watch_stand 0 63 3 up
            give digitalclock:wrist_watch
            give digitalclock:wrist_watch
            inventory
            slot 31 41
            esc
            sneak on
            hold 1
            use 0 64 3
            save
            break 0 64 3
            load
            block 0 64 0
            block 0 64 3
            tick 20
            inventory
        """)
        // The one sneak-use before setting the alarm leaves FloorRotation at 45.0. The stand at 0
        // 64 3 is broken after the save, and load must bring it back with its watch, along with
        // the clock's ringing state, CUSTOM mode and enabled alarm 1.
        val loaded = out.substringAfter("> load")
        assertTrue("  FloorRotation: 45.0" in loaded, out)
        assertTrue("  AlarmActive: true" in loaded, out)
        assertTrue("  ClockDataTag.time_mode: \"CUSTOM\"" in loaded, out)
        assertTrue("  ClockDataTag.alarms[0].enabled: true" in loaded, out)
        assertTrue("  WatchItem.id: \"digitalclock:wrist_watch\"" in loaded.substringAfter("> block 0 64 3"), out)
        // A ring restored by load keeps going: 20 ticks, one beep period, give exactly one beep.
        assertEquals(1, beeps(loaded.substringAfter("> tick 20").substringBefore("> inventory")), out)
        // The watch worn through slot 41 before the save is back in that slot after load.
        assertTrue("(WatchSlot, takes 1, empty icon digitalclock:item/empty_watch_slot): 1 digitalclock:wrist_watch" in loaded, out)
    }
}
