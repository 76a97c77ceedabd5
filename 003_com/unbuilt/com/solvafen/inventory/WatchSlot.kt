/*
 * An inventory slot that accepts only the wrist watch item and holds at most one at a time. It
 * reports no empty-slot icon, while its companion holds a separate icon identifier.
 */
package com.solvafen.inventory

import com.solvafen.registry.ModItems
import net.minecraft.resources.Identifier
import net.minecraft.world.Container
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class WatchSlot(container: Container, slot: Int, x: Int, y: Int) : Slot(container, slot, x, y) {

    override fun mayPlace(stack: ItemStack): Boolean = stack.item == ModItems.WRIST_WATCH

    override fun getNoItemIcon(): Identifier? = null

    /**
     * The cap is one even when the watch's own stack limit is higher.
     */
    override fun getMaxStackSize(): Int = 1

    companion object {
        val EMPTY_WATCH_SLOT: Identifier = Identifier.fromNamespaceAndPath("digitalclock", "item/empty_watch_slot")
    }
}
