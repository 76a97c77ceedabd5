/*
 * Packs an entity id and the item in that entity's watch slot into one packet. The id is written
 * as an int and the stack goes through the item stack's own stream codec.
 */
package com.solvafen.network

import com.solvafen.registry.ModPackets
import net.minecraft.class_1799
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

/**
 * Carries the item in an entity's watch slot.
 */
data class SyncWatchPacket(
    val entityId: Int,
    val item: class_1799
) : class_8710 {

    override fun method_56479() = TYPE

    companion object {
        val TYPE = class_8710.class_9154<SyncWatchPacket>(ModPackets.SYNC_WATCH_ID)

        /**
         * The codec works on the registry-aware buffer because the stack codec needs it, and
         * decode reads the id before the stack, mirroring encode.
         */
        val CODEC: class_9139<class_9129, SyncWatchPacket> = class_9139.method_56437(
            { buf, pkt -> encode(buf, pkt) },
            ::decode
        )

        private fun encode(buf: class_9129, pkt: SyncWatchPacket) {
            buf.method_53002(pkt.entityId)
            class_1799.field_49268.encode(buf, pkt.item)
        }

        private fun decode(buf: class_9129): SyncWatchPacket {
            val entityId = buf.readInt()
            val item = class_1799.field_49268.decode(buf)
            return SyncWatchPacket(entityId, item)
        }
    }
}
