/*
 * Bootstraps the game, then writes the full signature of every method declared on class_2586 to a
 * text file, one per line.
 */
package com.solvafen.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_155
import net.minecraft.class_2586
import net.minecraft.class_2966

@Environment(EnvType.CLIENT)
object CheckMethodClient {
    @JvmStatic
    fun main(args: Array<String>) {
        // Bootstrap the game before touching its classes
        class_155.method_36208()
        class_2966.method_12851()

        val methods = class_2586::class.java.declaredMethods
        // The relative path resolves against the working directory, any existing file is
        // overwritten, and use closes the writer even if a write throws.
        java.io.File("blockentity_methods.txt").printWriter().use { out ->
            methods.forEach { out.println(it.toString()) }
        }
    }
}
