// Stand-in for the game's net.minecraft.world.level.material.MapColor (intermediary class_3620): a block's colour on maps
// (the stand-in draws no maps, so it keeps no colour value).
package net.minecraft;

public class class_3620 {
    public static final class_3620 COLOR_BLACK = new class_3620();

    private class_3620() {
    }
}
