/*
 * Runs two static setup calls, then passes a constructor reference for a minimal class_2248
 * subclass to class_4970.method_54094 and reports whether it returned.
 */
package com.test;

import net.minecraft.class_155;
import net.minecraft.class_2248;
import net.minecraft.class_2966;
import net.minecraft.class_4970;

public class TestCodec {
    static class MyBlock extends class_2248 {
        public MyBlock(class_4970.class_2251 s) { super(s); }
    }
    
    public static void main(String[] args) throws Exception {
        // Bootstrap Minecraft
        class_155.method_36208();
        class_2966.method_12851();
        
        System.out.println("Calling simpleCodec...");
        // Call the static method
        class_4970.method_54094(MyBlock::new);
        // Reached only if method_54094 returns normally; any exception propagates out of main.
        System.out.println("Codec created!");
    }
}
