// Stand-in for the game's net.minecraft.client.input.CharacterEvent (Mojang name; the mod never names it).
package net.minecraft.client.input;

/** A character typed (its code point) with the modifier keys held. */
public record CharacterEvent(int codepoint, int modifiers) {
}
