/*
 * Prints the name and type of every public field of PlayerModel, then the name of every public
 * method, as a standalone program that inspects the class by reflection.
 */
package com.solvafen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.model.player.PlayerModel;

public class TestReflection {
    public static void main(String[] args) {
        System.out.println("Fields:");
        for (Field f : PlayerModel.class.getFields()) {
            System.out.println(f.getName() + " type: " + f.getType().getName());
        }
        System.out.println("Methods:");
        for (Method m : PlayerModel.class.getMethods()) {
            System.out.println(m.getName());
        }
    }
}
