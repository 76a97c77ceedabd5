package com.solvafen.mixin;

import net.minecraft.class_1937;

/**
 * Calls method_3767 on method_8503's result only when method_8608 on the level is false.
 */
public class TestJava {
    public static void test(class_1937 level) {
        if (!level.method_8608()) {
            level.method_8503().method_3767();
        }
    }
}
