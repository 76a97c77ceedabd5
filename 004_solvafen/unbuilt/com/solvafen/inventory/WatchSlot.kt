/*
 * Defines an inventory slot that accepts only the wrist watch item, holds at most one, and shows a
 * placeholder icon from the digitalclock namespace while it is empty.
 */
package com.solvafen.inventory

import com.solvafen.registry.ModItems
import com.mojang.datafixers.util.Pair
import net.minecraft.class_1263
import net.minecraft.class_1723
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_2960

class WatchSlot(container: class_1263, slot: Int, x: Int, y: Int) : class_1735(container, slot, x, y) {

    /**
     * Compares the item type only, so any wrist watch is accepted whatever data it carries.
     */
    override fun method_7680(stack: class_1799): Boolean = stack.method_7909() == ModItems.WRIST_WATCH
    override fun method_7675(): Int = 1

    override fun method_7679(): Pair<class_2960, class_2960>? {
        return Pair.of(class_1723.field_21668, EMPTY_WATCH_SLOT)
    }

    companion object {
        val EMPTY_WATCH_SLOT: class_2960 = class_2960.method_60655("digitalclock", "item/empty_watch_slot")
    }
}
