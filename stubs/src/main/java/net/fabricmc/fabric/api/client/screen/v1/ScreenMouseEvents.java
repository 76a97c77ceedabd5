// Stand-in for Fabric API's net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;
import net.minecraft.client.input.MouseButtonEvent;

/** Per-screen mouse events (reset with the screen's other events at each init). */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    /** Asked before the screen gets a mouse click; a listener returning false keeps the click from the screen. */
    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return ScreenEvents.of(screen, "allowMouseClick");
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, MouseButtonEvent click);
    }
}
