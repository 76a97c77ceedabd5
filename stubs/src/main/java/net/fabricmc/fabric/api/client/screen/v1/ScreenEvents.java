// Stand-in for Fabric API's net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Screen events: AFTER_INIT for every screen, and per-screen events that a listener registers on a screen it was
 * given. As in Fabric, a screen's own events start empty each time the screen is initialised.
 */
public final class ScreenEvents {
    private ScreenEvents() {
    }

    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private static final Map<class_437, Map<String, Event<?>>> PER_SCREEN = new WeakHashMap<>();

    /** Called when the screen has been drawn, each frame. */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return of(screen, "afterRender");
    }

    @SuppressWarnings("unchecked")
    static <T> Event<T> of(class_437 screen, String name) {
        return (Event<T>) PER_SCREEN.computeIfAbsent(screen, s -> new HashMap<>()).computeIfAbsent(name, n -> new Event<T>());
    }

    /** The game's part, at the end of Screen.init(Minecraft, int, int): drops the screen's events, then AFTER_INIT. */
    public static void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight) {
        PER_SCREEN.remove(screen);
        for (AfterInit listener : AFTER_INIT.listeners()) listener.afterInit(client, screen, scaledWidth, scaledHeight);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 graphics, int mouseX, int mouseY, float tickDelta);
    }
}
