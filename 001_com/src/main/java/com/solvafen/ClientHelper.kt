/*
 * Nullable hook the clock block calls to open a screen; null skips it.
 */
package com.solvafen

import com.solvafen.data.ClockData

import net.minecraft.class_2338

object ClientHelper {
    var openClockScreen: ((class_2338, ClockData) -> Unit)? = null
}
