// Stand-in for the game's net.minecraft.core.Registry (intermediary class_2378): maps ids to values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();

    public static <V, T extends V> T register(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        return value;
    }

    public static <V, T extends V> T register(class_2378<V> registry, class_5321<V> key, T value) {
        return register(registry, key.location(), value);
    }

    /** The value registered under id, or null (ItemStack reads a saved item id back with it). */
    public T getValue(class_2960 id) {
        return byId.get(id);
    }

    /** The id the value is registered under, or null. */
    public class_2960 getKey(T value) {
        for (Map.Entry<class_2960, T> entry : byId.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
