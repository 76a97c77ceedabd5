// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback:
// adds layers to living-entity renderers when they are made.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>();

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?> entityRenderer,
                           RegistrationHelper registrationHelper, class_5617.class_5618 context);

    /** Adds a layer to the renderer being made. */
    interface RegistrationHelper {
        <T extends class_1309> void register(class_3887<T, ? extends class_591<T>> layer);
    }
}
