// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    /**
     * Ignores the player, to whom NeoForge sends.
     */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        NetworkRegistry.send(NetworkRegistry.Flow.TO_CLIENT, payload);
    }
}
