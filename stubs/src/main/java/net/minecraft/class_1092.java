// Stand-in for the game's net.minecraft.client.resources.model.ModelManager (intermediary class_1092).
package net.minecraft;

public class class_1092 {
    /** No model files are loaded, so every location resolves to the missing model, as the game does for unknown ones. */
    private final class_1087 missingModel = new class_1087();

    public class_1087 method_4742(class_1091 location) {
        return missingModel;
    }
}
