// Stand-in for the game's net.minecraft.client.Minecraft (intermediary class_310).
package net.minecraft;

/**
 * The client: one instance, made by the host. It holds the local player, the client level, the
 * font, the options, the window, the sound manager and the open screen. The host fills
 * field_1724 (player) and level when the game starts.
 */
public class class_310 {
    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    public class_638 level;
    /** font */
    public final class_327 field_1772 = new class_327();
    /** options */
    public final class_315 field_1690 = new class_315();
    /** The open screen, or null. */
    public class_437 screen;

    private final class_1041 window = new class_1041(854, 480);
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderer = new class_776();
    private final class_824 blockEntityRenderDispatcher = new class_824(blockRenderer);
    private final class_5599 entityModels = new class_5599();
    private final class_898 entityRenderDispatcher = new class_898();

    public class_310() {
        instance = this;
    }

    public static class_310 getInstance() {
        return instance;
    }

    public static class_310 method_1551() {
        return getInstance();
    }

    public class_746 getPlayer() {
        return field_1724;
    }

    public class_327 getFont() {
        return field_1772;
    }

    public class_315 getOptions() {
        return field_1690;
    }

    public class_1041 getWindow() {
        return window;
    }

    public class_1144 getSoundManager() {
        return soundManager;
    }

    /** getBlockRenderer */
    public class_776 method_1541() {
        return blockRenderer;
    }

    /** getBlockEntityRenderDispatcher */
    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels */
    public class_5599 method_31974() {
        return entityModels;
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /**
     * Closes the open screen (if any) and opens the given one at the window's gui size; null
     * leaves no screen open.
     */
    public void setScreen(class_437 screen) {
        if (this.screen != null) {
            this.screen.method_25432();
        }
        this.screen = screen;
        if (screen != null) {
            screen.method_25423(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The host runs the game on one thread, so a task handed over runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
