package com.solvafen.blockentity

import com.solvafen.registry.ModBlockEntities
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_7225

/**
 * Stores the single item placed in a Watch Stand.
 * NBT sync is done via the block entity data packet.
 */
class WatchStandBlockEntity(
    pos: class_2338,
    state: class_2680
) : class_2586(ModBlockEntities.WATCH_STAND_ENTITY, pos, state) {

    var itemStack: class_1799 = class_1799.field_8037
        set(value) {
            field = value
            method_5431()
            // Tell the client to re-render the item model immediately
            field_11863?.let { lvl ->
                if (!lvl.field_9236) {
                    // Only the server sends the block update. On the client the setter just stores
                    // the stack.
                    lvl.method_8413(method_11016(), method_11010(), method_11010(), 3)
                }
            }
        }

    override fun method_11007(tag: class_2487, registries: class_7225.class_7874) {
        super.method_11007(tag, registries)
        // Empty stacks are left out of the tag, and load maps a missing key back to the empty
        // stack.
        if (!itemStack.method_7960()) {
            tag.method_10566("WatchItem", itemStack.method_57375(registries))
        } else {
            tag.method_10551("WatchItem")
        }
    }

    override fun method_11014(tag: class_2487, registries: class_7225.class_7874) {
        super.method_11014(tag, registries)
        // This assignment goes through the setter, so loading also marks the entity changed. The
        // world may not be set yet during load, which is why the setter checks it null-safely.
        itemStack = if (tag.method_10545("WatchItem")) {
            class_1799.method_57359(registries, tag.method_10562("WatchItem"))
        } else {
            class_1799.field_8037
        }
    }

    fun getUpdatePacket(): class_2622? {
        return class_2622.method_38585(this)
    }

    // Send full NBT as update tag so the client gets the item when the chunk loads
    override fun method_16887(registries: class_7225.class_7874): class_2487 {
        val tag = class_2487()
        method_11007(tag, registries)
        return tag
    }

    override fun method_38235(): class_2596<class_2602>? {
        return getUpdatePacket()
    }
}
