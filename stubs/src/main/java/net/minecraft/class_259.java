// Stand-in for the game's net.minecraft.world.phys.shapes.Shapes (intermediary class_259).
package net.minecraft;

public final class class_259 {
    private class_259() {}

    private static final class_265 BLOCK = new class_265(0.0, 0.0, 0.0, 1.0, 1.0, 1.0);

    /** The full block. */
    public static class_265 method_1077() { return BLOCK; }
}
