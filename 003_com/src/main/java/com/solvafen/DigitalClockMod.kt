/*
 * Sets the mod up when it loads and wires its network traffic. The constructor registers the mod's
 * sounds, blocks, items, block entities and creative tab, plus client setup on a client. It then
 * adds listeners for payload registration and for player events. One client-to-server packet
 * carries clock settings for either the player's wrist watch or a placed clock block. The server
 * writes those settings and pushes the result back to clients. A server-to-client packet copies a
 * player's watch-slot item into the client's copy of that player, sent by sendWatchSync.
 */
package com.solvafen

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.client.DigitalClockModClient
import com.solvafen.inventory.WatchAccess
import com.solvafen.item.WristWatchAlarmManager
import com.solvafen.item.WristWatchItem
import com.solvafen.network.ClockUpdatePacket
import com.solvafen.network.SyncWatchPacket
import com.solvafen.registry.ModBlockEntities
import com.solvafen.registry.ModBlocks
import com.solvafen.registry.ModCreativeTab
import com.solvafen.registry.ModItems
import com.solvafen.registry.ModSounds
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.Mod
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import org.slf4j.LoggerFactory

@Mod("digitalclock")
class DigitalClockMod(modBus: IEventBus) {

    companion object {
        const val MOD_ID = "digitalclock"
        private val logger = LoggerFactory.getLogger(MOD_ID)
    }

    init {
        logger.info("Digital Clock Mod initializing...")

        // Register all deferred objects to the mod event bus
        ModSounds.register()
        ModBlocks.register(modBus)
        ModItems.initialize()
        ModBlockEntities.register()
        ModCreativeTab.register(modBus)

        // Register client-side stuff only on the client
        if (FMLEnvironment.dist.isClient) {
            // Only a client distribution runs this call, so a dedicated server never starts the
            // client setup.
            DigitalClockModClient.init(modBus)
        }

        // Register network payload handlers
        modBus.addListener(::registerPayloads)

        // Register Player Wrist Watch Syncing
        NeoForge.EVENT_BUS.addListener(::onPlayerJoin)
        // These go on the game event bus, not the mod bus, because player and level events are
        // posted there.
        NeoForge.EVENT_BUS.addListener(::onPlayerChangeDimension)
        // EntityJoinLevelEvent fires for every entity added to a level; the handler filters it
        // down to server players.
        NeoForge.EVENT_BUS.addListener(::onPlayerStartTracking)

        // Ring the wrist watch alarms (watch slot first) once per server player tick
        NeoForge.EVENT_BUS.addListener(::onPlayerTick)

        logger.info("Digital Clock Mod initialized successfully!")
    }

    private fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        // Every payload registered below shares version "1", and the client and server register
        // the same string.
        val registrar = event.registrar(MOD_ID).versioned("1")

