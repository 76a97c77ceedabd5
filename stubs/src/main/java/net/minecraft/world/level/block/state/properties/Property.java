// Stand-in for the game's net.minecraft.world.level.block.state.properties.Property: a named block-state property
// and the values it may take (the first is the default).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> possibleValues;

    protected Property(String name, List<T> possibleValues) {
        this.name = name;
        this.possibleValues = List.copyOf(possibleValues);
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return possibleValues; }

    @Override
    public String toString() { return name; }
}
