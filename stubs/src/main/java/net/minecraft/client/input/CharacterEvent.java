// Stand-in for the game's net.minecraft.client.input.CharacterEvent (Mojang name; the mod never names it).
package net.minecraft.client.input;

/** A character typed: its code point. */
public record CharacterEvent(int codepoint) {
}
