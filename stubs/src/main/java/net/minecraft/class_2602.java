// Stand-in for the game's net.minecraft.network.protocol.game.ClientGamePacketListener (intermediary class_2602).
package net.minecraft;

public interface class_2602 {
}
