/*
 * Calls two static setup methods, then writes the full toString form of each method declared on
 * class_2586, one per line, to blockentity_methods.txt.
 */
package com.solvafen.client

import java.io.File

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_155
import net.minecraft.class_2586
import net.minecraft.class_2966

/**
 * Client-side 版本的 Method 檢查工具
 */
@Environment(EnvType.CLIENT)
object CheckMethodClient {
    @JvmStatic
    fun main(args: Array<String>) {
        // Client-side 需要手動初始化 Minecraft 的類型註冊表
        class_155.method_36208()
        class_2966.method_12851()
        
        val methods = class_2586::class.java.declaredMethods
        
        // The path is relative to the working directory, and use closes the writer even if writing
        // throws.
        File("blockentity_methods.txt").printWriter().use { out ->
            for (m in methods) {
                out.println(m.toString())
            }
        }
    }
}