        // ①  Client → Server: one packet for both targets (BlockPos.ZERO means the wrist watch)
        registrar.playToServer(
            ClockUpdatePacket.TYPE,
            ClockUpdatePacket.CODEC
        ) { pkt, ctx ->
            ctx.enqueueWork {
                // enqueueWork defers the body to the main game thread, which is where level and
                // inventory state are read and written.
                val player = ctx.player()
                val level = player.level() as? ServerLevel ?: return@enqueueWork

                // BlockPos.ZERO marks the wrist watch, so a packet for a block at 0,0,0 always
                // takes this branch. The target stack is picked in order: a non-empty watch in the
                // watch slot, then the main hand, off hand, and the first watch in the main
                // inventory. If none matches, nothing happens.
                if (pkt.pos == BlockPos.ZERO) {
                    // === Wrist-watch ===
                    val watchSlotItem = (player as? WatchAccess)?.watchSlot?.getItem(0)
                        ?.takeIf { !it.isEmpty && it.item is WristWatchItem }

                    (watchSlotItem
                        ?: player.mainHandItem.takeIf  { it.item is WristWatchItem }
                        ?: player.offhandItem.takeIf   { it.item is WristWatchItem }
                        ?: player.inventory.items.firstOrNull { it.item is WristWatchItem })?.let { stack: ItemStack ->
                        // A) overwrite stack on *server* inventory
                        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(CompoundTag().also(pkt.data::save)))

                        // B) sync slot + client copy
                        if (stack == watchSlotItem) sendWatchSync(player as ServerPlayer)
                        // Only the watch slot gets the custom sync packet. Hand and inventory
                        // stacks reach the client through these menus' change broadcasts.
                        player.containerMenu   .broadcastChanges()
                        player.inventoryMenu   .broadcastChanges()    // hot-bar + off-hand
                    }
                } else {
                    // === block entity ===
                    if (!level.isLoaded(pkt.pos)) return@enqueueWork
                    // Compares squared distance to the block centre, so 64.0 allows 8 blocks; a
                    // player 9 blocks away gives 81 and is ignored.
                    if (player.distanceToSqr(Vec3.atCenterOf(pkt.pos)) > 64.0) return@enqueueWork
                    // Any other block entity at that position, or none, drops the packet.
                    val be = level.getBlockEntity(pkt.pos) as? DigitalClockBlockEntity ?: return@enqueueWork
                    // The packet data is saved into a fresh tag and loaded back, so the block
                    // entity gets its own copy rather than sharing pkt.data.
                    be.clockData.load(CompoundTag().also(pkt.data::save))
                    // Marks the chunk dirty so the new settings are saved; sendBlockUpdated then
                    // resends the block entity's data to clients watching it.
                    be.setChanged()
                    level.sendBlockUpdated(pkt.pos, be.blockState, be.blockState, Block.UPDATE_ALL)
                }
            }
        }

        // ② Server → Client: sync the watch slot of an entity
        registrar.playToClient(
            SyncWatchPacket.TYPE,
            SyncWatchPacket.CODEC
        ) { pkt, ctx ->
            ctx.enqueueWork {
                // No client level means the player is not in a world yet, so the packet is
                // dropped.
                val level  = Minecraft.getInstance().level ?: return@enqueueWork
                // The id can be any entity in the client level; an unknown id or a non-WatchAccess
                // entity leaves nothing changed.
                val player = level.getEntity(pkt.entityId)
                (player as? WatchAccess)?.watchSlot?.setItem(0, pkt.item)
            }
        }
    }

    /**
     * Sends slot 0 of the watch slot, empty or not, and sends it only to that same player. Other
     * clients' copies of this player are not touched here.
     */
    private fun sendWatchSync(player: ServerPlayer) {
        val watchAccess = player as? WatchAccess ?: return
        val item = watchAccess.watchSlot.getItem(0)
        val pkt = SyncWatchPacket(player.id, item) // custom payload
        PacketDistributor.sendToPlayer(player, pkt)
    }

    /**
     * Each of these handlers ignores events whose entity is not a ServerPlayer, so only
     * server-side players trigger a sync.
     */
    private fun onPlayerJoin(event: PlayerEvent.PlayerLoggedInEvent) {
        val sp = event.entity as? ServerPlayer ?: return
        sendWatchSync(sp)
    }

    private fun onPlayerChangeDimension(event: PlayerEvent.PlayerChangedDimensionEvent) {
        val sp = event.entity as? ServerPlayer ?: return
        sendWatchSync(sp)
    }

    private fun onPlayerStartTracking(event: EntityJoinLevelEvent) {
        val sp = event.entity as? ServerPlayer ?: return
        sendWatchSync(sp)
    }

    /**
     * Runs after each server player tick, and passes that player to the alarm manager.
     */
    private fun onPlayerTick(event: PlayerTickEvent.Post) {
        val sp = event.entity as? ServerPlayer ?: return
        WristWatchAlarmManager.tickPlayer(sp)
    }
}
