// Stand-in for the game's net.minecraft.world.level.block.RenderShape (intermediary class_2464).
package net.minecraft;

public enum class_2464 {
    INVISIBLE,
    MODEL;

    public static final class_2464 field_11455 = INVISIBLE;
    public static final class_2464 field_11458 = MODEL;
}
