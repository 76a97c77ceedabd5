// Stand-in for the game's net.minecraft.client.gui.screens.Screen (intermediary class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * A screen: a size and the widgets it shows (its title is not shown). The client opens it through
 * Minecraft.setScreen, which calls method_25423 (init with the client and size); each frame the
 * game calls method_25420 (background) and then method_25394 (render), which draws the widgets.
 */
public abstract class class_437 {
    protected class_310 minecraft;
    public int width;
    public int height;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
    }

    /** The widgets on the screen, in the order added; the host presses buttons through it. */
    public List<class_339> children() {
        return children;
    }

    /** init(Minecraft, width, height): the client opens the screen at this size. */
    public void method_25423(class_310 minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        clearWidgets();
        method_25426();
        // Fabric API's hook at the end of init.
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.afterInit(minecraft, this, width, height);
    }

    /** init(): the game's name. */
    protected void method_25426() {
        init();
    }

    /** Adds the screen's widgets; the plain screen has none. */
    protected void init() {
    }

    protected <T extends class_339> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        children.clear();
    }

    public class_339 getFocused() {
        return focused;
    }

    public void setFocused(class_339 widget) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = widget;
        if (widget != null) {
            widget.setFocused(true);
        }
    }

    /** A click goes to the first widget that takes it, which then has the focus. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (class_339 widget : children) {
            if (widget.mouseClicked(event, doubleClick)) {
                setFocused(widget);
                return true;
            }
        }
        return false;
    }

    /** Escape closes the screen (onClose); any other key goes to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.keyPressed(event);
    }

    /** A typed character goes to the focused widget. */
    public boolean charTyped(CharacterEvent event) {
        return focused != null && focused.charTyped(event);
    }

    /** renderBackground: the game's name. */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
    }

    /** The backdrop behind the screen: the plain screen dims the world. */
    public void extractBackground(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0x80000000);
    }

    /** render: the game's name. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Draws the widgets. */
    public void extractRenderState(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : List.copyOf(children)) {
            widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Whether a single-player game pauses while the screen is open. */
    public boolean isPauseScreen() {
        return true;
    }

    /** onClose: the game's name, called when the player closes the screen (Escape). */
    public void method_25419() {
        onClose();
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    /** removed: called by the client when another screen (or none) replaces this one. */
    public void method_25432() {
    }
}
