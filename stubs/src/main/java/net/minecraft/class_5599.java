// Stand-in for the game's net.minecraft.client.model.geom.EntityModelSet (intermediary class_5599).
package net.minecraft;

/** The baked entity-model layers; the stand-in has no model files, so it holds none. */
public class class_5599 {
}
