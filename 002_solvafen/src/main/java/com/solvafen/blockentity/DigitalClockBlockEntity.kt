package com.solvafen.blockentity

import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.registry.ModBlockEntities
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.sounds.SoundSource
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

open class DigitalClockBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState
) : BlockEntity(type, pos, state) {

    constructor(pos: BlockPos, state: BlockState) :
            this(ModBlockEntities.DIGITAL_CLOCK_ENTITY, pos, state)

    // ---- Clock data ----

    val clockData = ClockData()

    // ---- Colon blink (client-side animation) ----

    /** Whether the colon is currently shown; toggled client-side every [BLINK_INTERVAL] ticks. */
    var colonVisible: Boolean = true
        /**
         * Only the client tick changes this value.
         */
        private set

    private var tickCounter = 0


    // ---- Alarm server state ----

    /** Last minute-of-day that fired an alarm, to prevent double-trigger within the same minute. */
    var lastAlarmMinuteFired = -1

    /**
     * Counts server ticks within a single sound cycle.
     * Resets to 0 every 20 ticks (1 s), meaning "1 s after the last sound played".
     * Starting value is set to 20 when the alarm triggers so the first beep fires instantly.
     */
    var serverTickCounter = 0

    // ---- Alarm state ----

    /** Whether the alarm is currently ringing; synced to clients. */
    var alarmActive: Boolean = false

    /** Time frozen at alarm trigger; null when no alarm is active. */
    var frozenTimeHMS: Triple<Int, Int, Int>? = null

    /**
     * Counts ticks since the current alarm triggered, on each side (the client's drives the flash).
     * After 300 server ticks (15 s), the alarm stops automatically.
     */
    var alarmActiveTicks = 0

    /** Floor rotation, saved and synced to clients. */
    var floorRotation: Float = 0f

    /** The sound type of the currently-active alarm, played every second while it rings. */
    var activeAlarmSound: AlarmSound = AlarmSound.BEEP_DOUBLE

    // ---- Sleep-detection state (server only, not synced) ----

    /**
     * Tracks each player's sleeping state from the previous server tick.
     * A true→false transition (player wakes up) plays the first enabled wake-up alarm.
     */
    val playerSleepTracker = mutableMapOf<UUID, Boolean>()

    // ---- Time helpers ----

    /**
     * Returns (hour, minute) for the current time-mode.
     * Returns null only for GAME mode when level is not yet loaded.
     */
    fun getTimeHM(): Pair<Int, Int>? {
        val (h, m) = getTimeHMS() ?: return null
        return h to m
    }

    /**
     * Returns (hour, minute, second) for the current time-mode.
     * Returns null only for GAME mode when level is not yet loaded.
     *
     * - Alarm active + frozen time available: shows the alarm's trigger time.
     * - System mode: reads [LocalTime.now] each tick — shows real seconds.
     * - Custom mode: uses the user-set hour/minute, seconds fixed to 0.
     * - Game mode: converted from the overworld clock time.
     */
    fun getTimeHMS(): Triple<Int, Int, Int>? {
        // While ringing, every mode displays the trigger time, including the seconds.
        if (alarmActive && frozenTimeHMS != null) return frozenTimeHMS
        return when (clockData.timeMode) {
            TimeMode.SYSTEM -> {
                val now = LocalTime.now()
                Triple(now.hour, now.minute, now.second)
            }
            TimeMode.CUSTOM -> Triple(clockData.customHour, clockData.customMinute, 0)
            TimeMode.GAME   -> {
                // With no level, tick returns before the alarm check, so GAME-mode alarms cannot
                // fire.
                val lvl = level ?: return null
                calculateHMS(lvl.getOverworldClockTime())
            }
        }
    }

    // ---- NBT ----

    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        output.putBoolean("AlarmActive", alarmActive)
        output.putFloat("FloorRotation", floorRotation)
        output.putInt("LastAlarmMinuteFired", lastAlarmMinuteFired)
        // Clock data, frozen time and the ringing alarm's sound are stored together in one inner tag.
        val cdTag = CompoundTag()
        clockData.save(cdTag)
        cdTag.putString("ActiveAlarmSound", activeAlarmSound.id)
        frozenTimeHMS?.let { (h, m, s) ->
            val ft = CompoundTag()
            ft.putInt("h", h); ft.putInt("m", m); ft.putInt("s", s)
            cdTag.put("FrozenTime", ft)
        }
        output.store("ClockDataTag", CompoundTag.CODEC, cdTag)
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        alarmActive = input.getBooleanOr("AlarmActive", false)
        floorRotation = input.getFloatOr("FloorRotation", 0f)
        lastAlarmMinuteFired = input.getIntOr("LastAlarmMinuteFired", -1)
        // A missing tag loads ClockData from an empty tag.
        val cdTag = input.read("ClockDataTag", CompoundTag.CODEC)
            .orElse(CompoundTag())
        clockData.load(cdTag)
        activeAlarmSound = AlarmSound.fromId(cdTag.getString("ActiveAlarmSound").orElse(activeAlarmSound.id))
        // FrozenTime is written only when non-null, so its absence restores null. Missing h, m or
        // s fields read as 0.
        if (cdTag.contains("FrozenTime")) {
            val ft = cdTag.getCompound("FrozenTime").orElse(CompoundTag())
            frozenTimeHMS = Triple(ft.getInt("h").orElse(0), ft.getInt("m").orElse(0), ft.getInt("s").orElse(0))
        } else {
            frozenTimeHMS = null
        }
    }

    /**
     * This uses the same keys and layout as saveAdditional but leaves out LastAlarmMinuteFired.
     */
    override fun getUpdateTag(registries: HolderLookup.Provider): CompoundTag {
        // Include alarm state and clock data for client sync.
        return super.getUpdateTag(registries).also { tag ->
            tag.putBoolean("AlarmActive", alarmActive)
            tag.putFloat("FloorRotation", floorRotation)
            // Clock data and frozen time are sent together in one inner tag.
            val cdTag = CompoundTag()
            clockData.save(cdTag)
            frozenTimeHMS?.let { (h, m, s) ->
                val ft = CompoundTag()
                ft.putInt("h", h); ft.putInt("m", m); ft.putInt("s", s)
                cdTag.put("FrozenTime", ft)
            }
            tag.put("ClockDataTag", cdTag)
        }
    }

    /**
     * The packet carries the tag built by getUpdateTag.
     */
    override fun getUpdatePacket() = ClientboundBlockEntityDataPacket.create(this)

    companion object {
        /** Blink interval: toggle every 10 ticks ≈ 0.5 s → visible on/off cycle ≈ 1 s. */
        private const val BLINK_INTERVAL = 10

        /** Total ticks in one full Minecraft day (24 000 ticks). */
        private const val TICKS_PER_DAY = 24000L

        fun tick(
            level: Level,
            pos: BlockPos,
            state: BlockState,
            entity: DigitalClockBlockEntity
        ) {
            // The client only animates the blink and counts the ringing ticks for the renderers'
            // flash; all alarm and sleep logic runs on the server.
            if (level.isClientSide) {
                entity.alarmActiveTicks = if (entity.alarmActive) entity.alarmActiveTicks + 1 else 0
                entity.tickCounter++
                if (entity.tickCounter >= BLINK_INTERVAL) {
                    entity.tickCounter = 0
                    entity.colonVisible = !entity.colonVisible
                }
                return
            }

            // ---- Global mute: silence everything and stop any playing alarm ----

            if (entity.clockData.alarmGlobalMute) {
                // An update is sent only when state changes, not every muted tick.
                if (entity.alarmActive) {
                    entity.alarmActive = false
                    entity.frozenTimeHMS = null
                    entity.alarmActiveTicks = 0
                    entity.setChanged()
                    // Flag 3 both notifies neighbours and sends the block change to clients.
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
                }
                return
            }

            // ---- Active alarm: 1-second loop for up to 300 ticks ----

            if (entity.alarmActive) {
                // This is incremented before the 300 check. Beeps play on active ticks 1, 21, ...
                // 281 (15 beeps), and tick 300 ends the alarm.
                entity.alarmActiveTicks++

                // Auto-stop after 300 ticks (15 s).
                // alarmActiveTicks counts server ticks since the alarm triggered.
                if (entity.alarmActiveTicks >= 300) {
                    entity.alarmActive = false
                    entity.frozenTimeHMS = null
                    entity.alarmActiveTicks = 0
                    entity.serverTickCounter = 0
                    entity.setChanged()
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
                    return
                }

                entity.serverTickCounter++
                if (entity.serverTickCounter >= 20) {
                    entity.serverTickCounter = 0
                    // Play the sound of the active alarm.
                    val loopSound = when (entity.activeAlarmSound) {
                        AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                        AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                        AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                    }
                    level.playSound(null, pos, loopSound, SoundSource.BLOCKS, 1.0f, 1.0f)
                }
                return
            }

            // ---- Idle: sleep detection + regular alarm trigger ----

            // Sleep detection: play wake-up alarm when a nearby player stops sleeping.
            for (player in level.players()) {
                // Range is 64 blocks, compared as squared distance.
                if (player.distanceToSqr(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble()) >= 64.0 * 64.0) continue
                val isSleeping = player.isSleeping
                // A player not yet tracked counts as awake, so entering range while asleep records
                // true without sounding.
                val wasSleeping = entity.playerSleepTracker[player.uuid] ?: false
                // This plays a single sound on waking and does not set alarmActive. It uses the
                // first enabled wake-up alarm in list order.
                if (wasSleeping && !isSleeping) {
                    entity.clockData.alarms
                        .firstOrNull { it.enabled && it.wakeUpAlarm }
                        ?.let { level.playSound(null, pos, when (it.sound) {
                            AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                            AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                            AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                        }, SoundSource.BLOCKS, 1.0f, 1.0f) }
                }
                // Only players within range are updated, and a player who leaves range keeps their
                // last recorded state.
                entity.playerSleepTracker[player.uuid] = isSleeping
            }

            // Regular (non-wake-up) minute-match alarm trigger.

            val hm = entity.getTimeHM() ?: return
            // The key runs from 0 to 1439. The initial -1 never matches, and the key stays equal
            // to lastAlarmMinuteFired until the minute changes, so a trigger does not repeat
            // within that minute; a new minute clears it, so the same minute rings the next day.
            val currentMinuteKey = hm.first * 60 + hm.second
            if (currentMinuteKey == entity.lastAlarmMinuteFired) return
            entity.lastAlarmMinuteFired = -1

            // Only the first match in list order triggers. Wake-up alarms are excluded because
            // they are played by sleep detection instead.
            entity.clockData.alarms
                .filter { it.enabled && !it.wakeUpAlarm && it.hour == hm.first && it.minute == hm.second }
                .firstOrNull()
                ?.let { alarm ->
                    entity.alarmActive = true
                    // frozenTimeHMS is still null here, so this reads the live time even though
                    // alarmActive is already true.
                    entity.frozenTimeHMS = entity.getTimeHMS()   // freeze seconds at trigger moment
                    entity.lastAlarmMinuteFired = currentMinuteKey
                    // The active branch increments this to 21 on the next tick, which passes the
                    // >= 20 check, so the first beep plays at once.
                    entity.serverTickCounter = 20  // first beep plays on the next tick
                    entity.alarmActiveTicks = 0
                    entity.activeAlarmSound = alarm.sound
                    entity.setChanged()
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
                }
        }

        /**
         * (hour, minute) conversion for MC game-time.
         * Shifts MC game-time so server-tick 0 = 06:00 and scales 24 000 → 1 440 min.
         */
        fun calculateHM(rawTime: Long): Pair<Int, Int> {
            // The double modulo maps negative times into 0..23999 (-1000 becomes 23000). The +6000
            // shift makes tick 0 read 06:00, and tick 18000 read 00:00.
            val raw = (rawTime % TICKS_PER_DAY + TICKS_PER_DAY) % TICKS_PER_DAY
            val shifted = (raw + 6000L) % TICKS_PER_DAY
            // For example, raw 0 shifts to 6000, and 6000 * 1440 / 24000 = 360 minutes, which is
            // 06:00.
            val totalMinutes = ((shifted * 24L * 60L) / TICKS_PER_DAY).toInt()
            return totalMinutes / 60 to totalMinutes % 60
        }

        /**
         * Full (hour, minute, second) conversion for MC game-time.
         * Shifts so server-tick 0 = 06:00, scales to 86 400 seconds-of-day.
         */
        fun calculateHMS(rawTime: Long): Triple<Int, Int, Int> {
            val raw = (rawTime % TICKS_PER_DAY + TICKS_PER_DAY) % TICKS_PER_DAY
            val shifted = (raw + 6000L) % TICKS_PER_DAY
            // Each tick is 3.6 in-game seconds, so seconds jump in steps of 3 or 4. For example,
            // raw 1000 shifts to 7000, and 7000 * 86400 / 24000 = 25200 s, which is 07:00:00.
            val totalSeconds = ((shifted * 24L * 3600L) / TICKS_PER_DAY).toInt()
            return Triple(totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
        }
    }
}
