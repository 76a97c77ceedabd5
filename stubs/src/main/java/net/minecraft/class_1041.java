// Stand-in for the game's com.mojang.blaze3d.platform.Window (intermediary class_1041).
package net.minecraft;

/** The game window, reduced to its size in gui pixels. */
public class class_1041 {
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public class_1041(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
