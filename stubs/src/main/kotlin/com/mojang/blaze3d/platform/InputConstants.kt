// Stand-in for the game's com.mojang.blaze3d.platform.InputConstants (intermediary class_3675), Mojang-named qualifier.
package com.mojang.blaze3d.platform

/**
 * Mojang code writes InputConstants.Type and InputConstants.KEY_R; Kotlin cannot reach a nested
 * class through a typealias, so the Mojang name is this holder over class_3675.
 */
class InputConstants private constructor() {
    typealias Type = net.minecraft.class_3675.class_307

    companion object {
        const val KEY_R: Int = net.minecraft.class_3675.KEY_R
    }
}
