/*
 * Defines a desk clock that stores one direction property, field_11177, in its state and creates a
 * PinkDeskClockBlockEntity at its position. Placement sets that direction, and method_9530 uses it
 * to pick a collision box. Sneak interactions turn the entity's floorRotation on the server and
 * then resync the block. Plain interactions either silence a running alarm or, on the client, open
 * the clock screen with the entity's clockData. Ticking is routed to DigitalClockBlockEntity.tick
 * only when the requested type is PINK_DESK_CLOCK_ENTITY.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.PinkDeskClockBlockEntity
import com.solvafen.registry.ModBlockEntities
import com.mojang.serialization.MapCodec
import net.minecraft.class_1268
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
import net.minecraft.class_9062

class PinkDeskClockBlock(properties: class_4970.class_2251) : class_2383(properties), class_2343 {

    companion object {
        /**
         * Built from the constructor reference and returned unchanged by method_53969.
         */
        val CODEC: MapCodec<PinkDeskClockBlock> = method_54094(::PinkDeskClockBlock)

        /**
         * Sizes are in sixteenths of a block: x runs 3 to 13 and z runs 5 to 11, so the box is 10
         * wide, 6 tall and 6 deep.
         */
        private val SHAPE_NORTH: class_265 = method_9541(3.0, 0.0, 5.0, 13.0, 6.0, 11.0)
        private val SHAPE_SOUTH: class_265 = method_9541(3.0, 0.0, 5.0, 13.0, 6.0, 11.0)
        /**
         * The x and z ranges of the north box are swapped here, so the 10-wide side runs along z.
         */
        private val SHAPE_WEST: class_265 = method_9541(5.0, 0.0, 3.0, 11.0, 6.0, 13.0)
        private val SHAPE_EAST: class_265 = method_9541(5.0, 0.0, 3.0, 11.0, 6.0, 13.0)
    }

    init {
        // The default state faces field_11043; field_11177 can be set here because method_9515
        // adds it to the state builder.
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043))
    }

    override fun method_53969(): MapCodec<PinkDeskClockBlock> {
        return CODEC
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(field_11177)
    }

    override fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        return when (state.method_11654(field_11177)) {
            // North and south share one box and east and west share the other. Any other direction
            // gets a full block shape.
            class_2350.field_11043, class_2350.field_11035 -> SHAPE_NORTH
            class_2350.field_11034, class_2350.field_11039 -> SHAPE_WEST
            else -> class_259.method_1077()
        }
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        // The stored direction is method_10153 applied to the context's method_8042 value, not
        // that value itself.
        return this.method_9564().method_11657(field_11177, ctx.method_8042().method_10153())
    }

    override fun method_9604(state: class_2680): class_2464 {
        return class_2464.field_11455
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return PinkDeskClockBlockEntity(pos, state)
    }

    override fun method_9567(level: class_1937, pos: class_2338, state: class_2680, placer: class_1309?, stack: class_1799) {
        super.method_9567(level, pos, state, placer, stack)

        // Only the side where field_9236 is false sends method_8413, passing the unchanged state
        // as both old and new with flags 3.
        if (!level.field_9236) {
            level.method_8413(pos, state, state, 3)
        }
    }

    override fun method_55765(
        stack: class_1799,
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hand: class_1268,
        hitResult: class_3965
    ): class_9062 {
        // Either of the two player checks leads into the rotation branch; with no matching entity,
        // the code falls through to field_47731.
        if (player.method_21823() || player.method_5715()) {
            val be = level.method_8321(pos) as? PinkDeskClockBlockEntity
            if (be != null) {
                if (!level.field_9236) {
                    // Each step adds 45, and % 360 wraps the sum. For example, 315 + 45 = 360
                    // becomes 0, so a value that starts at a multiple of 45 cycles through eight
                    // angles.
                    be.floorRotation = (be.floorRotation + 45f) % 360f
                    be.method_5431()
                    // After method_5431 marks the entity changed, method_8413 with flags 3 pushes
                    // the new rotation out with the unchanged state.
                    level.method_8413(pos, state, state, 3)
                }
                // Both sides return here, and the result depends on field_9236, although only the
                // server changed the rotation.
                return class_9062.method_55644(level.field_9236)
            }
        }
        return class_9062.field_47731
    }

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        // This path mirrors method_55765. A sneaking player at a position without this entity gets
        // field_5812 and never reaches the alarm or screen logic below.
        if (player.method_5715() || player.method_21823()) {
            val be = level.method_8321(pos) as? PinkDeskClockBlockEntity
            if (be != null) {
                if (!level.field_9236) {
                    be.floorRotation = (be.floorRotation + 45f) % 360f
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.method_29236(level.field_9236)
            }
            return class_1269.field_5812
        }

        val be = level.method_8321(pos) as? PinkDeskClockBlockEntity
        if (be != null) {
            // An active alarm takes priority, so one click only silences it, and the screen opens
            // on a later click.
            if (be.alarmActive) {
                if (!level.field_9236) {
                    be.alarmActive = false
                    // frozenTimeHMS is cleared together with alarmActive, so no frozen reading
                    // outlives the alarm.
                    be.frozenTimeHMS = null
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.field_5812
            }
            // The screen opens only on the client and only if ClientHelper.openClockScreen has
            // been assigned; a null callback does nothing.
            if (level.field_9236) {
                ClientHelper.openClockScreen?.invoke(pos, be.clockData)
            }
        }
        return class_1269.field_5812
    }

    override fun <T : class_2586> method_31645(level: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // Every entity of PINK_DESK_CLOCK_ENTITY is a PinkDeskClockBlockEntity, and so a
        // DigitalClockBlockEntity.
        return createTickerHelper(type, ModBlockEntities.PINK_DESK_CLOCK_ENTITY,
            class_5558 { level, pos, state, be -> DigitalClockBlockEntity.tick(level, pos, state, be) })
    }

    /**
     * Returns the ticker only when type is the very same instance as targetType. In that case A
     * and E name one entity type, which is why the unchecked cast is suppressed; any other type
     * gets null and no ticker.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>, targetType: class_2591<E>, ticker: class_5558<in E>
    ): class_5558<A>? {
        return if (targetType === type) ticker as class_5558<A> else null
    }
}
