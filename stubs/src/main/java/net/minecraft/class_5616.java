// Stand-in for the game's net.minecraft.client.renderer.blockentity.BlockEntityRenderers (intermediary class_5616).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The one table of renderer providers by block-entity type (Fabric's BlockEntityRendererRegistry writes here too). */
public class class_5616 {
    static final Map<class_2591<?>, class_5614<?>> PROVIDERS = new HashMap<>();

    public static <T extends class_2586> void register(class_2591<? extends T> type, class_5614<T> provider) {
        PROVIDERS.put(type, provider);
    }
}
