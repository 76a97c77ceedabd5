// Stand-in for the game's net.minecraft.client.renderer.block.BlockModelShaper (intermediary class_773).
package net.minecraft;

public class class_773 {
    private final class_1092 modelManager;

    public class_773(class_1092 modelManager) {
        this.modelManager = modelManager;
    }

    public static class_1091 method_3340(class_2680 state) {
        return new class_1091(state);
    }

    public class_1092 method_3333() {
        return modelManager;
    }

    /**
     * This asks the model manager on every call, whereas the game reads a per-state cache filled
     * on reload.
     */
    public class_1087 method_3335(class_2680 state) {
        return modelManager.method_4742(method_3340(state));
    }
}
