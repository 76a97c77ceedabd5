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
