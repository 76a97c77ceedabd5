// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderer (intermediary class_897).
package net.minecraft;

/** Draws one kind of entity. */
public abstract class class_897<T extends class_1297> {
}
