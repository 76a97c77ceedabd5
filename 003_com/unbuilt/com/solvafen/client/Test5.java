/*
 * Builds a class_4970.class_2251 with method_9637, prints its field named "id" by reflection, then
 * calls method_63500 with null.
 */
package com.solvafen.client;

import java.lang.reflect.Field;

@net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
public class Test5 {
    
    public static void main(String[] args) throws Exception {
        net.minecraft.class_4970.class_2251 p = net.minecraft.class_4970.class_2251.method_9637();
        // The lookup uses p's runtime class; if that class has no field named "id",
        // NoSuchFieldException leaves main.
        Field idField = p.getClass().getDeclaredField("id");
        idField.setAccessible(true);
        // Before setting
        System.out.println("Id before: " + idField.get(p));
        
        // Apply setId with null
        p.method_63500(null);
    }
}
