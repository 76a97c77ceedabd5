/*
 * Prints the name of each public method of class_1937, inherited ones included, whose lowercased
 * name contains "rule".
 */
package com.solvafen.mixin;

import java.lang.reflect.Method;

import net.minecraft.class_1937;

public class Dump {
    public static void main(String[] args) {
        for (Method m : class_1937.class.getMethods()) {
            if (m.getName().toLowerCase().contains("rule")) {
                System.out.println(m.getName());
            }
        }
    }
}
