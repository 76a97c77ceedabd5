// Stand-in for the game's net.minecraft.world.level.block.state.StateDefinition (intermediary class_2689), with its
// Builder (class_2690): the properties a block's states have.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

public class class_2689<O, S> {
    private final List<Property<?>> properties;
    private final Function<Map<Property<?>, Comparable<?>>, S> factory;

    private class_2689(List<Property<?>> properties, Function<Map<Property<?>, Comparable<?>>, S> factory) {
        this.properties = List.copyOf(properties);
        this.factory = factory;
    }

    /** The first state: every property at its first value. */
    public S method_11664() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
        return factory.apply(values);
    }

    public static class class_2690<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(Property<?>... added) {
            for (Property<?> p : added) {
                // Checks only repeats here; the game also rejects bad names and properties with
                // under two values.
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public class_2689<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(properties, factory);
        }
    }
}
