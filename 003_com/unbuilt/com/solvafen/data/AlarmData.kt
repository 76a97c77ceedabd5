/*
 * Holds one alarm's settings and converts them to and from an NBT compound tag; save writes each
 * field under a fixed key and load reads those same keys back, so both key sets must stay matched.
 */
package com.solvafen.data

import net.minecraft.nbt.CompoundTag

data class AlarmData(
    val id: Int,
    var label: String = "",
    var hour: Int = 6,
    var minute: Int = 0,
    var enabled: Boolean = false,
    var sound: AlarmSound = AlarmSound.BEEP_CLASSIC
) {
    fun save(): CompoundTag {
        val tag = CompoundTag()
        tag.putInt("id", id)
        tag.putString("label", label)
        tag.putInt("hour", hour)
        tag.putInt("minute", minute)
        tag.putBoolean("enabled", enabled)
        // The sound is stored as its id string, which load hands back to AlarmSound.fromId.
        tag.putString("sound", sound.id)
        return tag
    }
    
    companion object {
        fun load(tag: CompoundTag): AlarmData {
            val id = tag.getInt("id").orElse(0)
            var label = tag.getString("label").orElse("")
            // A missing key yields 0, so a tag without "hour" loads as hour 0, not the constructor
            // default of 6.
            var hour = tag.getInt("hour").orElse(0)
            var minute = tag.getInt("minute").orElse(0)
            var enabled = tag.getBoolean("enabled").orElse(false)
            var sound = AlarmSound.fromId(tag.getString("sound").orElse(""))
            
            return AlarmData(
            id = id,
            label = label,
            hour = hour,
            minute = minute,
            enabled = enabled,
            sound = sound
        )
        }
        
        fun default(id: Int): AlarmData {
            return AlarmData(id = id)
        }
    }
}
