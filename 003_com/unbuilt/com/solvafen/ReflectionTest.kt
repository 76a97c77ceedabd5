/*
 * Prints each method declared directly on class_2586 to standard output as return type, name and
 * comma-separated parameter types, all as simple names.
 */
package com.solvafen

import net.minecraft.class_2586

/**
 * Reflection 測試
 * 用於查詢 BlockEntity 方法並輸出到控制台
 */
object ReflectionTest {
    @JvmStatic
    fun main(args: Array<String>) {
        val targetClass = class_2586::class.java
        val methods = targetClass.declaredMethods

        // 將方法輸出到控制台
        methods.forEach { method ->
            println("${method.returnType.simpleName} ${method.name}(${method.parameterTypes.joinToString { it.simpleName }})")
        }
    }
}
