// Stand-in for the game's net.minecraft.client.input.InputWithModifiers (Mojang-only, 1.21.9+).
package net.minecraft.client.input;

/** A key or mouse-button input with its modifier keys; the mod only receives it. */
public interface InputWithModifiers {
}
