// Stand-in for the game's net.minecraft.server.network.Filterable (intermediary class_9262): a text as written
// (the stand-in filters nothing, so it keeps no filtered form).
package net.minecraft.server.network;

public record Filterable<T>(T raw) {
    /** Nothing filtered out. */
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value);
    }
}
