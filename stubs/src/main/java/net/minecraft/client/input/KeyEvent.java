// Stand-in for the game's net.minecraft.client.input.KeyEvent (Mojang name; the mod never names it).
package net.minecraft.client.input;

/** A key pressed: its GLFW key code (256 Escape, 259 Backspace). */
public record KeyEvent(int key) implements InputWithModifiers {
}
