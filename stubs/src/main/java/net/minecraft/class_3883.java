// Stand-in for the game's net.minecraft.client.renderer.entity.RenderLayerParent (intermediary class_3883).
package net.minecraft;

/** A renderer that carries layers: gives them its model. */
public interface class_3883<T, M> {
    M method_4038();
}
