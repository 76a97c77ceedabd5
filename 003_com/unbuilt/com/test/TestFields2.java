/*
 * After two static setup calls, derives p2 from a fresh class_2251 through method_63500, reports
 * whether p2 is p, and prints p2's declared fields holding a class_5321.
 */
package com.test;

import java.lang.reflect.Field;

import net.minecraft.class_155;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TestFields2 {
    public static void main(String[] args) throws Exception {
        // Bootstrap MC
        class_155.method_36208();
        class_2966.method_12851();
        
        // Test 1: Basic properties
        class_4970.class_2251 p = class_4970.class_2251.method_9637();
        class_4970.class_2251 p2 = p.method_63500(
            class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("test", "test"))
        );
        
        // == compares identity, so true means method_63500 returned the object it was called on
        // rather than a new one.
        System.out.println("p == p2: " + (p == p2));
        
        // Print the fields
        for (Field f : class_4970.class_2251.class.getDeclaredFields()) {
            f.setAccessible(true);
            Object val = f.get(p2);
            // Null values fail instanceof, so unset fields print nothing.
            if (val instanceof class_5321) {
                System.out.println(f.getName() + " = " + val);
            }
        }
    }
}
