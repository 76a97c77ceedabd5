// Stand-in for the game's net.minecraft.world.item.ItemStack (intermediary class_1799): an item, a count and data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item, a count and a plain map of the components set on this one stack. Unlike the game's
 * ItemStack, nothing falls back to the item's default components.
 */
public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR, 0);
    public static final class_1799 field_8037 = EMPTY;

    /** Writes a stack as its saved tag (see method_57376) and reads it back. */
    public static final Codec<class_1799> CODEC = Codec.ofNbt(stack -> stack.method_57376(null, new class_2487()),
            tag -> tag instanceof class_2487 compound ? method_57359(null, compound) : null);

    /** Sends a stack (an empty one too) as its saved tag, written out value by value. */
    public static final class_9139<class_9129, class_1799> OPTIONAL_STREAM_CODEC = class_9139.of(
            (buf, stack) -> writeValue(buf, stack.isEmpty() ? new class_2487() : stack.method_57376(null, new class_2487())),
            buf -> method_57359(null, (class_2487) readValue(buf)));

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == class_1802.AIR || count <= 0;
    }

    public boolean method_7960() { return isEmpty(); }

    public class_1792 getItem() {
        return isEmpty() ? class_1802.AIR : item;
    }

    public class_1792 method_7909() { return getItem(); }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    /**
     * Reads the item's own stack size, where the game's ItemStack reads its max-stack-size
     * component.
     */
    int getMaxStackSize() { return getItem().maxStackSize; }

    public class_1799 copy() {
        return copyWithCount(count);
    }

    public class_1799 method_7972() { return copy(); }

    public class_1799 copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        class_1799 copy = new class_1799(item, count);
        components.forEach((type, value) -> copy.components.put(type, value));
        return copy;
    }

    public class_1799 method_46651(int count) { return copyWithCount(count); }

    /** Takes up to amount items off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, getCount());
        class_1799 part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public class_1799 method_7971(int amount) { return split(amount); }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<? extends T> type) {
        // Only components set on this stack are found. The game's ItemStack would give the item's
        // default value for an unset one.
        return (T) components.get(type);
    }

    public <T> T method_57824(class_9331<? extends T> type) { return get(type); }

    /** Sets (or, with null, removes) a component; returns the value it replaced. */
    @SuppressWarnings("unchecked")
    public <T> T set(class_9331<T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    static boolean isSameItemSameComponents(class_1799 a, class_1799 b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    /** Writes the stack into tag: its item id, count and the components saved with it. */
    public class_2520 method_57376(class_7225.class_7874 registries, class_2520 tag) {
        class_2487 out = (class_2487) tag;
        out.putString("id", getItem().id().toString());
        out.putInt("count", getCount());
        class_2487 saved = new class_2487();
        for (class_9331<?> type : class_9334.SAVED) {
            Object value = components.get(type);
            if (value != null) saved.put(type.id, toTag(type, value));
        }
        if (!saved.getValues().isEmpty()) out.put("components", saved);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_2487 toTag(class_9331<T> type, Object value) {
        return type.toTag.apply((T) value);
    }

    /** Reads a stack written by method_57376; an empty tag or an unknown item gives EMPTY. */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 tag) {
        String id = tag.getString("id").orElse("");
        if (id.isEmpty()) return EMPTY;
        int colon = id.indexOf(':');
        class_1792 item = class_7923.ITEM.getValue(colon < 0 ? class_2960.withDefaultNamespace(id)
                : class_2960.fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1)));
        if (item == null) return EMPTY;
        class_1799 stack = new class_1799(item, tag.getInt("count").orElse(1));
        class_2487 saved = tag.getCompound("components").orElse(new class_2487());
        for (class_9331<?> type : class_9334.SAVED) {
            saved.getCompound(type.id).ifPresent(t -> stack.components.put(type, type.fromTag.apply(t)));
        }
        return stack;
    }

    /** A tag value as a type byte and its payload. */
    private static void writeValue(class_2540 buf, Object value) {
        // Stacks go over the network as their whole saved tag, in this stub's own type-byte
        // format. The game's stream codec sends the count, the item and the component patch
        // instead.
        if (value instanceof Boolean b) {
            buf.writeByte(1).writeBoolean(b);
        } else if (value instanceof Integer i) {
            buf.writeByte(3).writeInt(i);
        } else if (value instanceof Long l) {
            buf.writeByte(4).writeLong(l);
        } else if (value instanceof Float f) {
            buf.writeByte(5).writeInt(Float.floatToIntBits(f));
        } else if (value instanceof String str) {
            buf.writeByte(8).writeUtf(str);
        } else if (value instanceof class_2499 list) {
            buf.writeByte(9).writeInt(list.size());
            for (class_2520 element : list) writeValue(buf, element);
        } else if (value instanceof class_2487 compound) {
            buf.writeByte(10).writeInt(compound.getValues().size());
            compound.getValues().forEach((key, v) -> {
                buf.writeUtf(key);
                writeValue(buf, v);
            });
        } else if (value instanceof long[] array) {
            buf.writeByte(12).writeInt(array.length);
            for (long l : array) buf.writeLong(l);
        } else {
            throw new IllegalArgumentException("cannot send tag value " + value);
        }
    }

    private static Object readValue(class_2540 buf) {
        byte type = buf.readByte();
        switch (type) {
            case 1: return buf.readBoolean();
            case 3: return buf.readInt();
            case 4: return buf.readLong();
            case 5: return Float.intBitsToFloat(buf.readInt());
            case 8: return buf.readUtf();
            case 9: {
                class_2499 list = new class_2499();
                for (int n = buf.readInt(); n > 0; n--) list.add((class_2520) readValue(buf));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int n = buf.readInt(); n > 0; n--) {
                    String key = buf.readUtf();
                    compound.getValues().put(key, readValue(buf));
                }
                return compound;
            }
            case 12: {
                long[] array = new long[buf.readInt()];
                for (int i = 0; i < array.length; i++) array[i] = buf.readLong();
                return array;
            }
            default: throw new IllegalStateException("unknown tag type " + type);
        }
    }

    /** The item's name, in the language's words. */
    public class_2561 getHoverName() {
        // Ignores any custom name component, which the game's getHoverName shows first.
        return class_2561.translatable(getItem().getDescriptionId());
    }

    /** The lines of the stack's tooltip: its name, then what its item adds. */
    public java.util.List<class_2561> getTooltipLines(class_1792.class_9635 context, class_1657 player, class_1836 flag) {
        // Only the name and the item's own lines. The game's tooltip adds further lines, such as
        // the item id for advanced tooltips.
        java.util.List<class_2561> lines = new java.util.ArrayList<>();
        lines.add(getHoverName());
        getItem().method_7851(this, context, lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components);
    }
}
