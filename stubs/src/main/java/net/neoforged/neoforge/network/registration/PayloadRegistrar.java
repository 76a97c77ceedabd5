// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** The network version is not checked (one game talks to itself), so the registrar keeps none. */
public class PayloadRegistrar {
    /**
     * Ignores the version, which NeoForge keeps in the returned registrar.
     */
    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar();
    }

    public <T extends class_8710> PayloadRegistrar playToServer(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.registerType(NetworkRegistry.Flow.TO_SERVER, type, codec);
        NetworkRegistry.registerHandler(NetworkRegistry.Flow.TO_SERVER, type, handler);
        return this;
    }

    public <T extends class_8710> PayloadRegistrar playToClient(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.registerType(NetworkRegistry.Flow.TO_CLIENT, type, codec);
        NetworkRegistry.registerHandler(NetworkRegistry.Flow.TO_CLIENT, type, handler);
        return this;
    }
}
