// Stand-in for the game's net.minecraft.server.network.Filterable (intermediary class_9262): a text and its chat-filtered form.
package net.minecraft.server.network;

import java.util.Optional;

public record Filterable<T>(T raw, Optional<T> filtered) {
    /** Nothing filtered out. */
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value, Optional.empty());
    }
}
