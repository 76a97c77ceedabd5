// Stand-in for the game's net.minecraft.world.level.block.HorizontalDirectionalBlock (intermediary class_2383).
package net.minecraft;

import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Unlike the game's class, this stub adds no rotate or mirror handling.
 */
public abstract class class_2383 extends class_2248 {
    /** FACING */
    public static final EnumProperty<class_2350> field_11177 = class_2741.field_12481;

    protected class_2383(class_2251 properties) {
        super(properties);
    }
}
