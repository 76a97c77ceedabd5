/*
 * Builds a class_2251 instance, prints it, passes it a class_5321 value built from "digitalclock"
 * and "digital_clock", then opens its declared id field reflectively.
 */
package com.solvafen.client

import net.minecraft.class_2960
import net.minecraft.class_4970
import net.minecraft.class_5321
import net.minecraft.class_7924

fun main() {
    val s = class_4970.class_2251.method_9637()
    println(s)

    s.method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("digitalclock", "digital_clock")))

    println("Are they same instance? ")

    // look up the private id field reflectively
    val idField = class_4970.class_2251::class.java.getDeclaredField("id")
    // Reading the private field would otherwise throw IllegalAccessException; getDeclaredField
    // throws NoSuchFieldException if class_2251 itself declares no id.
    idField.isAccessible = true
    println("ID field value: ")
}
