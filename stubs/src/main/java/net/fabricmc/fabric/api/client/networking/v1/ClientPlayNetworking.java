// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking, over the shared payload
// table (NeoForge's NetworkRegistry stand-in).
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static void send(class_8710 payload) {
        NetworkRegistry.send(NetworkRegistry.Flow.TO_SERVER, payload);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        NetworkRegistry.registerHandler(NetworkRegistry.Flow.TO_CLIENT, type,
                (payload, context) -> handler.receive(payload, class_310::getInstance));
        // Always returns true. Fabric's registerGlobalReceiver returns false when the type already
        // has a global receiver.
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
