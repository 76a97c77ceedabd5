// Stand-in for the game's net.minecraft.client.gui.components.AbstractWidget (intermediary class_339).
package net.minecraft;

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

    public class_2561 getMessage() {
        return message;
    }

    public void setMessage(class_2561 message) {
        this.message = message;
    }

    public boolean isHovered() {
        return hovered;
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

    /** updateWidgetNarration: the game's name. */
    protected void method_47399(class_6382 output) {
        updateWidgetNarration(output);
    }

    protected abstract void updateWidgetNarration(class_6382 output);
}
