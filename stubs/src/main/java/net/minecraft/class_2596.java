// Stand-in for the game's net.minecraft.network.protocol.Packet (intermediary class_2596).
package net.minecraft;

public interface class_2596<T> {
}
