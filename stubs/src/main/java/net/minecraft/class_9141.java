// Stand-in for the game's net.minecraft.network.codec.StreamDecoder (intermediary class_9141).
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buffer);
}
