// Stand-in for the game's net.minecraft.world.InteractionHand (intermediary class_1268): the hand an item is used with.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND,
    OFF_HAND;

    public static final class_1268 field_5808 = MAIN_HAND;
    public static final class_1268 field_5810 = OFF_HAND;
}
