// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the one table of play payloads,
// shared by NeoForge's PayloadRegistrar and Fabric API's PayloadTypeRegistry / Play networking, and the record of packets sent.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    /** Which side receives a payload. */
    public enum Flow { TO_SERVER, TO_CLIENT }

    /** A payload type with the codec it travels through and the handlers of the receiving side (one per API that registered one). */
    public static final class Entry<T extends class_8710> {
        public class_9139<? super class_9129, T> codec;
        public final List<IPayloadHandler<T>> handlers = new ArrayList<>();
    }

    /** A packet sent: its flow, its payload and its encoded bytes (the one player on each side receives it). */
    public record Sent(Flow flow, class_8710 payload, class_9129 bytes) {}

    public static final Map<Flow, Map<class_2960, Entry<?>>> PAYLOADS = Map.of(
            Flow.TO_SERVER, new LinkedHashMap<>(), Flow.TO_CLIENT, new LinkedHashMap<>());
    public static final List<Sent> SENT = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> Entry<T> entry(Flow flow, class_8710.class_9154<T> type) {
        return (Entry<T>) PAYLOADS.get(flow).computeIfAbsent(type.id(), id -> new Entry<T>());
    }

    public static <T extends class_8710> void registerType(Flow flow, class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        Entry<T> entry = entry(flow, type);
        if (entry.codec != null && entry.codec != codec) throw new IllegalStateException("Payload type " + type.id() + " is already registered with another codec");
        entry.codec = codec;
    }

    public static <T extends class_8710> void registerHandler(Flow flow, class_8710.class_9154<T> type, IPayloadHandler<T> handler) {
        entry(flow, type).handlers.add(handler);
    }

    @SuppressWarnings("unchecked")
    public static void send(Flow flow, class_8710 payload) {
        Entry<?> entry = PAYLOADS.get(flow).get(payload.type().id());
        if (entry == null || entry.codec == null) throw new IllegalStateException("Unregistered payload " + payload.type().id() + " (" + flow + ")");
        class_9129 bytes = new class_9129();
        ((class_9139<? super class_9129, class_8710>) entry.codec).encode(bytes, payload);
        SENT.add(new Sent(flow, payload, bytes));
    }
}
