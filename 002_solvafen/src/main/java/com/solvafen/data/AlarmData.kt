/*
 * Holds one alarm's settings and converts them to and from an NBT compound tag, where save writes
 * each field under a fixed key and load reads the same keys back.
 */
package com.solvafen.data

import net.minecraft.nbt.CompoundTag

/**
 * Data class representing a single alarm entry.
 */
data class AlarmData(
    val id: Int,
    var label: String = "",
    var hour: Int = 6,
    var minute: Int = 0,
    var enabled: Boolean = false,
    var sound: AlarmSound = AlarmSound.BEEP_CLASSIC,
    var wakeUpAlarm: Boolean = false
) {
    /**
     * The sound is stored by its id string rather than the enum name, so load can map it back
     * through AlarmSound.fromId.
     */
    fun save(): CompoundTag {
        val tag = CompoundTag()
        tag.putInt("id", id)
        tag.putString("label", label)
        tag.putInt("hour", hour)
        tag.putInt("minute", minute)
        tag.putBoolean("enabled", enabled)
        tag.putString("sound", sound.id)
        tag.putBoolean("wake_up_alarm", wakeUpAlarm)
        return tag
    }

    companion object {
        /**
         * Each missing key falls back to a value; a tag without "hour" loads as hour 0, not the
         * constructor default of 6.
         */
        fun load(tag: CompoundTag): AlarmData {
            return AlarmData(
                id = tag.getInt("id").orElse(0),
                label = tag.getString("label").orElse(""),
                hour = tag.getInt("hour").orElse(0),
                minute = tag.getInt("minute").orElse(0),
                enabled = tag.getBoolean("enabled").orElse(false),
                sound = AlarmSound.fromId(tag.getString("sound").orElse("")),
                wakeUpAlarm = tag.getBoolean("wake_up_alarm").orElse(false)
            )
        }

        /**
         * Gives a disabled 06:00 alarm with an empty label, BEEP_CLASSIC sound and wake-up off.
         */
        fun default(id: Int): AlarmData {
            return AlarmData(id)
        }
    }
}
