/*
 * Restricts an inventory slot to wrist watch items, caps it at one item and gives it its own
 * empty-slot icon taken from the block atlas.
 */
package com.solvafen.inventory

import com.solvafen.registry.ModItems
import com.mojang.datafixers.util.Pair
import net.minecraft.class_1263
import net.minecraft.class_1723
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_2960

/**
 * Custom Slot that only accepts Wrist Watch items.
 */
class WatchSlot(
    container: class_1263,
    slot: Int,
    x: Int,
    y: Int
) : class_1735(container, slot, x, y) {

    /**
     * Compares only the item, so any wrist watch stack passes, whatever its components or count.
     */
    override fun method_7680(stack: class_1799): Boolean =
        stack.method_7909() == ModItems.WRIST_WATCH

    override fun method_7675(): Int = 1

    // Shows the empty slot texture in the inventory
    override fun method_7679(): Pair<class_2960, class_2960>? =
        Pair(class_1723.field_21668, EMPTY_WATCH_SLOT)

    companion object {
        val EMPTY_WATCH_SLOT: class_2960 =
            class_2960.method_60655("digitalclock", "item/empty_watch_slot")
    }
}
