// Stand-in for the game's net.minecraft.client.gui.narration.NarrationElementOutput (intermediary class_6382).
package net.minecraft;

/** Where a widget tells the narrator about itself; the mod adds nothing to it. */
public interface class_6382 {
}
