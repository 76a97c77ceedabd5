// Stand-in for the game's net.minecraft.client.resources.model.BakedModel (intermediary class_1087).
package net.minecraft;

/** A baked model; the stand-in loads no model files, so a model has no quads to draw. */
public class class_1087 {
}
