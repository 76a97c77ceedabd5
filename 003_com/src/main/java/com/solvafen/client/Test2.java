/*
 * Lists each method declared directly on class_4970.class_2251, printing its name and parameter
 * count, then one indented line per parameter type's binary name.
 */
package com.solvafen.client;

import java.lang.reflect.Method;

/**
 * Prints the declared methods of BlockBehaviour.Properties with their parameter types.
 */
@net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
public class Test2 {
    
    public static void main(String[] args) {
        System.out.println("BlockBehaviour.Properties methods:");
        // getDeclaredMethods includes private methods but not inherited ones, in no guaranteed
        // order.
        for (Method m : net.minecraft.class_4970.class_2251.class.getDeclaredMethods()) {
            System.out.println(m.getName() + " " + m.getParameterCount());
            for (Class<?> pt : m.getParameterTypes()) {
                System.out.println("  arg: " + pt.getName());
            }
        }
    }
}
