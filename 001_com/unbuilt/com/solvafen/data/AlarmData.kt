/*
 * Holds one alarm's settings and converts them to and from a compound tag. save writes six keys
 * and load reads the same keys back, so a saved alarm round-trips, with the sound stored by its id
 * and resolved through AlarmSound.fromId.
 */
package com.solvafen.data

import net.minecraft.class_2487

/**
 * Only id is required; the defaults give a disabled 6:00 alarm with an empty label and
 * BEEP_CLASSIC.
 */
data class AlarmData(
    val id: Int,
    var label: String = "",
    var hour: Int = 6,
    var minute: Int = 0,
    var enabled: Boolean = false,
    var sound: AlarmSound = AlarmSound.BEEP_CLASSIC
) {
    fun save(): class_2487 {
        val tag = class_2487()
        tag.method_10569("id", id)
        tag.method_10582("label", label)
        tag.method_10569("hour", hour)
        tag.method_10569("minute", minute)
        tag.method_10556("enabled", enabled)
        tag.method_10582("sound", sound.id)
        return tag
    }

    companion object {
        fun load(tag: class_2487): AlarmData {
            val id = tag.method_10550("id")
            val label = tag.method_10558("label")
            val hour = tag.method_10550("hour")
            val minute = tag.method_10550("minute")
            val enabled = tag.method_10577("enabled")
            val sound = tag.method_10558("sound")
            
            return AlarmData(
                id = id,
                label = label,
                hour = hour,
                minute = minute,
                enabled = enabled,
                sound = AlarmSound.fromId(sound)
            )
        }
        
        /**
         * For example, default(3) gives id 3, hour 6, minute 0, disabled.
         */
        fun default(id: Int): AlarmData {
            return AlarmData(id = id)
        }
    }
}
