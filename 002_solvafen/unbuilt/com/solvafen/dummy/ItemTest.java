/*
 * Builds a class_1792.class_1793 instance and calls method_63685 and method_63687 on it,
 * discarding both results.
 */
package com.solvafen.dummy;

import net.minecraft.class_1792;

public class ItemTest {
    public void test() {
        class_1792.class_1793 settings = new class_1792.class_1793();
        settings.method_63685();
        settings.method_63687();
    }
}
