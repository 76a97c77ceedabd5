// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (intermediary class_898).
package net.minecraft;

/** Finds an entity's renderer; the stand-in renders players only. */
public class class_898 {
    private final class_1007 playerRenderer = new class_1007();

    public class_897<?> method_3953(class_1297 entity) {
        return entity instanceof class_742 ? playerRenderer : null;
    }
}
