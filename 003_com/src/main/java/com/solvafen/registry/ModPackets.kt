/*
 * Registers the two payload types with Fabric networking and installs a server-side handler for
 * clock update packets. The handler treats the packet's position as a switch. A position of zero
 * writes the settings into a wrist watch item's custom data. Any other position copies the
 * settings onto the clock block entity there, after load and reach checks, then saves and syncs it
 * to clients.
 */
package com.solvafen.registry

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.data.AlarmData
import com.solvafen.inventory.WatchAccess
import com.solvafen.item.WristWatchItem
import com.solvafen.network.ClockUpdatePacket
import com.solvafen.network.SyncWatchPacket
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.level.block.Block

object ModPackets {

    val CLOCK_UPDATE_ID: Identifier = Identifier.fromNamespaceAndPath("digitalclock", "clock_update")
    val SYNC_WATCH_ID: Identifier   = Identifier.fromNamespaceAndPath("digitalclock", "sync_watch")

    fun register() {
        PayloadTypeRegistry.serverboundPlay().register(
            ClockUpdatePacket.TYPE,
            ClockUpdatePacket.CODEC
        )
        PayloadTypeRegistry.clientboundPlay().register(
            SyncWatchPacket.TYPE,
            SyncWatchPacket.CODEC
        )

        // The work is queued with the server's execute, so world and inventory access runs as a
        // task on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(ClockUpdatePacket.TYPE) { pkt, ctx ->
            ctx.server().execute {
                val player = ctx.player()
                val level  = player.level()

                // pos == ZERO sentinel means "save to wrist watch item component"
                if (pkt.pos == BlockPos.ZERO) {
                    // Find the WristWatchItem (prefer watch slot, then held items, then inventory)
                    val watchSlotItem = (player as? WatchAccess)?.watchSlot?.getItem(0)
                        ?.takeIf { !it.isEmpty && it.item is WristWatchItem }
                    // The first match wins, searched in this order: watch slot, main hand,
                    // offhand, then inventory slots by index. For example, with watches in the
                    // offhand and in slot 5, only the offhand one is updated.
                    val watchStack = watchSlotItem ?: player.mainHandItem.takeIf { it.item is WristWatchItem }
                               ?: player.offhandItem.takeIf  { it.item is WristWatchItem }
                               ?: (0 until player.inventory.containerSize)
                                    .map { player.inventory.getItem(it) }
                                    .firstOrNull { it.item is WristWatchItem }
                    if (watchStack != null) {
                        // The existing custom data is copied, so keys already on the item stay
                        // unless save writes over them. With no watch found anywhere, the packet
                        // is dropped.
                        val existingTag = watchStack.get(DataComponents.CUSTOM_DATA)?.copyTag()
                            ?: CompoundTag()
                        pkt.data.save(existingTag)
                        watchStack.set(DataComponents.CUSTOM_DATA, CustomData.of(existingTag))
                    }
                    return@execute
                }

                // Packets for unloaded positions, or positions beyond the player's block reach
                // plus the 4.0 margin, are silently ignored.
                if (!level.isLoaded(pkt.pos) || !player.canInteractWithBlock(pkt.pos, 4.0)) return@execute

                // A position whose block entity is not a digital clock is ignored.
                val be = level.getBlockEntity(pkt.pos) as? DigitalClockBlockEntity ?: return@execute

                be.clockData.displayColor = pkt.data.displayColor
                be.clockData.timeMode     = pkt.data.timeMode
                be.clockData.customHour   = pkt.data.customHour
                be.clockData.customMinute = pkt.data.customMinute
                be.clockData.screenEnabled = pkt.data.screenEnabled
                be.clockData.showSeconds   = pkt.data.showSeconds
                be.clockData.showNumbers   = pkt.data.showNumbers
                be.clockData.alarmGlobalMute = pkt.data.alarmGlobalMute
                be.clockData.use24HourFormat = pkt.data.use24HourFormat
                be.clockData.animMode        = pkt.data.animMode
                // The alarm list is replaced with copies, so the block entity never holds the
                // packet's own AlarmData objects.
                be.clockData.alarms.clear()
                be.clockData.alarms.addAll(pkt.data.alarms.map { it.copy() })
                be.setChanged()
                // The same state is passed as old and new because only block entity data changed;
                // UPDATE_ALL pushes it to clients.
                level.sendBlockUpdated(pkt.pos, be.blockState, be.blockState, Block.UPDATE_ALL)
            }
        }
    }
}
