// Stand-in for the game's net.minecraft.network.protocol.common.custom.CustomPacketPayload (intermediary class_8710), with its Type (class_9154).
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> type();

    /** CustomPacketPayload.Type: the id a payload travels under. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
