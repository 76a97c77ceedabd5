/*
 * Calls method_58692 on the given class_2586, printing a line only if it returns.
 */
package com.solvafen

import net.minecraft.class_2586
import net.minecraft.class_7225

object CheckMethod {
    fun check(be: class_2586, provider: class_7225.class_7874) {
        be.method_58692(provider)
        println("Success!")
    }
}
