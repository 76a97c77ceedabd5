// Stand-in for the game's net.minecraft.world.item.ItemDisplayContext (intermediary class_811): where an item is being drawn.
package net.minecraft;

public enum class_811 {
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    GUI,
    GROUND;

    public static final class_811 field_4323 = THIRD_PERSON_LEFT_HAND;
    public static final class_811 field_4320 = THIRD_PERSON_RIGHT_HAND;
    public static final class_811 field_4321 = FIRST_PERSON_LEFT_HAND;
    public static final class_811 field_4322 = FIRST_PERSON_RIGHT_HAND;
    public static final class_811 field_4317 = GUI;
    public static final class_811 field_4318 = GROUND;
}
