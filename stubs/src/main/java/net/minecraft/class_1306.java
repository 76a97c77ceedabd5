// Stand-in for the game's net.minecraft.world.entity.HumanoidArm (intermediary class_1306): a left or right arm.
package net.minecraft;

public enum class_1306 {
    LEFT,
    RIGHT;

    public static final class_1306 field_6182 = LEFT;
    public static final class_1306 field_6183 = RIGHT;
}
