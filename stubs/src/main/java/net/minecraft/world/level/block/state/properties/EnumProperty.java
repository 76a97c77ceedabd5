// Stand-in for the game's net.minecraft.world.level.block.state.properties.EnumProperty: a property whose values are
// constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name, List<T> values) {
        super(name, values);
    }
}
