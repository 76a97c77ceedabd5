/*
 * Prints class_10515's declared method signatures, then each member class name with its methods
 * indented two spaces, with no heading lines.
 */
package com.solvafen.client;

import java.lang.reflect.Method;

@net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
public class Test3 {
    
    public static void main(String[] args) {
        for (Method m : net.minecraft.class_10515.class.getDeclaredMethods()) {
            System.out.println(m);
        }
        // Inherited methods of member classes are left out, since getDeclaredMethods is used.
        for (Class<?> c : net.minecraft.class_10515.class.getDeclaredClasses()) {
            System.out.println(c.getName());
            for (Method m : c.getDeclaredMethods()) {
                System.out.println("  " + m);
            }
        }
    }
}
