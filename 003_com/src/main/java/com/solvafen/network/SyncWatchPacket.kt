/*
 * Carries an entity id and an item stack as a network payload. CODEC writes the id as a plain int
 * and then the stack through the optional item stack codec. decode reads the two fields back in
 * that same order.
 */
package com.solvafen.network

import com.solvafen.registry.ModPackets
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.item.ItemStack

data class SyncWatchPacket(
    val entityId: Int,
    val item: ItemStack
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<SyncWatchPacket> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<SyncWatchPacket> =
            CustomPacketPayload.Type(ModPackets.SYNC_WATCH_ID)

        val CODEC: StreamCodec<RegistryFriendlyByteBuf, SyncWatchPacket> = StreamCodec.of(
            ::encode,
            ::decode
        )

        private fun encode(buf: RegistryFriendlyByteBuf, pkt: SyncWatchPacket) {
            buf.writeInt(pkt.entityId)
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, pkt.item)
        }

        private fun decode(buf: RegistryFriendlyByteBuf): SyncWatchPacket {
            val entityId = buf.readInt()
            // The optional codec accepts an empty stack, so a packet with no item decodes to
            // ItemStack.EMPTY rather than failing.
            val item = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)
            return SyncWatchPacket(entityId, item)
        }
    }
}
