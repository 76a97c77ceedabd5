// Stand-in for the game's net.minecraft.world.level.block.Blocks (intermediary class_2246): the game's own blocks.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /** The empty block; a level reads it where nothing is placed. */
    public static final class_2248 AIR = new class_2248(class_4970.class_2251.of().noOcclusion());
}
