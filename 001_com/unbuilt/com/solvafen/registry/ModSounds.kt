/*
 * Registers three alarm sound events in the "digitalclock" namespace and exposes them as lateinit
 * fields, which throw if read before register() runs.
 */
package com.solvafen.registry

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_7923

object ModSounds {

    lateinit var ALARM_BEEP_CLASSIC: class_3414
    lateinit var ALARM_BEEP_DOUBLE: class_3414
    lateinit var ALARM_BEEP_ASCENDING: class_3414

    fun register() {
        ALARM_BEEP_CLASSIC = registerSound("alarm.beep_classic")
        ALARM_BEEP_DOUBLE = registerSound("alarm.beep_double")
        ALARM_BEEP_ASCENDING = registerSound("alarm.beep_ascending")
    }

    private fun registerSound(name: String): class_3414 {
        val loc = class_2960.method_60655("digitalclock", name)
        // Each event is registered under its own id, with 16f given as the range argument.
        return class_2378.method_10230(class_7923.field_41172, loc, class_3414.method_47909(loc, 16f))
    }
}
