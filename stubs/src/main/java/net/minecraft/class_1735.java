// Stand-in for the game's net.minecraft.world.inventory.Slot (intermediary class_1735): one slot of a container, shown
// at x, y in a menu.
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public class class_1735 {
    public final class_1263 container;
    private final int slot;
    /** Its number in the menu. */
    public int index;
    public final int x;
    public final int y;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public class_1799 getItem() { return container.getItem(slot); }

    public void set(class_1799 stack) { container.setItem(slot, stack); }

    public boolean method_7680(class_1799 stack) { return true; }

    public int method_7675() { return 99; }

    /** How many of the stack the slot takes: its own limit or the item's, the smaller. */
    public int getMaxStackSize(class_1799 stack) { return Math.min(method_7675(), stack.getMaxStackSize()); }

    /** The texture (atlas, sprite) drawn in the empty slot; none by default. */
    public Pair<class_2960, class_2960> method_7679() { return null; }
}
