// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRendererProvider (intermediary class_5617).
package net.minecraft;

/** Makes an entity renderer. */
public interface class_5617 {
    /** EntityRendererProvider.Context: what renderers are made with (the stand-in's need nothing from it). */
    final class class_5618 {
    }
}
