/*
 * Loads a class by its string name and prints the return type and parameter types of every
 * declared method named setId.
 */
package com.test;

import java.lang.reflect.Method;
import java.util.Arrays;

public class TestReflection2 {
    public static void main(String[] args) throws Exception {
        // ClassNotFoundException leaves main if no class by this name is present at runtime.
        Class<?> propertiesClass = Class.forName("net.minecraft.world.level.block.state.BlockBehaviour$Properties");
        
        for (Method m : propertiesClass.getDeclaredMethods()) {
            if (m.getName().equals("setId")) {
                System.out.println(m.getName() + " -> " + m.getReturnType().getName() + " taking " + Arrays.toString(m.getParameterTypes()));
            }
        }
    }
}
