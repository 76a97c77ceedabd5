/*
 * Defines a clock block whose only state property is field_11177. That property is set at
 * placement and picks one of four half-depth collision boxes. Ticking of its
 * ThickDigitalClockBlockEntity goes through the shared DigitalClockBlockEntity.tick. A click
 * either steps the entity's floorRotation and resends it through method_8413, or, on the
 * field_9236 side, passes clockData to the ClientHelper.openClockScreen callback.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.ThickDigitalClockBlockEntity
import com.solvafen.registry.ModBlockEntities
import com.mojang.serialization.MapCodec

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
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

class ThickDigitalClockBlock(properties: class_4970.class_2251) : class_2383(properties), class_2343 {

    companion object {
        val CODEC: MapCodec<ThickDigitalClockBlock> = method_54094(::ThickDigitalClockBlock)

        // 16×12 front face, 8px deep
        private val SHAPE_NORTH = method_9541(0.0, 0.0, 8.0, 16.0, 12.0, 16.0)
        private val SHAPE_SOUTH = method_9541(0.0, 0.0, 0.0, 16.0, 12.0, 8.0)
        /**
         * West and east split the block along x the way north and south split it along z. Each
         * keeps one 8-wide half and spans the full 16 along the other horizontal axis.
         */
        private val SHAPE_WEST  = method_9541(8.0, 0.0, 0.0, 16.0, 12.0, 16.0)
        private val SHAPE_EAST  = method_9541(0.0, 0.0, 0.0,  8.0, 12.0, 16.0)
    }

    init {
        // The default state points field_11177 at field_11043, so SHAPE_NORTH applies until
        // placement sets another value.
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043))
    }

    override fun method_53969(): MapCodec<ThickDigitalClockBlock> = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // Registering field_11177 here is what gives the init block and method_9605 a property to
        // set on this block's states.
        builder.method_11667(field_11177)
    }

    override fun method_9604(state: class_2680) = class_2464.field_11455

    /**
     * Placement and the default only produce horizontal facings, so the full block shape is just
     * a fallback.
     */
    override fun method_9530(
        state: class_2680, level: class_1922, pos: class_2338, context: class_3726
    ): class_265 = when (state.method_11654(field_11177)) {
        class_2350.field_11043 -> SHAPE_NORTH
        class_2350.field_11035 -> SHAPE_SOUTH
        class_2350.field_11039 -> SHAPE_WEST
        class_2350.field_11034 -> SHAPE_EAST
        else                   -> class_259.method_1077()
    }

    /**
     * The stored facing is method_10153 of the context's method_8042 direction, not that direction
     * itself.
     */
    override fun method_9605(context: class_1750): class_2680? =
        method_9564().method_11657(field_11177, context.method_8042().method_10153())

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        ThickDigitalClockBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        level: class_1937, state: class_2680, type: class_2591<T>
    ): class_5558<T>? =
        if (type == ModBlockEntities.THICK_DIGITAL_CLOCK_ENTITY)
            /**
             * The is-check narrows be so the shared tick receives the concrete entity; any other
             * type gets no ticker.
             */
            class_5558 { l, p, s, be ->
                if (be is ThickDigitalClockBlockEntity) DigitalClockBlockEntity.tick(l, p, s, be)
            } else null

    override fun method_55766(
        state: class_2680, level: class_1937, pos: class_2338,
        player: class_1657, hitResult: class_3965
    ): class_1269 {
        if (player.method_5715()) {
            val be = level.method_8321(pos)
            if (be is ThickDigitalClockBlockEntity) {
                // Steps of 45 cycle through eight angles: 315 becomes 360 % 360 = 0.
                be.floorRotation = (be.floorRotation + 45f) % 360f
                be.method_5431()
                // flag 2: send the update to clients
                level.method_8413(pos, state, state, 2)
                return class_1269.field_5812
            }
            // A missing or mismatched block entity yields field_5811 here, unlike the field_5812
            // returned on every other path.
            return class_1269.field_5811
        }
        val be = level.method_8321(pos) as? ThickDigitalClockBlockEntity
        // The screen opens only on the field_9236 side and only if openClockScreen is set;
        // field_5812 is returned on both sides either way.
        if (level.field_9236 && be != null) ClientHelper.openClockScreen?.invoke(pos, be.clockData)
        return class_1269.field_5812
    }
}
