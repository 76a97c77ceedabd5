/*
 * Defines a round clock whose state holds a direction, field_11177, and an attach face,
 * field_11007, and which creates a RoundDigitalClockBlockEntity. Placement is refused when the
 * clicked side's axis passes method_10178; otherwise the parent decides the state. method_9530
 * turns the face and direction into a thin plate box or a full block. Interaction silences an
 * active alarm on the server or opens the clock screen on the client, and ticking is routed to
 * DigitalClockBlockEntity.tick only for ROUND_DIGITAL_CLOCK_ENTITY.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.RoundDigitalClockBlockEntity
import com.solvafen.registry.ModBlockEntities
import com.mojang.serialization.MapCodec
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2341
import net.minecraft.class_2343
import net.minecraft.class_2350
import net.minecraft.class_2586
import net.minecraft.class_259
import net.minecraft.class_2591
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2738
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558

class RoundDigitalClockBlock(properties: class_4970.class_2251) : class_2341(properties), class_2343 {

    companion object {
        val CODEC: MapCodec<RoundDigitalClockBlock> = method_54094(::RoundDigitalClockBlock)

        /**
         * For field_11043 the plate fills z 12 to 16, which is 4 sixteenths thick. The 0.01 and
         * 15.99 bounds pull the other two axes just inside the block edges.
         */
        private val SHAPE_WALL_NORTH: class_265 = method_9541(0.01, 0.01, 12.0, 15.99, 15.99, 16.0)
        /**
         * South takes the opposite z slice, 0 to 4; west and east do the same on x, with 12 to 16
         * and 0 to 4.
         */
        private val SHAPE_WALL_SOUTH: class_265 = method_9541(0.01, 0.01, 0.0, 15.99, 15.99, 4.0)
        private val SHAPE_WALL_WEST: class_265 = method_9541(12.0, 0.01, 0.01, 16.0, 15.99, 15.99)
        private val SHAPE_WALL_EAST: class_265 = method_9541(0.0, 0.01, 0.01, 4.0, 15.99, 15.99)
    }

    init {
        // The default attach face field_12471 is the only one method_9530 gives a wall plate shape.
        method_9590(field_10647.method_11664()
            .method_11657(field_11177, class_2350.field_11043)
            .method_11657(field_11007, class_2738.field_12471))
    }

    override fun method_53969(): MapCodec<RoundDigitalClockBlock> = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // Both properties must be registered here for the default state in init to set them.
        builder.method_11667(field_11177, field_11007)
    }

    override fun method_9605(context: class_1750): class_2680? {
        // Only wall placement is allowed
        if (context.method_8038().method_10166().method_10178()) {
            // Returning null gives no state, so placement fails. For example, a click on a side
            // whose axis passes method_10178 places nothing.
            return null
        }
        return super.method_9605(context)
    }

    override fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        val facing = state.method_11654(field_11177)
        val attachFace = state.method_11654(field_11007)

        // Any non-wall attach face or vertical facing gets a full block shape.
        return if (attachFace == class_2738.field_12471) {
            when (facing) {
                class_2350.field_11043 -> SHAPE_WALL_NORTH
                class_2350.field_11035 -> SHAPE_WALL_SOUTH
                class_2350.field_11039 -> SHAPE_WALL_WEST
                class_2350.field_11034 -> SHAPE_WALL_EAST
                else -> class_259.method_1077()
            }
        } else {
            class_259.method_1077()
        }
    }

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        // Unlike the desk clock, there is no sneak branch, so every interaction goes straight to
        // the alarm and screen logic.
        val be = level.method_8321(pos) as? RoundDigitalClockBlockEntity
        if (be != null) {
            if (be.alarmActive) {
                if (!level.field_9236) {
                    be.alarmActive = false
                    // frozenTimeHMS is cleared along with alarmActive before the entity is marked
                    // changed and method_8413 resyncs it.
                    be.frozenTimeHMS = null
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.field_5812
            }
            if (level.field_9236) {
                // Opens only on the client and only if ClientHelper.openClockScreen is set; if no
                // entity of this class is present, field_5812 is returned with no effect.
                ClientHelper.openClockScreen?.invoke(pos, be.clockData)
            }
        }
        return class_1269.field_5812
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return RoundDigitalClockBlockEntity(pos, state)
    }

    override fun <T : class_2586> method_31645(level: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // Entities of ROUND_DIGITAL_CLOCK_ENTITY are RoundDigitalClockBlockEntity, and so
        // DigitalClockBlockEntity.
        return createTickerHelper(type, ModBlockEntities.ROUND_DIGITAL_CLOCK_ENTITY,
            class_5558 { level, pos, state, be -> DigitalClockBlockEntity.tick(level, pos, state, be) })
    }

    /**
     * The cast depends on identity: when targetType is the same instance as type, A and E are the
     * same entity type; otherwise the result is null and no ticker is given.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>, targetType: class_2591<E>, ticker: class_5558<in E>
    ): class_5558<A>? {
        return if (targetType === type) ticker as class_5558<A> else null
    }
}
