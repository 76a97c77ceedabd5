// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking, over the shared payload
// table (NeoForge's NetworkRegistry stand-in).
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /**
     * Ignores the player: the payload goes on with no recipient, unlike Fabric API, which sends it
     * to that player alone.
     */
    public static void send(class_3222 player, class_8710 payload) {
        NetworkRegistry.send(NetworkRegistry.Flow.TO_CLIENT, payload);
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        NetworkRegistry.registerHandler(NetworkRegistry.Flow.TO_SERVER, type, (payload, context) -> {
            class_3222 player = (class_3222) context.player();
            handler.receive(payload, new Context() {
                @Override
                public MinecraftServer server() {
                    return player.method_37908().method_8503();
                }

                @Override
                public class_3222 player() {
                    return player;
                }
            });
        });
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
