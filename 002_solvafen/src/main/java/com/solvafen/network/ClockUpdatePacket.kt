/*
 * Carries a block position and a clock's full settings in one custom payload, writing and reading
 * them field by field. The encoder and decoder must stay exact mirrors: general display settings
 * come first, then a byte-counted alarm list, then stopwatch state with an int-counted lap list,
 * then countdown state. Any change to a field's type or position must be made in both functions,
 * or every later field reads misaligned.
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
import net.minecraft.network.codec.StreamEncoder
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

/**
 * Изменение настроек часов
 */
data class ClockUpdatePacket(val pos: BlockPos, val data: ClockData) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<ClockUpdatePacket> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<ClockUpdatePacket> =
            CustomPacketPayload.Type(ModPackets.CLOCK_UPDATE_ID)

        /**
         * Wires the private encode and decode functions into the codec used to send and receive
         * this payload.
         */
        val CODEC: StreamCodec<FriendlyByteBuf, ClockUpdatePacket> = StreamCodec.of(
            StreamEncoder<FriendlyByteBuf, ClockUpdatePacket> { buf, pkt -> encode(buf, pkt) },
            { buf -> decode(buf) }
        )

        private fun encode(buf: FriendlyByteBuf, pkt: ClockUpdatePacket) {
            buf.writeBlockPos(pkt.pos)
            val data = pkt.data
            buf.writeUtf(data.displayColor)
            // The time mode goes out as its enum constant name, so renaming a TimeMode constant
            // changes what the other side must accept.
            buf.writeUtf(data.timeMode.name)
            buf.writeInt(data.customHour)
            buf.writeInt(data.customMinute)
            buf.writeBoolean(data.screenEnabled)
            buf.writeBoolean(data.showSeconds)
            buf.writeBoolean(data.showNumbers)
            buf.writeBoolean(data.alarmGlobalMute)
            buf.writeBoolean(data.use24HourFormat)
            buf.writeInt(data.animMode)
            // The alarm count takes one byte and is read back as a signed byte, so it round-trips
            // for 0 to 127 alarms.
            buf.writeByte(data.alarms.size)
            for (alarm in data.alarms) {
                // Id, hour and minute are each one byte; hours 0–23 and minutes 0–59 fit well
                // within that.
                buf.writeByte(alarm.id)
                buf.writeUtf(alarm.label)
                buf.writeByte(alarm.hour)
                buf.writeByte(alarm.minute)
                buf.writeBoolean(alarm.enabled)
                buf.writeUtf(alarm.sound.id)
                buf.writeBoolean(alarm.wakeUpAlarm)
            }
            // Stopwatch
            buf.writeLong(data.stopwatchStartTime)
            buf.writeLong(data.stopwatchElapsed)
            buf.writeBoolean(data.stopwatchRunning)
            // Unlike the alarm count, the lap count is a full int, followed by one long per lap.
            buf.writeInt(data.stopwatchLaps.size)
            for (lap in data.stopwatchLaps) buf.writeLong(lap)
            buf.writeBoolean(data.stopwatchShowOnScreen)
            // Countdown
            buf.writeLong(data.countdownTargetMs)
            buf.writeLong(data.countdownStartTime)
            buf.writeLong(data.countdownInitialMs)
            buf.writeBoolean(data.countdownRunning)
            buf.writeBoolean(data.countdownShowOnScreen)
        }

        private fun decode(buf: FriendlyByteBuf): ClockUpdatePacket {
            val pos = buf.readBlockPos()
            // Starts from a fresh ClockData and overwrites it, so the received values replace
            // whatever the constructor set.
            val data = ClockData()
            data.displayColor = buf.readUtf()
            // An unrecognised mode name falls back to GAME instead of failing the whole packet.
            data.timeMode = try {
                TimeMode.valueOf(buf.readUtf())
            } catch (e: Exception) {
                TimeMode.GAME
            }
            data.customHour = buf.readInt()
            data.customMinute = buf.readInt()
            data.screenEnabled = buf.readBoolean()
            data.showSeconds = buf.readBoolean()
            data.showNumbers = buf.readBoolean()
            data.alarmGlobalMute = buf.readBoolean()
            data.use24HourFormat = buf.readBoolean()
            data.animMode = buf.readInt()
            val count = buf.readByte().toInt()
            // Cleared before filling so default entries from the constructor do not mix with the
            // received alarms.
            data.alarms.clear()
            repeat(count) {
                data.alarms.add(
                    AlarmData(
                        id = buf.readByte().toInt(),
                        label = buf.readUtf(),
                        hour = buf.readByte().toInt(),
                        minute = buf.readByte().toInt(),
                        enabled = buf.readBoolean(),
                        sound = AlarmSound.fromId(buf.readUtf()),
                        wakeUpAlarm = buf.readBoolean()
                    )
                )
            }
            // Stopwatch
            data.stopwatchStartTime = buf.readLong()
            data.stopwatchElapsed = buf.readLong()
            data.stopwatchRunning = buf.readBoolean()
            // For example, three laps read an int 3, then three longs, 28 bytes in all.
            val lapCount = buf.readInt()
            data.stopwatchLaps.clear()
            repeat(lapCount) { data.stopwatchLaps.add(buf.readLong()) }
            data.stopwatchShowOnScreen = buf.readBoolean()
            // Countdown
            data.countdownTargetMs = buf.readLong()
            data.countdownStartTime = buf.readLong()
            data.countdownInitialMs = buf.readLong()
            data.countdownRunning = buf.readBoolean()
            data.countdownShowOnScreen = buf.readBoolean()
            return ClockUpdatePacket(pos, data)
        }
    }
}
