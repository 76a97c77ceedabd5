/*
 * Sounds a watch's alarms for the player carrying it, opens the clock screen when used in the air,
 * and places the watch on an empty watch stand on shift-click. Each inventory tick loads the
 * settings from the stack's custom data. It first checks for a sleep-to-awake change to play a
 * wake-up alarm, then works out the current hour and minute from the time mode and plays the first
 * matching regular alarm. Two companion maps keyed by player UUID carry state between ticks and
 * are shared by every watch stack: the sleeping flag from the last tick and the minute an alarm
 * last fired.
 */
package com.solvafen.item

import com.solvafen.ClientHelper
import com.solvafen.block.WatchStandBlock
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.registry.ModSounds
import java.time.LocalTime
import java.util.UUID
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

/**
 * Wrist Watch item with server-side alarm ticking and wake-up alarms.
 */
class WristWatchItem(properties: Item.Properties) : Item(properties) {

    companion object {
        /**
         * Minute of day of the last regular alarm played per player; it is removed as soon as the
         * tick's minute differs.
         */
        private val lastFiredMinute = mutableMapOf<UUID, Int>()
        /**
         * Sleeping state seen on the previous tick; a player not yet seen counts as awake.
         */
        private val wasSleeping = mutableMapOf<UUID, Boolean>()
    }

    override fun inventoryTick(stack: ItemStack, level: ServerLevel, entity: Entity, slot: EquipmentSlot?) {
        val player = (entity as? Player) ?: return
        val data = ClockData()
        val tag = stack.get(DataComponents.CUSTOM_DATA)
        if (tag != null) {
            // The tag is copied before loading, so reading settings does not touch the stack's
            // component.
            data.load(tag.copyTag())
        } else return
        // Mute returns before wasSleeping is written, so the stored sleep flag stays frozen while
        // muted.
        if (data.alarmGlobalMute) return

        // Wake-up alarm detection: when player transitions from sleeping to awake
        val isSleeping = player.isSleeping()
        val prev = wasSleeping.getOrDefault(player.getUUID(), false)
        if (prev && !isSleeping) {
            // Only the first enabled wake-up alarm in list order plays, and only once, because
            // wasSleeping becomes false on this same tick.
            val wakeUpAlarm = data.alarms.find { it.enabled && it.wakeUpAlarm }
            if (wakeUpAlarm != null) {
                val soundEvent = when (wakeUpAlarm.sound) {
                    AlarmSound.BEEP_CLASSIC -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    soundEvent, SoundSource.PLAYERS, 1.0f, 1.0f)
            }
        }
        // Written after the check so the next tick compares against this tick's state.
        wasSleeping[player.getUUID()] = isSleeping

        var currentH = 0
        var currentM = 0

        when (data.timeMode) {
            TimeMode.SYSTEM -> {
                val now = LocalTime.now()
                currentH = now.hour; currentM = now.minute
            }
            TimeMode.GAME -> {
                // Game mode derives hour and minute from the overworld clock through calculateHM.
                val (h, m) = DigitalClockBlockEntity.calculateHM(level.getOverworldClockTime())
                currentH = h; currentM = m
            }
            TimeMode.CUSTOM -> {
                // In custom mode the time never advances, so a matching alarm rings once and the
                // unchanged key then blocks it on every later tick.
                currentH = data.customHour; currentM = data.customMinute
            }
        }

        // Minute of day, 0 to 1439; 07:30 gives 450. Matching the last fired key stops the alarm
        // repeating on every tick of that minute; a new minute clears it, so the next day rings.
        val minuteKey = currentH * 60 + currentM
        val lastFired = lastFiredMinute.getOrDefault(player.getUUID(), -1)
        // Same minute as the last firing: stop, so one alarm plays once, not on each tick of that
        // minute.
        if (minuteKey == lastFired) return
        lastFiredMinute.remove(player.getUUID())

        for (alarm in data.alarms) {
            // Wake-up alarms are skipped here; they sound only on the waking transition.
            if (!alarm.enabled || alarm.wakeUpAlarm) continue
            if (alarm.hour == currentH && alarm.minute == currentM) {
                lastFiredMinute[player.getUUID()] = minuteKey
                val soundEvent = when (alarm.sound) {
                    AlarmSound.BEEP_CLASSIC -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                level.playSound(
                    null, player.getX(), player.getY(), player.getZ(),
                    soundEvent, SoundSource.PLAYERS, 1.0f, 1.0f
                )
                // At most one alarm plays per minute even if several share the same time.
                break
            }
        }
    }
    override fun appendHoverText(
        stack: ItemStack,
        context: Item.TooltipContext,
        tooltipComponents: MutableList<Component>,
        tooltipFlag: TooltipFlag
    ) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag)
        // Adds the item description line
        tooltipComponents.add(
            Component.translatable("item.digitalclock.wrist_watch.tooltip")
                .withStyle(ChatFormatting.GRAY)
        )
    }

    override fun use(level: Level, player: Player, usedHand: InteractionHand): InteractionResult {
        val stack = player.getItemInHand(usedHand)
        // Only the client opens the screen; BlockPos.ZERO is passed since no block is involved,
        // and nothing opens if openClockScreen is null.
        if (level.isClientSide()) {
            val data = ClockData().apply {
                stack.get(DataComponents.CUSTOM_DATA)?.copyTag()?.let { load(it) }
            }
            ClientHelper.openClockScreen?.invoke(BlockPos.ZERO, data)
        }
        return InteractionResult.SUCCESS
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        val pos = context.clickedPos
        val player = context.player
        val state = level.getBlockState(pos)

        // Placing needs sneaking, a player, and a watch stand block at the clicked position.
        if (state.block is WatchStandBlock && player != null && player.isShiftKeyDown()) {
            val be = level.getBlockEntity(pos) as? WatchStandBlockEntity
            // Only an empty stand accepts the watch; otherwise the default behaviour runs.
            if (be != null && be.itemStack.isEmpty()) {
                if (!level.isClientSide()) {
                    // A copy trimmed to one item keeps the watch's settings, and shrink then takes
                    // exactly one from the hand.
                    be.itemStack = context.itemInHand.copy()
                    be.itemStack.count = 1
                    be.setChanged()
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
                    context.itemInHand.shrink(1)
                    level.playSound(null, pos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f)
                }
                // Both sides return SUCCESS, but the stand is changed only on the server.
                return InteractionResult.SUCCESS
            }
        }

        return super.useOn(context)
    }
}
