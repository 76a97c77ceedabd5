// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

/** One layer of the HUD, drawn every frame while the player is in the world. */
@FunctionalInterface
public interface HudElement {
    void render(class_332 graphics, class_9779 deltaTracker);
}
