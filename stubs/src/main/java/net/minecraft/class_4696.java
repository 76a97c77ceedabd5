// Stand-in for the game's net.minecraft.client.renderer.ItemBlockRenderTypes (intermediary class_4696).
package net.minecraft;

public class class_4696 {
    /** No block is given a layer of its own in the stand-in, so every block draws on the solid block sheet. */
    private static final class_1921 SOLID_BLOCK_SHEET =
            class_1921.method_23572(class_2960.method_60655("minecraft", "textures/atlas/blocks.png"));

    public static class_1921 method_23683(class_2680 state, boolean cull) {
        return SOLID_BLOCK_SHEET;
    }
}
