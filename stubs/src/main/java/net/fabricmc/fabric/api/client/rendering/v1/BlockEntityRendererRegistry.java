// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;
import net.minecraft.class_5616;

/** Registers into the game's one table, BlockEntityRenderers. */
public final class BlockEntityRendererRegistry {
    private BlockEntityRendererRegistry() {
    }

    public static <E extends class_2586> void register(class_2591<? extends E> type, class_5614<E> provider) {
        class_5616.register(type, provider);
    }
}
