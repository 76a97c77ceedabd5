// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry (1.21.1 API).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

/** Items drawn by code instead of a baked model: one renderer per item. */
public final class BuiltinItemRendererRegistry {
    public static final BuiltinItemRendererRegistry INSTANCE = new BuiltinItemRendererRegistry();

    private final Map<class_1792, DynamicItemRenderer> renderers = new HashMap<>();

    private BuiltinItemRendererRegistry() {
    }

    public void register(class_1935 item, DynamicItemRenderer renderer) {
        if (renderers.putIfAbsent(item.asItem(), renderer) != null) {
            throw new IllegalArgumentException("Item " + item.asItem() + " already has a builtin renderer!");
        }
    }

    /** The item's renderer, or null when its baked model draws it. */
    public DynamicItemRenderer get(class_1935 item) {
        return renderers.get(item.asItem());
    }

    @FunctionalInterface
    public interface DynamicItemRenderer {
        void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);
    }
}
