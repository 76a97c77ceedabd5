/*
 * Defines a small desk clock block that faces one of four horizontal directions and owns a
 * PinkDeskClockBlockEntity holding its rotation, alarm and clock data. The block state stores only
 * the facing, which picks one of two flat hitboxes. Sneaking right-clicks turn the entity's
 * floorRotation in 45° steps. A plain right-click either stops a ringing alarm on the server or,
 * on the client, asks ClientHelper to open the settings screen. After every change the block marks
 * the entity dirty and calls updateListeners so clients redraw it, and the entity's static tick
 * runs through the ticker returned by method_31645.
 */
package com.solvafen.block

import com.solvafen.blockentity.PinkDeskClockBlockEntity
import com.solvafen.registry.ModBlockEntities
import com.mojang.serialization.MapCodec

import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1799
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2350
import net.minecraft.class_2383
import net.minecraft.class_2464
import net.minecraft.class_2586
import net.minecraft.class_259
import net.minecraft.class_2591
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558

/**
 * Pink desk clock block.
 *
 * Interaction:
 * - Shift+RMB:        rotate the clock 45° around the Y axis
 * - Right click:      open clock settings screen (or stop active alarm)
 */
class PinkDeskClockBlock(properties: class_4970.class_2251) :
    class_2383(properties), class_2343 {

    companion object {
        /**
         * Codec built from the constructor reference and returned by method_53969.
         */
        val CODEC: MapCodec<PinkDeskClockBlock> = class_2383.method_54094(::PinkDeskClockBlock)

        // NORTH/SOUTH: longer along X
        private val SHAPE_NORTH = class_2248.method_9541(3.0, 0.0, 5.0, 13.0, 6.0, 11.0)
        /**
         * Cuboid coordinates are in pixels, 0 to 16 per block: this box spans X 3..13 (10 px), Z
         * 5..11 (6 px) and is 6 px tall.
         */
        private val SHAPE_SOUTH = class_2248.method_9541(3.0, 0.0, 5.0, 13.0, 6.0, 11.0)
        // EAST/WEST: longer along Z
        private val SHAPE_WEST  = class_2248.method_9541(5.0, 0.0, 3.0, 11.0, 6.0, 13.0)
        private val SHAPE_EAST  = class_2248.method_9541(5.0, 0.0, 3.0, 11.0, 6.0, 13.0)
    }

    init {
        // Placed clocks start facing north unless method_9605 picks another facing.
        method_9590(field_10647.method_11664().method_11657(class_2383.field_11177, class_2350.field_11043))
    }

    override fun method_53969(): MapCodec<PinkDeskClockBlock> = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // FACING has to be registered here, or the state.with calls in init and method_9605 throw
        // because the property is not part of the state.
        builder.method_11667(class_2383.field_11177)
    }

    @Suppress("deprecation", "OVERRIDE_DEPRECATION")
    override fun method_9530(
        state: class_2680,
        level: class_1922,
        pos: class_2338,
        context: class_3726
    ): class_265 {
        val facing = state.method_11654(class_2383.field_11177)
        return when (facing) {
            // North and south share one box and east and west share the rotated one. A clock
            // facing south, for example, gets the box that is 10 px along X; any other facing
            // value falls back to a full cube.
            class_2350.field_11043, class_2350.field_11035 -> SHAPE_NORTH
            class_2350.field_11039, class_2350.field_11034 -> SHAPE_WEST
            else -> class_259.method_1077()
        }
    }

    /**
     * Turns the clock toward the player: someone looking north places a clock facing south.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(class_2383.field_11177, ctx.method_8042().method_10153())

    @Suppress("deprecation", "OVERRIDE_DEPRECATION")
    override fun method_9604(state: class_2680): class_2464 = class_2464.field_11455

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        PinkDeskClockBlockEntity(pos, state)

    override fun method_9567(
        level: class_1937,
        pos: class_2338,
        state: class_2680,
        placer: class_1309?,
        stack: class_1799
    ) {
        super.method_9567(level, pos, state, placer, stack)
        // Push the placed block to clients
        if (!level.field_9236) {
            // Flag 3 notifies neighbours and sends the unchanged state to clients, so they receive
            // the new block's data.
            level.method_8413(pos, state, state, 3)
        }
    }

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        // This branch has no isClient check, so both sides change floorRotation; the server copy
        // is saved and synced.
        if (player.method_5715()) {
            // Shift+RMB: rotate 45 degrees around Y axis
            val be = level.method_8321(pos) as? PinkDeskClockBlockEntity ?: return class_1269.field_5812
            // The modulo wraps after eight clicks: 315 + 45 = 360, which becomes 0.
            be.floorRotation = (be.floorRotation + 45f) % 360f
            be.method_5431()
            // Re-sending the same state makes clients redraw with the new rotation.
            level.method_8413(pos, state, state, 3)
            return class_1269.field_5812
        }

        val be = level.method_8321(pos) as? PinkDeskClockBlockEntity
        if (be != null) {
            // A ringing alarm takes priority over opening the screen, so the click that silences
            // it never opens settings.
            if (be.alarmActive) {
                // Only the server clears the alarm and frozen time; the client just reports
                // success, and the update below syncs the change.
                if (!level.field_9236) {
                    // Stop alarm
                    be.alarmActive = false
                    be.frozenTimeHMS = null
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.field_5812
            }

            if (level.field_9236) {
                // openClockScreen is a nullable callback, so nothing opens if it was never set;
                // the server does nothing here.
                com.solvafen.ClientHelper.openClockScreen?.invoke(pos, be.getClockData())
            }
        }
        // SUCCESS is returned even without a matching block entity, so the click is consumed
        // either way.
        return class_1269.field_5812
    }

    override fun <T : class_2586> method_31645(
        level: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? {
        // Returns the ticker only when asked for PINK_DESK_CLOCK_ENTITY's type; for any other type
        // it returns null and nothing ticks.
        return createTickerHelper(type, ModBlockEntities.PINK_DESK_CLOCK_ENTITY,
            class_5558<PinkDeskClockBlockEntity> { world, blockPos, blockState, blockEntity ->
                PinkDeskClockBlockEntity.tick(world, blockPos, blockState, blockEntity)
            })
    }

    /**
     * Hands back the ticker cast to the requested type when the two block entity types are equal,
     * and null otherwise.
     */
    @Suppress("SameParameterValue")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>,
        targetType: class_2591<E>,
        ticker: class_5558<in E>
    ): class_5558<A>? {
        // The cast holds because the equality check below shows both types are the same.
        @Suppress("UNCHECKED_CAST")
        return if (targetType == type) ticker as class_5558<A> else null
    }
}
