// Stand-in for the game's net.minecraft.client.DeltaTracker (intermediary class_9779).
package net.minecraft;

/** How far the frame being drawn lies between the last game tick and the next (0 to 1). */
public interface class_9779 {
    float getGameTimeDeltaPartialTick(boolean ignoreFreeze);
}
