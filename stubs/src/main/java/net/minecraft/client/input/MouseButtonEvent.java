// Stand-in for the game's net.minecraft.client.input.MouseButtonEvent (Mojang-only, 1.21.9+).
package net.minecraft.client.input;

/** A mouse button pressed at a point of the screen, in gui pixels. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) implements InputWithModifiers {
    public int button() {
        return buttonInfo.button();
    }
}
