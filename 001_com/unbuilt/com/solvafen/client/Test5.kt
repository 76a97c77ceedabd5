package com.solvafen.client

import net.minecraft.class_2960
import net.minecraft.class_4970
import net.minecraft.class_5321
import net.minecraft.class_7924

/**
 * Prints block settings and inspects their id field via reflection.
 */
fun main() {
    val p = class_4970.class_2251.method_9637()
    println(p)
    
    val key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("digitalclock", "digital_clock"))
    val p2 = p
    println("Are they same instance? ")
    
    // Check the settings' id field
    val field = class_4970.class_2251::class.java.getDeclaredField("id")
    field.isAccessible = true
    println("ID field value: ")
}
