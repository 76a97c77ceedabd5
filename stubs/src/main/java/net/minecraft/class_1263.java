// Stand-in for the game's net.minecraft.world.Container (intermediary class_1263): numbered slots holding stacks.
package net.minecraft;

import java.util.Set;

public interface class_1263 {
    int getContainerSize();

    class_1799 getItem(int slot);

    void setItem(int slot, class_1799 stack);

    /** Tells the container its contents changed. */
    void setChanged();

    default class_1799 method_5438(int slot) { return getItem(slot); }

    default void method_5447(int slot, class_1799 stack) { setItem(slot, stack); }

    default void method_5431() { setChanged(); }

    /** Whether a non-empty stack of one of the items is in a slot. */
    default boolean hasAnyOf(Set<class_1792> items) {
        for (int i = 0; i < getContainerSize(); i++) {
            class_1799 stack = getItem(i);
            if (!stack.isEmpty() && items.contains(stack.getItem())) return true;
        }
        return false;
    }

    default boolean method_18862(Set<class_1792> items) { return hasAnyOf(items); }
}
