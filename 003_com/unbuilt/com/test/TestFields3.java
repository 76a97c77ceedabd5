/*
 * After two static setup calls, chains seven calls onto method_9637's result, each on the previous
 * result, then prints the final object's declared fields whose values are class_5321 instances.
 */
package com.test;

import java.lang.reflect.Field;

import net.minecraft.class_155;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TestFields3 {
    public static void main(String[] args) throws Exception {
        // Bootstrap MC
        class_155.method_36208();
        class_2966.method_12851();
        
        // Full chain
        class_4970.class_2251 p = class_4970.class_2251.method_9637()
            .method_63500(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("test", "test")))
            .method_31710(class_3620.field_16009)
            .method_9629(2.5f, 6.0f)
            .method_9626(class_2498.field_11533)
            .method_9631(state -> 8)
            .method_22488()
            .method_50012(class_3619.field_15971);
            
        // Reached only if each chained call returned non-null, since a null would make the next
        // call throw NullPointerException; the lambda given to method_9631 yields 8 for any
        // argument.
        System.out.println("Properties chained!");
        
        // Print the fields
        for (Field f : class_4970.class_2251.class.getDeclaredFields()) {
            f.setAccessible(true);
            // Only p, the chain's last result, is inspected; if calls return fresh objects,
            // earlier ones are not shown.
            Object val = f.get(p);
            if (val instanceof class_5321) {
                System.out.println(f.getName() + " = " + val);
            }
        }
    }
}
