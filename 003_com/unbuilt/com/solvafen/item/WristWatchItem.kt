/*
 * The wrist watch item rings alarms, opens a clock screen and can be set onto a watch stand. On
 * each server inventory tick it reads clock settings from the stack's custom data. When the
 * real-world time matches an enabled alarm, it plays that alarm's sound at the holder. A companion
 * map shared by all watches keeps a player from hearing the same minute twice. Using the watch in
 * the air opens the clock screen on the client with the stack's data. Sneak-using it on an empty
 * watch stand moves a single copy into the stand.
 */
package com.solvafen.item

import com.solvafen.block.WatchStandBlock
import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.registry.ModSounds
import java.time.LocalTime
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
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

class WristWatchItem(properties: Properties) : Item(properties) {

    override fun inventoryTick(stack: ItemStack, level: ServerLevel, entity: Entity, slot: EquipmentSlot?) {
        // Only players carry alarms; any other holder returns at once.
        val player = entity as? Player ?: return
        val data = ClockData()
        // A stack without custom data has no settings, so the tick stops before loading anything.
        val tag = stack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA)
            ?.copyTag() ?: return
        data.load(tag)

        // 全局静音检查
        if (data.alarmGlobalMute) return

        // Alarms follow the running machine's wall clock, not the in-game day.
        val now = LocalTime.now()
        val currentH = now.hour
        val currentM = now.minute
        // The key counts minutes since midnight, for example 07:30 gives 7*60+30 = 450, so it
        // ranges from 0 to 1439.
        val minuteKey = currentH * 60 + currentM

        // 避免同一分钟内重复触发
        val lastFired = lastFiredMinute[player.uuid] ?: -1
        // The tick runs many times a minute; after a ring, every later tick in that minute returns
        // here.
        if (minuteKey == lastFired) return
        // A new minute clears the key, so the same minute rings again the next day
        lastFiredMinute.remove(player.uuid)

        // Only the first matching enabled alarm rings, because of the break below.
        for (alarm in data.alarms) {
            if (!alarm.enabled) continue
            if (alarm.hour == currentH && alarm.minute == currentM) {
                // The key is stored before the sound plays, so the check above silences the rest
                // of this minute.
                lastFiredMinute[player.uuid] = minuteKey
                // As an expression with no else branch, this when must name every AlarmSound value
                // to compile.
                val sound = when (alarm.sound) {
                    AlarmSound.BEEP_CLASSIC   -> ModSounds.ALARM_BEEP_CLASSIC
                    AlarmSound.BEEP_DOUBLE    -> ModSounds.ALARM_BEEP_DOUBLE
                    AlarmSound.BEEP_ASCENDING -> ModSounds.ALARM_BEEP_ASCENDING
                }
                // A null player sends the sound to everyone nearby, the holder included.
                level.playSound(null, player.x, player.y, player.z,
                    sound, SoundSource.PLAYERS, 1.0f, 1.0f)
                break
            }
        }
    }

    override fun use(level: Level, player: Player, usedHand: InteractionHand): InteractionResult {
        val stack = player.getItemInHand(usedHand)

        // Only the client opens the screen; the server side just returns SUCCESS.
        if (level.isClientSide) {
            // 从手表 ItemStack 读取数据（而非方块实体）
            val data = ClockData()
            // Missing custom data leaves the fresh ClockData at its defaults.
            stack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA)?.copyTag()?.let { data.load(it) }
            // 通过客户端回调打开时钟界面
            com.solvafen.ClientHelper.openClockScreen?.invoke(
                net.minecraft.core.BlockPos.ZERO, data
            )
        }

        return InteractionResult.SUCCESS
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        val pos = context.clickedPos
        val player = context.player

        // 只对潜行右键时放置到手表架
        val state = level.getBlockState(pos)
        // A plain right-click, or a click without a player, falls through to super.useOn.
        if (state.block is WatchStandBlock && player != null && player.isShiftKeyDown) {
            val be = level.getBlockEntity(pos) as? WatchStandBlockEntity
            // An occupied stand is left untouched and also falls through.
            if (be != null && be.itemStack.isEmpty) {
                if (!level.isClientSide) {
                    // The copy is taken before the shrink below; otherwise a one-item hand stack
                    // would already be empty when copied.
                    be.itemStack = context.itemInHand.copy()
                    be.itemStack.count = 1
                    be.setChanged()
                    // This pushes the stand's new contents to clients so the watch shows at once.
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL)
                    context.itemInHand.shrink(1)
                    level.playSound(null, pos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 1f, 1f)
                }
                // SUCCESS on both sides marks the click as handled, but only the server moves the
                // item.
                return InteractionResult.SUCCESS
            }
        }

        return super.useOn(context)
    }

    companion object {
        // 服务端 alarm 去重：playerUUID -> 上次触发的分钟（小时*60+分钟）
        private val lastFiredMinute = mutableMapOf<java.util.UUID, Int>()
    }
}
