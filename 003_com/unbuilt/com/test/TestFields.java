package com.test;

import java.lang.reflect.Field;

import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TestFields {
    public static void main(String[] args) throws Exception {
        // Test 1: Basic properties
        class_4970.class_2251 p = class_4970.class_2251.method_9637();
        class_4970.class_2251 p2 = p.method_63500(
            class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("test", "test"))
        );
        
        // Print the fields
        for (Field f : class_4970.class_2251.class.getDeclaredFields()) {
            // Without this, reading a private field throws IllegalAccessException.
            f.setAccessible(true);
            // For static fields the p2 argument is ignored and the shared value is read;
            // inherited fields are not listed.
            Object val = f.get(p2);
            System.out.println(f.getName() + " = " + val);
        }
    }
}
