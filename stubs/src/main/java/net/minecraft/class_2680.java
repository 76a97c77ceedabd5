// Stand-in for the game's net.minecraft.world.level.block.state.BlockState (intermediary class_2680): a block with a
// value for each of its properties. States are values: equal block and values make equal states.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class class_2680 {
    private final class_2248 block;
    private final Map<Property<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public class_2248 getBlock() { return block; }

    public class_2248 method_26204() { return getBlock(); }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_28498(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new class_2680(block, next);
    }

    /** The player uses the stack in hand on this block. */
    public class_9062 useItemOn(class_1799 stack, class_1937 level, class_1657 player, class_1268 hand, class_3965 hitResult) {
        return block.method_55765(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    /** The player uses this block with nothing the block takes from the hand. */
    public class_1269 useWithoutItem(class_1937 level, class_1657 player, class_3965 hitResult) {
        return block.method_55766(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    /** Whether the block drops anything only when broken with the right tool. */
    public boolean requiresCorrectToolForDrops() { return block.properties.requiresCorrectToolForDrops; }

    /** The player starts hitting this block. */
    public void attack(class_1937 level, class_2338 pos, class_1657 player) {
        block.method_9606(this, level, pos, player);
    }

    /** Whether the block can stay here (e.g. it still has something to hang on). */
    public boolean method_26184(class_1922 level, class_2338 pos) { return block.canSurvive(this, level, pos); }

    /** The seed a renderer draws this state's model with at pos: the same position always gives the same seed. */
    public long method_26190(class_2338 pos) {
        return ((long) pos.getX() * 3129871L) ^ ((long) pos.getZ() * 116129781L) ^ (long) pos.getY();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return 31 * System.identityHashCode(block) + values.hashCode(); }

    @Override
    public String toString() { return "Block{" + block + "}" + values; }
}
