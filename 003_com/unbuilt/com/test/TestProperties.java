/*
 * Checks by reference equality whether method_63500 and then method_31710 hand back the receiver
 * or a new class_2251, printing true or false for each step.
 */
package com.test;

import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TestProperties {
    public static void main(String[] args) {
        // Test 1: Basic properties
        class_4970.class_2251 p1 = class_4970.class_2251.method_9637();
        class_4970.class_2251 p2 = p1.method_63500(
            class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("test", "test"))
        );
        
        System.out.println("p1 == p2: " + (p1 == p2));
        
        // Test 2: With mapColor
        class_4970.class_2251 p3 = p2.method_31710(class_3620.field_16009);
        // p3 is built from p2, not p1, so this compares consecutive steps of one chain.
        System.out.println("p2 == p3: " + (p2 == p3));
    }
}
