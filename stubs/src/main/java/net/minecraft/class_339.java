// Stand-in for the game's net.minecraft.client.gui.components.AbstractWidget (intermediary class_339).
package net.minecraft;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * A widget on a screen: its box, its message, and whether the mouse is over it. The screen
 * draws it each frame; the widget then draws its contents.
 */
public abstract class class_339 {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private class_2561 message;
    private boolean hovered;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void setMessage(class_2561 message) {
        this.message = message;
    }

    public boolean isHovered() {
        return hovered;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** A left click inside the widget is its click: onClick, and the screen then focuses it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0 || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick(event, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    /** A key the focused widget may take; the plain widget takes none. */
    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    /** A character the focused widget may take; the plain widget takes none. */
    public boolean charTyped(CharacterEvent event) {
        return false;
    }

    /** The screen's call each frame: notes whether the mouse is over the widget, then draws it. */
    public void extractRenderState(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget: the game's name for drawing the contents. */
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void extractContents(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(class_6382 output);
}
