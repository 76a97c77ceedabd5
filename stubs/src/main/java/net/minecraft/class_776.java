// Stand-in for the game's net.minecraft.client.renderer.block.BlockRenderDispatcher (intermediary class_776).
package net.minecraft;

public class class_776 {
    /**
     * This builds its own shaper and renderer, whereas the game's constructor is given them.
     */
    private final class_773 blockModelShaper = new class_773(new class_1092());
    private final class_778 modelRenderer = new class_778();

    public class_773 method_3351() {
        return blockModelShaper;
    }

    public class_778 method_3350() {
        return modelRenderer;
    }
}
