/*
 * Defines a clock block that hangs on a side face, keeping its facing and attachment face in block
 * state and its time data in a LedAnalogClockBlockEntity. The collision box is a thin 4-unit-deep
 * slab when wall-mounted and a full cube for any other attachment. Using the block does one of
 * three things: sneak-use on a floor clock turns it by 45 degrees, use during an active alarm
 * silences the alarm, and any other use opens the clock screen on the client. Ticking goes through
 * LedAnalogClockBlockTicker only for the registered clock entity type.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.LedAnalogClockBlockEntity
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
import net.minecraft.class_2464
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

class LedAnalogClockBlock(properties: class_4970.class_2251) : class_2341(properties), class_2343 {

    companion object {
        /**
         * The constructor reference lets the codec rebuild the block from its properties;
         * method_53969 returns it.
         */
        val CODEC: MapCodec<LedAnalogClockBlock> = class_2341.method_54094 { LedAnalogClockBlock(it) }

        // Wall-mounted collision boxes, one per facing
        private val SHAPE_WALL_NORTH: class_265 = class_2248.method_9541(0.01, 0.01, 12.0, 15.99, 15.99, 16.0)
        /**
         * Each wall box is 4 units deep and flush with one block side, inset by 0.01 on the other
         * edges; e.g. SOUTH spans z 0 to 4, while NORTH spans z 12 to 16.
         */
        private val SHAPE_WALL_SOUTH: class_265 = class_2248.method_9541(0.01, 0.01, 0.0, 15.99, 15.99, 4.0)
        private val SHAPE_WALL_WEST: class_265 = class_2248.method_9541(12.0, 0.01, 0.01, 16.0, 15.99, 15.99)
        private val SHAPE_WALL_EAST: class_265 = class_2248.method_9541(0.0, 0.01, 0.01, 4.0, 15.99, 15.99)
    }

    /**
     * The default state is north-facing and wall-attached, which matches SHAPE_WALL_NORTH.
     */
    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(class_2341.field_11177, class_2350.field_11043)
                .method_11657(class_2341.field_11007, class_2738.field_12471)
        )
    }

    override fun method_53969(): MapCodec<LedAnalogClockBlock> = CODEC

    /**
     * These are the two properties that init, the shape lookup and the use handler read.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(class_2341.field_11177, class_2341.field_11007)
    }

    /**
     * A null state means this context places nothing; it is returned whenever the clicked side's
     * axis passes method_10178, and every other case defers to the parent.
     */
    override fun method_9605(context: class_1750): class_2680? {
        if (context.method_8038().method_10166().method_10178()) {
            return null
        }
        return super.method_9605(context)
    }

    override fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        val facing = state.method_11654(class_2341.field_11177)
        val attachFace = state.method_11654(class_2341.field_11007)
        // The facing matters only for wall attachment; any facing outside the four listed values
        // falls back to a full cube.
        if (attachFace == class_2738.field_12471) {
            return when (facing) {
                class_2350.field_11043 -> SHAPE_WALL_NORTH
                class_2350.field_11035 -> SHAPE_WALL_SOUTH
                class_2350.field_11039 -> SHAPE_WALL_WEST
                class_2350.field_11034 -> SHAPE_WALL_EAST
                else -> class_259.method_1077()
            }
        }
        // Any other attachment uses a full block
        return class_259.method_1077()
    }

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        // Sneak + right-click floor clock to rotate 45 degrees
        if (player.method_5715() && state.method_28498(class_2341.field_11007)
            && state.method_11654(class_2341.field_11007) == class_2738.field_12475
        ) {
            // The angle cycles through 0, 45 … 315; e.g. (315 + 45) % 360 = 0. This step has no
            // side check, so it runs on both sides.
            val be = level.method_8321(pos)
            if (be is LedAnalogClockBlockEntity) {
                be.floorRotation = (be.floorRotation + 45f) % 360f
                be.method_5431()
                level.method_8413(pos, state, state, 3)
            }
            // Sneaking on a floor clock returns here even without an entity, so it never reaches
            // the alarm or screen code.
            return class_1269.field_5812
        }

        val be = level.method_8321(pos)
        if (be is LedAnalogClockBlockEntity) {
            // While the alarm is on, use only silences it. The server clears the flag and the
            // frozen time together, and neither side opens the screen.
            if (be.alarmActive) {
                if (!level.field_9236) {
                    be.alarmActive = false
                    be.frozenTimeHMS = null
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.field_5812
            }
            // The screen opens on the client only; if the callback is null, nothing happens.
            if (level.field_9236) {
                ClientHelper.openClockScreen?.invoke(pos, be.clockData)
            }
        }
        return class_1269.field_5812
    }

    override fun method_9604(state: class_2680): class_2464 = class_2464.field_11455

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        LedAnalogClockBlockEntity(pos, state)

    @Suppress("UNCHECKED_CAST")
    override fun <T : class_2586> method_31645(level: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        return createTickerHelper(
            type,
            ModBlockEntities.LED_ANALOG_CLOCK_ENTITY,
            LedAnalogClockBlockTicker
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>,
        targetType: class_2591<E>,
        ticker: class_5558<in E>
    ): class_5558<A>? {
        // The cast is unchecked and rests only on the identity match with the clock's entity type.
        return if (targetType === type) ticker as class_5558<A> else null
    }
}
