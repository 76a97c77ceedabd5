/*
 * Defines a directional stand block whose WatchStandBlockEntity holds at most one item stack,
 * limited to a single WristWatchItem. Right-clicks move that stack between the stand and the
 * player's main hand or inventory. The server plays a sound and re-sends the block state so
 * clients see the change. When the stand is replaced by a different block, the stored stack is
 * dropped into the world before the block entity goes away.
 */
package com.solvafen.block

import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.item.WristWatchItem
import com.mojang.serialization.MapCodec

import net.minecraft.class_1264
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1799
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2237
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2464
import net.minecraft.class_2586
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970

/**
 * Watch stand that can hold a WristWatchItem.
 *
 * Interaction:
 * - Right click (empty hand or sneaking):  take the stored watch
 * - Right click (holding WristWatchItem) on an empty stand: place it on the stand
 */
class WatchStandBlock(properties: class_4970.class_2251) :
    class_2237(properties) {

    companion object {
        val CODEC: MapCodec<WatchStandBlock> = class_2237.method_54094(::WatchStandBlock)
        /**
         * 8 px wide along X, 6 px deep along Z and 10 px tall; SHAPE_EW is the same box turned
         * 90°.
         */
        private val SHAPE_NS = class_2248.method_9541(4.0, 0.0, 5.0, 12.0, 10.0, 11.0)
        private val SHAPE_EW = class_2248.method_9541(5.0, 0.0, 4.0, 11.0, 10.0, 12.0)
    }

    init {
        // Placed stands start facing north unless method_9605 picks another facing.
        method_9590(
            field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043)
        )
    }

    override fun method_53969(): MapCodec<WatchStandBlock> = CODEC

    override fun method_9515(
        builder: class_2689.class_2690<class_2248, class_2680>
    ) {
        builder.method_11667(class_2741.field_12481)
    }

    @Suppress("deprecation", "OVERRIDE_DEPRECATION")
    override fun method_9530(
        state: class_2680,
        level: class_1922,
        pos: class_2338,
        context: class_3726
    ): class_265 {
        // North and south use SHAPE_NS; east, west and any other value use SHAPE_EW.
        return when (state.method_11654(class_2741.field_12481)) {
            class_2350.field_11043, class_2350.field_11035 -> SHAPE_NS
            else -> SHAPE_EW
        }
    }

    /**
     * The stand faces back toward the player who places it.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153())

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        WatchStandBlockEntity(pos, state)

    @Suppress("deprecation", "OVERRIDE_DEPRECATION")
    override fun method_9604(state: class_2680): class_2464 =
        class_2464.field_11458

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hitResult: class_3965
    ): class_1269 {
        // PASS lets the click fall through to normal item use when no stand entity is present.
        val be = level.method_8321(pos) as? WatchStandBlockEntity ?: return class_1269.field_5811
        val mainHand = class_1268.field_5808
        val stack = player.method_5998(mainHand)
        // An occupied stand can only be emptied and an empty one can only be filled, so a stand
        // never holds more than one stack.
        if (!be.itemStack.method_7960()) {
            // Take the stored item when sneaking or with an empty hand
            if (player.method_5715() || stack.method_7960()) {
                // The copy is taken before the slot is cleared, because field_8037 replaces the
                // stored stack.
                val extracted = be.itemStack.method_7972()
                be.itemStack = class_1799.field_8037
                // Both sides clear the stand, but only the server gives the item to the player.
                be.method_5431()
                if (!level.field_9236) {
                    // An empty hand receives the watch directly; when sneaking with something in
                    // hand, it goes to the inventory instead.
                    if (stack.method_7960()) {
                        player.method_6122(mainHand, extracted)
                    } else {
                        if (!player.method_31548().method_7394(extracted)) {
                            // If the inventory has no room, insertion fails and the watch is
                            // dropped near the player.
                            player.method_7328(extracted, false)
                        }
                    }
                    level.method_8413(pos, state, state, 3)
                    level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1f, 1f)
                }
                // An occupied stand clicked without sneaking while holding an item skips this
                // branch and ends with PASS.
                return class_1269.field_5812
            }
        } else if (!stack.method_7960() && stack.method_7909() is WristWatchItem) {
            // Place one watch from the player's hand onto the stand
            val placed = stack.method_7971(1)
            // split(1) takes one watch out of the held stack, so holding three leaves two in hand.
            be.itemStack = placed
            be.method_5431()
            if (!level.field_9236) {
                level.method_8413(pos, state, state, 3)
                level.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1f, 1f)
            }
            // An empty stand clicked with an empty hand or a non-watch item reaches the final
            // PASS.
            return class_1269.field_5812
        }
        return class_1269.field_5811
    }

    @Suppress("deprecation", "OVERRIDE_DEPRECATION")
    override fun method_9536(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        newState: class_2680,
        isMoving: Boolean
    ) {
        // Swapping to another state of this same block, such as a new facing, keeps the stored
        // watch.
        if (!state.method_27852(newState.method_26204())) {
            val be = level.method_8321(pos)
            if (be is WatchStandBlockEntity) {
                // Spawns the stored stack as item entities at the block's corner coordinates.
                class_1264.method_5449(
                    level,
                    pos.method_10263().toDouble(),
                    pos.method_10264().toDouble(),
                    pos.method_10260().toDouble(),
                    be.itemStack
                )
                // Comparators next to the stand are updated after its contents are dropped.
                level.method_8455(pos, this)
            }
            // Runs only when the block actually changes, which lets the parent class remove the
            // block entity afterward.
            super.method_9536(state, level, pos, newState, isMoving)
        }
    }
}
