// Stand-in for the game's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (intermediary class_824).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Renders block entities with the renderers made from the providers registered in BlockEntityRenderers. */
public class class_824 {
    private final class_5614.class_5615 context;
    private final Map<class_2591<?>, class_827<?>> renderers = new HashMap<>();

    public class_824(class_776 blockRenderDispatcher) {
        this.context = new class_5614.class_5615(blockRenderDispatcher);
    }

    /**
     * render: what the level renderer calls for each block entity in view, the pose already moved to its position.
     * The stand-in level has no light engine: every place is lit full (sky 15, block 15). False when its type has no renderer.
     */
    public <E extends class_2586> boolean method_3555(E blockEntity, float partialTick, class_4587 poseStack, class_4597 bufferSource) {
        if (blockEntity.method_10997() == null) return false;
        return method_23077(blockEntity, poseStack, bufferSource, 15 << 20 | 15 << 4, class_4608.field_21444);
    }

    /** Draws the block entity with its type's renderer; false when its type has none. */
    @SuppressWarnings("unchecked")
    public <E extends class_2586> boolean method_23077(E blockEntity, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_827<E> renderer = (class_827<E>) renderers.computeIfAbsent(blockEntity.method_11017(), type -> {
            class_5614<?> provider = class_5616.PROVIDERS.get(type);
            return provider == null ? null : provider.create(context);
        });
        if (renderer == null) return false;
        renderer.method_3569(blockEntity, 0.0f, poseStack, bufferSource, packedLight, packedOverlay);
        return true;
    }
}
