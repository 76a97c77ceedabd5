/*
 * Turns the clock settings for one position into a packet. The codec pairs encode and decode: they
 * write and read the position, the display fields, the flags, the animation mode and then a
 * counted alarm list. Both functions must keep the same field order and widths, because the buffer
 * carries no field names.
 */
package com.solvafen.network

import com.solvafen.data.AlarmData
import com.solvafen.data.AlarmSound
import com.solvafen.data.ClockData
import com.solvafen.data.TimeMode
import com.solvafen.registry.ModPackets
import net.minecraft.class_2338
import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139

/** Carries the clock settings for the clock at the given position. */
data class ClockUpdatePacket(
    val pos: class_2338,
    val data: ClockData
) : class_8710 {

    override fun method_56479() = TYPE

    companion object {
        val TYPE = class_8710.class_9154<ClockUpdatePacket>(ModPackets.CLOCK_UPDATE_ID)

        val CODEC: class_9139<class_2540, ClockUpdatePacket> = class_9139.method_56437(
            { buf, pkt -> encode(buf, pkt) },
            ::decode
        )

        private fun encode(buf: class_2540, pkt: ClockUpdatePacket) {
            buf.method_10807(pkt.pos)
            val d = pkt.data
            buf.method_10814(d.displayColor)
            // The mode travels as its enum name, and decode maps an unrecognized name to GAME
            // instead of failing.
            buf.method_10814(d.timeMode.name)
            buf.method_53002(d.customHour)
            buf.method_53002(d.customMinute)
            buf.method_52964(d.screenEnabled)
            buf.method_52964(d.showSeconds)
            buf.method_52964(d.showNumbers)
            buf.method_52964(d.alarmGlobalMute)
            buf.method_52964(d.use24HourFormat)
            buf.method_53002(d.animMode)
            // The count and each alarm's id, hour and minute go out as single bytes and are read
            // back signed, so they round-trip only within -128..127; hour 23 and minute 59 fit,
            // but a count of 130 would read back as -126.
            buf.method_52997(d.alarms.size)
            for (alarm in d.alarms) {
                buf.method_52997(alarm.id)
                buf.method_10814(alarm.label)
                buf.method_52997(alarm.hour)
                buf.method_52997(alarm.minute)
                buf.method_52964(alarm.enabled)
                // The sound travels as its id string, and decode turns it back into a sound
                // through AlarmSound.fromId.
                buf.method_10814(alarm.sound.id)
            }
        }

        private fun decode(buf: class_2540): ClockUpdatePacket {
            val pos = buf.method_10811()
            val data = ClockData()
            data.displayColor = buf.method_19772()
            data.timeMode = try {
                TimeMode.valueOf(buf.method_19772())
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
            // Clears whatever a new ClockData starts with, so the list holds only the decoded
            // alarms in the order they were sent.
            data.alarms.clear()
            repeat(count) {
                data.alarms += AlarmData(
                    id = buf.readByte().toInt(),
                    label = buf.method_19772(),
                    hour = buf.readByte().toInt(),
                    minute = buf.readByte().toInt(),
                    enabled = buf.readBoolean(),
                    sound = AlarmSound.fromId(buf.method_19772())
                )
            }
            return ClockUpdatePacket(pos, data)
        }
    }
}
