// Stand-in for the game's net.minecraft.ChatFormatting (intermediary class_124): a text colour, shown by its name.
package net.minecraft;

public enum class_124 {
    GRAY
}
