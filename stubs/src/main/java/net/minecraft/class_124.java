// Stand-in for the game's net.minecraft.ChatFormatting (intermediary class_124): a text colour, by its RGB value.
package net.minecraft;

public enum class_124 {
    GRAY(0xAAAAAA);

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    /** getColor: the RGB value. */
    public Integer getColor() {
        return color;
    }
}
