// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry; its types land in the shared
// payload table (NeoForge's NetworkRegistry stand-in).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry(NetworkRegistry.Flow.TO_SERVER);
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry(NetworkRegistry.Flow.TO_CLIENT);

    private final NetworkRegistry.Flow flow;

    private PayloadTypeRegistry(NetworkRegistry.Flow flow) {
        this.flow = flow;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /**
     * Returns nothing, unlike Fabric API, whose register hands back the registered payload type.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        NetworkRegistry.registerType(flow, type, codec);
    }
}
