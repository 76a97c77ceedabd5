/*
 * Registers the mod's two payload codecs and a server handler that writes client-sent clock data
 * into either a carried wrist watch or a placed DigitalClockBlockEntity. The packet's position
 * chooses the target: the origin means a watch, and any other position means a block. register()
 * must run once, before any payload is sent or received.
 */
package com.solvafen.registry

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.inventory.WatchAccess
import com.solvafen.item.WristWatchItem
import com.solvafen.network.ClockUpdatePacket
import com.solvafen.network.SyncWatchPacket
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_9279
import net.minecraft.class_9334

object ModPackets {
    val CLOCK_UPDATE_ID: class_2960 = class_2960.method_60655("digitalclock", "clock_update")
    val SYNC_WATCH_ID: class_2960 = class_2960.method_60655("digitalclock", "sync_watch")

    fun register() {
        PayloadTypeRegistry.playC2S().register(ClockUpdatePacket.TYPE, ClockUpdatePacket.CODEC)
        // The sync payload travels from server to client, so only its codec is registered here and
        // no receiver is attached.
        PayloadTypeRegistry.playS2C().register(SyncWatchPacket.TYPE, SyncWatchPacket.CODEC)

        ServerPlayNetworking.registerGlobalReceiver(ClockUpdatePacket.TYPE) { packet, context ->
            context.server().execute {
                val player = context.player()
                val world = player.method_37908()
                // If the world is not a class_3218, the handler returns before either the watch
                // path or the block path runs.
                val level = world as? class_3218 ?: return@execute
                // The origin position marks an update for a watch rather than a placed clock
                if (packet.pos == class_2338.field_10980) {
                    (player as? WatchAccess)?.watchSlot?.method_5438(0)?.let { stack ->
                        if (!stack.method_7960() && stack.method_7909() is WristWatchItem) {
                            // Targets are tried in a fixed order: watch slot 0, then the main
                            // hand, the off hand and the inventory list. Only the first watch
                            // found gets the data, which is saved into a fresh tag and set on the
                            // stack under the class_9334.field_49628 component.
                            val tag = class_2487()
                            packet.data.save(tag)
                            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag))
                            return@execute
                        }
                    }
                    val main = player.method_6047()
                    if (main.method_7909() is WristWatchItem) {
                        val tag = class_2487()
                        packet.data.save(tag)
                        main.method_57379(class_9334.field_49628, class_9279.method_57456(tag))
                        return@execute
                    }
                    val offHand = player.method_6079()
                    if (offHand.method_7909() is WristWatchItem) {
                        val tag = class_2487()
                        packet.data.save(tag)
                        offHand.method_57379(class_9334.field_49628, class_9279.method_57456(tag))
                        return@execute
                    }
                    // The scan runs in index order, and break stops at the first watch, so any
                    // later watch keeps its old data.
                    for (i in player.method_31548().field_7547.indices) {
                        val stack = player.method_31548().field_7547[i]
                        if (stack.method_7909() is WristWatchItem) {
                            val tag = class_2487()
                            packet.data.save(tag)
                            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag))
                            break
                        }
                    }
                } else {
                    // The position must be loaded and pass the player's distance check with 4.0,
                    // otherwise the update is silently dropped.
                    if (!level.method_22340(packet.pos) || !player.method_56093(packet.pos, 4.0)) return@execute
                    val be = level.method_8321(packet.pos) ?: return@execute
                    if (be !is DigitalClockBlockEntity) return@execute
                    val tag = class_2487()
                    packet.data.save(tag)
                    be.clockData.load(tag)
                    be.method_5431()
                    // The same state is passed as old and new with flags 3, so listeners are
                    // notified about the position without the block itself changing.
                    level.method_8413(packet.pos, be.method_11010(), be.method_11010(), 3)
                }
            }
        }
    }
}
