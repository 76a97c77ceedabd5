package com.solvafen.inventory

import net.minecraft.class_1277

/**
 * Gives access to the container that holds the watch slot.
 */
interface WatchAccess {
    /**
     * Container that holds the watch slot, as a read-only property.
     */
    val watchSlot: class_1277
}
