/*
 * Carries a block position and the full clock settings as a network payload. encode writes the
 * display options, the alarm list and the stopwatch state in a fixed order. decode reads them back
 * field by field into a fresh ClockData. The two functions must change together, because any
 * added, removed or reordered field shifts every read after it.
 */
package com.solvafen.network

import com.solvafen.data.AlarmData
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.registry.ModPackets
import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

data class ClockUpdatePacket(
    val pos: BlockPos,
    val data: ClockData
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<ClockUpdatePacket> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<ClockUpdatePacket> =
            CustomPacketPayload.Type(ModPackets.CLOCK_UPDATE_ID)

        val CODEC: StreamCodec<FriendlyByteBuf, ClockUpdatePacket> = StreamCodec.of(
            ::encode,
            ::decode
        )

        private fun encode(buf: FriendlyByteBuf, pkt: ClockUpdatePacket) {
            buf.writeBlockPos(pkt.pos)
            val d = pkt.data
            buf.writeUtf(d.displayColor)
            // The time mode travels as its enum name, and decode maps it back with valueOf.
            buf.writeUtf(d.timeMode.name)
            buf.writeInt(d.customHour)
            buf.writeInt(d.customMinute)
            buf.writeBoolean(d.screenEnabled)
            buf.writeBoolean(d.showSeconds)
            buf.writeBoolean(d.showNumbers)
            buf.writeBoolean(d.alarmGlobalMute)
            buf.writeBoolean(d.use24HourFormat)
            buf.writeInt(d.animMode)
            // 闹钟列表
            buf.writeByte(d.alarms.size)
            for (a in d.alarms) {
                buf.writeByte(a.id)
                buf.writeUtf(a.label)
                buf.writeByte(a.hour)
                buf.writeByte(a.minute)
                buf.writeBoolean(a.enabled)
                // The sound travels as its id string and comes back through AlarmSound.fromId.
                buf.writeUtf(a.sound.id)
            }
            // 秒表
            buf.writeLong(d.stopwatchStartTime)
            buf.writeLong(d.stopwatchElapsed)
            buf.writeBoolean(d.stopwatchRunning)
            // Laps are an int count followed by one 8-byte long per lap.
            buf.writeInt(d.stopwatchLaps.size)
            for (l in d.stopwatchLaps) buf.writeLong(l)
        }

        private fun decode(buf: FriendlyByteBuf): ClockUpdatePacket {
            val pos = buf.readBlockPos()
            val data = ClockData()
            data.displayColor   = buf.readUtf()
            // An unknown name still consumes its string, so the reads after it stay aligned, and
            // the mode falls back to GAME.
            data.timeMode       = try { TimeMode.valueOf(buf.readUtf()) }
                                  catch (e: Exception) { TimeMode.GAME }
            data.customHour     = buf.readInt()
            data.customMinute   = buf.readInt()
            data.screenEnabled  = buf.readBoolean()
            data.showSeconds    = buf.readBoolean()
            data.showNumbers    = buf.readBoolean()
            data.alarmGlobalMute = buf.readBoolean()
            data.use24HourFormat = buf.readBoolean()
            data.animMode       = buf.readInt()
            // 闹钟列表
            val alarmCount = buf.readByte().toInt()
            // Clearing first leaves exactly the decoded alarms, whatever a new ClockData starts
            // with.
            data.alarms.clear()
            repeat(alarmCount) {
                // Named arguments are evaluated in written order, which matches the encode order
                // of id, label, hour, minute, enabled and sound.
                data.alarms.add(AlarmData(
                    id      = buf.readByte().toInt(),
                    label   = buf.readUtf(),
                    hour    = buf.readByte().toInt(),
                    minute  = buf.readByte().toInt(),
                    enabled = buf.readBoolean(),
                    sound   = AlarmSound.fromId(buf.readUtf())
                ))
            }
            // 秒表
            data.stopwatchStartTime = buf.readLong()
            data.stopwatchElapsed   = buf.readLong()
            data.stopwatchRunning   = buf.readBoolean()
            val lapCount = buf.readInt()
            // Each lap needs 8 bytes, so 3 laps need at least 24 readable bytes. A larger count
            // throws before the loop, while a negative count passes and repeat adds nothing.
            require(lapCount <= buf.readableBytes() / Long.SIZE_BYTES) { "Invalid lap count: $lapCount" }
            // Clearing keeps only the decoded laps in the list.
            data.stopwatchLaps.clear()
            repeat(lapCount) { data.stopwatchLaps.add(buf.readLong()) }
            return ClockUpdatePacket(pos, data)
        }
    }
}
