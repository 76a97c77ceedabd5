// Stand-in for the game's net.minecraft.world.inventory.AbstractContainerMenu (intermediary class_1703): the slots a
// screen shows; broadcastChanges records each slot whose stack changed since the last broadcast.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    /** A slot's new stack, as sent to the client. */
    public record SlotChange(int slot, class_1799 stack) {
    }

    public final List<class_1735> slots = new ArrayList<>();
    private final List<class_1799> lastSlots = new ArrayList<>();
    public final List<SlotChange> sentChanges = new ArrayList<>();

    protected class_1735 method_7621(class_1735 slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(class_1799.EMPTY);
        return slot;
    }

    /** The stack the mouse carries over the open screen. */
    private class_1799 carried = class_1799.EMPTY;

    public class_1799 getCarried() { return carried; }

    /**
     * clicked(slotId, button, clickType, player): a left click (PICKUP) picks up a slot's stack, puts the carried stack
     * down (as much as the slot takes), adds to a stack of the same item, or swaps with another.
     */
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        class_1735 slot = slots.get(slotId);
        class_1799 there = slot.getItem();
        if (there.isEmpty()) {
            if (!carried.isEmpty() && slot.method_7680(carried)) {
                slot.set(carried.split(Math.min(carried.getCount(), slot.getMaxStackSize(carried))));
            }
        } else if (carried.isEmpty()) {
            carried = there;
            slot.set(class_1799.EMPTY);
        } else if (slot.method_7680(carried)) {
            if (class_1799.isSameItemSameComponents(there, carried)) {
                int moved = Math.min(carried.getCount(), slot.getMaxStackSize(carried) - there.getCount());
                if (moved > 0) {
                    there.setCount(there.getCount() + moved);
                    carried.shrink(moved);
                    slot.set(there);
                }
            } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.set(carried);
                carried = there;
            }
        }
        if (carried.isEmpty()) carried = class_1799.EMPTY;
    }

    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            class_1799 now = slots.get(i).getItem();
            class_1799 last = lastSlots.get(i);
            if (now.getCount() != last.getCount() || !class_1799.isSameItemSameComponents(now, last)) {
                lastSlots.set(i, now.copy());
                sentChanges.add(new SlotChange(i, now.copy()));
            }
        }
    }
}
