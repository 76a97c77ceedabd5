/*
 * Prints the return type, name and parameter types of each method declared directly on class_2586,
 * one per line.
 */
package com.solvafen

import net.minecraft.class_2586

object ReflectionTest {
    @JvmStatic
    fun main(args: Array<String>) {
        val clazz = class_2586::class.java
        for (m in clazz.declaredMethods) {
            println("${m.returnType.simpleName} ${m.name}(${m.parameterTypes.joinToString { it.simpleName }})")
        }
    }
}
