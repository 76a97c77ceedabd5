/*
 * Runs a horizontally facing block whose WatchStandBlockEntity holds at most one wrist watch. On
 * placement the block faces opposite the placer, and that facing picks one of two outline boxes.
 * Using a watch on an empty stand moves one watch from the held stack onto it. Shift-use, use
 * without placing, and shift-attack move the watch back to the player. Each server-side take or
 * place marks the entity dirty, sends a block update with flag 3 and plays a sound, and each take
 * starts a 10-tick watch cooldown that also blocks placing.
 */
package com.solvafen.block

import com.solvafen.blockentity.WatchStandBlockEntity
import com.solvafen.item.WristWatchItem
import com.solvafen.registry.ModItems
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
import net.minecraft.class_9062

class WatchStandBlock(properties: class_4970.class_2251) : class_2237(properties) {

    init {
        // The default state faces north; method_9605 replaces the facing when the block is placed.
        method_9590(field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043))
    }

    companion object {
        /**
         * The codec rebuilds the block from its settings alone, since the constructor takes
         * nothing else.
         */
        val CODEC: MapCodec<WatchStandBlock> = method_54094(::WatchStandBlock)

        // Base plate + arm, oriented for N/S
        private val SHAPE_NS: class_265 = method_9541(4.0, 0.0, 5.0, 12.0, 10.0, 11.0)
        // Base plate + arm, oriented for E/W (rotated)
        private val SHAPE_EW: class_265 = method_9541(5.0, 0.0, 4.0, 11.0, 10.0, 12.0)
    }

    override fun method_53969(): MapCodec<WatchStandBlock> = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // The facing property must be registered here, or the default state and every facing
        // lookup below would fail.
        builder.method_11667(class_2741.field_12481)
    }

    override fun method_9530(
        state: class_2680,
        level: class_1922,
        pos: class_2338,
        context: class_3726
    ): class_265 {
        // North and south share the box that is 8 wide on x and 6 deep on z; any other facing uses
        // the same box turned 90 degrees.
        return when (state.method_11654(class_2741.field_12481)) {
            class_2350.field_11043, class_2350.field_11035 -> SHAPE_NS
            else -> SHAPE_EW
        }
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        // The stand turns toward the player: placing it while looking north makes it face south.
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153())
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return WatchStandBlockEntity(pos, state)
    }

    override fun method_9604(state: class_2680): class_2464 =
        class_2464.field_11458

    override fun method_55765(
        stack: class_1799,
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hand: class_1268,
        hitResult: class_3965
    ): class_9062 {
        // With no stand entity at this position, control passes on to the default block
        // interaction.
        val stand = level.method_8321(pos) as? WatchStandBlockEntity
            ?: return class_9062.field_47731

        // On an occupied stand only a sneaking player is handled here. Any other click passes on,
        // so method_55766 can hand the watch over.
        if (!stand.itemStack.method_7960()) {
            if (player.method_21823()) {
                // Shift-click: take watch directly from the stand
                val watch = stand.itemStack.method_7972()
                stand.itemStack = class_1799.field_8037
                if (!level.field_9236) {
                    stand.method_5431()
                    // Flag 3 notifies neighbours and sends the change to clients.
                    level.method_8413(pos, state, state, 3)
                    if (!player.method_7270(watch)) {
                        // If the inventory is full, the watch drops at the centre of the block.
                        class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, watch)
                    }
                    // The 10-tick cooldown makes the check before placing refuse, so the same
                    // click cannot put the watch straight back.
                    player.method_7357().method_7906(ModItems.WRIST_WATCH, 10)
                    level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f)
                }
                return class_9062.method_55644(level.field_9236)
            }
            return class_9062.field_47731
        }

        // Stand is empty — if holding a watch and not shift-clicking, place it
        if (stack.method_7909() is WristWatchItem && !player.method_21823()) {
            // While the watch is cooling down, placing is refused and control passes on.
            if (player.method_7357().method_7904(ModItems.WRIST_WATCH)) {
                return class_9062.field_47731
            }
            if (!level.field_9236) {
                // Only the server shrinks the held stack, by exactly one. A stack of 3 leaves 2 in
                // hand and 1 on the stand.
                val watchStack = stack.method_7971(1)
                stand.itemStack = watchStack
                stand.method_5431()
                level.method_8413(pos, state, state, 3)
                level.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1.0f, 1.0f)
            } else {
                // The client shows a one-item copy without touching the held stack, and the
                // server's update then replaces it.
                stand.itemStack = stack.method_46651(1)
            }
            return class_9062.method_55644(level.field_9236)
        }

        return class_9062.field_47731
    }

    /** Use without placing: hand the watch on the stand to the player. */
    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hitResult: class_3965
    ): class_1269 {
        val stand = level.method_8321(pos) as? WatchStandBlockEntity ?: return class_1269.field_5811
        if (stand.itemStack.method_7960()) return class_1269.field_5811

        // Take watch from the stand into an empty main hand, else into the inventory, else drop it
        val watch = stand.itemStack.method_7972()
        stand.itemStack = class_1799.field_8037
        if (!level.field_9236) {
            stand.method_5431()
            level.method_8413(pos, state, state, 3)
            // An empty main hand receives the watch directly. Otherwise it goes to the inventory,
            // and if that is full the player drops it.
            if (player.method_6047().method_7960()) player.method_6122(class_1268.field_5808, watch)
            else if (!player.method_7270(watch)) player.method_7329(watch, false, false)
            player.method_7357().method_7906(ModItems.WRIST_WATCH, 10)
            level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f)
        }
        return class_1269.method_29236(level.field_9236)
    }

    /** Shift-attacking the stand takes the watch off it. */
    override fun method_9606(state: class_2680, level: class_1937, pos: class_2338, player: class_1657) {
        val stand = level.method_8321(pos) as? WatchStandBlockEntity
        // The watch is removed only while sneaking; the default attack handling runs either way.
        if (stand != null && !stand.itemStack.method_7960() && player.method_21823()) {
            val watch = stand.itemStack.method_7972()
            stand.itemStack = class_1799.field_8037
            if (!level.field_9236) {
                stand.method_5431()
                level.method_8413(pos, state, state, 3)
                if (!player.method_7270(watch)) {
                    class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, watch)
                }
                player.method_7357().method_7906(ModItems.WRIST_WATCH, 10)
                level.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f)
            }
        }
        super.method_9606(state, level, pos, player)
    }

    override fun method_9536(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        newState: class_2680,
        isMoving: Boolean
    ) {
        // This runs only when the position becomes a different block, so changing the facing keeps
        // the watch.
        if (!state.method_27852(newState.method_26204())) {
            val blockEntity = level.method_8321(pos)
            if (blockEntity is WatchStandBlockEntity) {
                if (!blockEntity.itemStack.method_7960()) {
                    // The dropped watch is spawned at the block's corner coordinates, not its
                    // centre.
                    class_1264.method_5449(level, pos.method_10263().toDouble(), pos.method_10264().toDouble(), pos.method_10260().toDouble(), blockEntity.itemStack)
                    blockEntity.itemStack = class_1799.field_8037
                }
                // Comparators next to the stand are told that its contents changed.
                level.method_8455(pos, this)
            }
            super.method_9536(state, level, pos, newState, isMoving)
        }
    }
}
