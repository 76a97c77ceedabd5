// Stand-in for the game's net.minecraft.world.SimpleContainer (intermediary class_1277): a fixed number of slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1277 implements class_1263 {
    private final List<class_1799> items;

    public class_1277(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, class_1799.EMPTY));
    }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public class_1799 getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.EMPTY;
    }

    /** Stores the stack and reports the change (through method_5431, which subclasses override). */
    @Override
    public void setItem(int slot, class_1799 stack) {
        items.set(slot, stack);
        method_5431();
    }

    /** No listeners are attached in the stand-in. */
    @Override
    public void setChanged() {
    }
}
