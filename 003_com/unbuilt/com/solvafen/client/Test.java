/*
 * Prints each method declared on class_10515 using Method.toString, then walks its member classes,
 * printing each one's name followed by its own declared methods indented two spaces.
 */
package com.solvafen.client;

import java.lang.reflect.Method;

/**
 * Prints the declared methods and inner classes of class_10515.
 */
@net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
public class Test {
    
    public static void main(String[] args) {
        System.out.println("SpecialModelRenderer methods:");
        for (Method m : net.minecraft.class_10515.class.getDeclaredMethods()) {
            System.out.println(m);
        }
        
        System.out.println("Inner classes:");
        // Only directly declared member classes appear; deeper nesting is not walked.
        for (Class<?> c : net.minecraft.class_10515.class.getDeclaredClasses()) {
            System.out.println(c.getName());
            for (Method m : c.getDeclaredMethods()) {
                System.out.println("  " + m);
            }
        }
    }
}
