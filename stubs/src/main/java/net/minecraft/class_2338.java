// Stand-in for the game's net.minecraft.core.BlockPos (intermediary class_2338): the position of a block.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 ZERO = new class_2338(0, 0, 0);
    public static final class_2338 field_10980 = ZERO;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** The neighbouring position on the given side. */
    public class_2338 relative(class_2350 direction) {
        return new class_2338(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ());
    }
}
