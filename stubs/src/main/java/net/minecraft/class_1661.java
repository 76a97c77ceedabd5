// Stand-in for the game's net.minecraft.world.entity.player.Inventory (intermediary class_1661): a player's 36 slots
// (0-8 the hotbar), 4 armour slots (36-39) and the off-hand slot (40).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 implements class_1263 {
    public final List<class_1799> items = new ArrayList<>(Collections.nCopies(36, class_1799.EMPTY));
    public final List<class_1799> field_7547 = items;
    private final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.EMPTY));
    private final List<class_1799> offhand = new ArrayList<>(Collections.nCopies(1, class_1799.EMPTY));
    /** The hotbar slot in the main hand. */
    public int selected;
    private final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    private List<class_1799> compartment(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int getContainerSize() { return 41; }

    @Override
    public class_1799 getItem(int slot) {
        return slot >= 0 && slot < 41 ? compartment(slot).get(indexIn(slot)) : class_1799.EMPTY;
    }

    @Override
    public void setItem(int slot, class_1799 stack) {
        compartment(slot).set(indexIn(slot), stack);
    }

    @Override
    public void setChanged() {
    }

    /** Fills stacks of the same item first, then the first empty slot; false if nothing fit. */
    public boolean add(class_1799 stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            class_1799 there = items.get(i);
            if (!there.isEmpty() && class_1799.isSameItemSameComponents(there, stack)) {
                int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                if (moved > 0) {
                    there.setCount(there.getCount() + moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    /** Each tick on the server, every stack's item is told where it is (the hand it is in, if any). */
    public void tick() {
        if (!(player.level() instanceof class_3218 level)) return;
        for (int slot = 0; slot < getContainerSize(); slot++) {
            class_1799 stack = getItem(slot);
            if (stack.isEmpty()) continue;
            net.minecraft.world.entity.EquipmentSlot hand = slot == selected ? net.minecraft.world.entity.EquipmentSlot.MAINHAND
                    : slot == 40 ? net.minecraft.world.entity.EquipmentSlot.OFFHAND : null;
            stack.getItem().method_7888(stack, level, player, hand);
        }
    }

    /** Every stack leaves the inventory as a dropped item. */
    void dropAll() {
        for (int slot = 0; slot < getContainerSize(); slot++) {
            class_1799 stack = getItem(slot);
            if (!stack.isEmpty()) {
                player.method_7329(stack, true, false);
                setItem(slot, class_1799.EMPTY);
            }
        }
    }
}
