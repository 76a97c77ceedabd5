/*
 * Registers three alarm beep sound events under the digitalclock namespace and keeps them in
 * lateinit fields. register must run before any field is read, or access throws
 * UninitializedPropertyAccessException.
 */
package com.solvafen.registry

import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.sounds.SoundEvent

object ModSounds {
    lateinit var ALARM_BEEP_CLASSIC:   SoundEvent
    lateinit var ALARM_BEEP_DOUBLE:    SoundEvent
    lateinit var ALARM_BEEP_ASCENDING: SoundEvent

    fun register() {
        ALARM_BEEP_CLASSIC   = registerSound("alarm.beep_classic")
        ALARM_BEEP_DOUBLE    = registerSound("alarm.beep_double")
        ALARM_BEEP_ASCENDING = registerSound("alarm.beep_ascending")
    }

    private fun registerSound(name: String): SoundEvent {
        val loc = Identifier.fromNamespaceAndPath("digitalclock", name)
        // Each event has a fixed audible range of 16 blocks.
        return Registry.register(
            BuiltInRegistries.SOUND_EVENT,
            loc,
            SoundEvent.createFixedRangeEvent(loc, 16f)
        )
    }
}
