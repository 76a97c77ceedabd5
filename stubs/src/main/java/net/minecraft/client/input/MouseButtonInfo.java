// Stand-in for the game's net.minecraft.client.input.MouseButtonInfo (Mojang-only, 1.21.9+).
package net.minecraft.client.input;

/** Which mouse button (0 left, 1 right, 2 middle). */
public record MouseButtonInfo(int button) {
}
