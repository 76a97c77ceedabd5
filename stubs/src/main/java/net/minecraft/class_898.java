// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (intermediary class_898).
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

/**
 * Finds an entity's renderer; the stand-in renders players only. The player renderer is made when first needed (the
 * game makes it when resources load, after the mods start), and Fabric API's layer callback runs for it then.
 */
public class class_898 {
    private class_1007 playerRenderer;

    public class_897<?> method_3953(class_1297 entity) {
        if (!(entity instanceof class_742)) return null;
        if (playerRenderer == null) {
            class_1007 renderer = new class_1007();
            LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper = new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends class_1309> void register(class_3887<T, ? extends class_591<T>> layer) {
                    renderer.method_4046((class_3887<class_742, class_591<class_742>>) (Object) layer);
                }
            };
            for (LivingEntityFeatureRendererRegistrationCallback listener : LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners()) {
                listener.registerRenderers(class_1299.PLAYER, renderer, helper, new class_5617.class_5618());
            }
            playerRenderer = renderer;
        }
        return playerRenderer;
    }
}
