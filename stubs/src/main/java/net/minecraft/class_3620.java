// Stand-in for the game's net.minecraft.world.level.material.MapColor (intermediary class_3620): a block's colour on maps.
package net.minecraft;

public class class_3620 {
    public static final class_3620 COLOR_BLACK = new class_3620(0x191919);

    public final int col;

    public class_3620(int col) {
        this.col = col;
    }
}
