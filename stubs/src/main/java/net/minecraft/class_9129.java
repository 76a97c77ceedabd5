// Stand-in for the game's net.minecraft.network.RegistryFriendlyByteBuf (intermediary class_9129): the byte buffer play payloads are encoded into.
package net.minecraft;

public class class_9129 extends class_2540 {
}
