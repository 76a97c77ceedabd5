/*
 * Defines a smaller clock block facing along field_11177 and backed by a TwinBellClockBlockEntity,
 * which shares DigitalClockBlockEntity.tick with the thick clock. A click has three outcomes,
 * checked in order. With method_5715 true, it steps floorRotation by 45. Otherwise, if alarmActive
 * is set, it clears the alarm. Only when no alarm is active does the field_9236 side open the
 * clock screen. After each state change the entity is marked with method_5431 and resent through
 * method_8413 with flag 3.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.TwinBellClockBlockEntity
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

class TwinBellClockBlock(
    properties: class_4970.class_2251
) : class_2383(properties), class_2343 {

    companion object {
        val CODEC: MapCodec<TwinBellClockBlock> = method_54094(::TwinBellClockBlock)

        /**
         * Each box is 10 wide, 12 tall and 9 deep. The 9-deep span shifts by one pixel with
         * facing: north covers z 4–13 while south covers z 3–12, and west and east shift x the
         * same way.
         */
        private val SHAPE_NORTH = method_9541( 3.0, 0.0,  4.0, 13.0, 12.0, 13.0)
        private val SHAPE_SOUTH = method_9541( 3.0, 0.0,  3.0, 13.0, 12.0, 12.0)
        private val SHAPE_WEST  = method_9541( 4.0, 0.0,  3.0, 13.0, 12.0, 13.0)
        private val SHAPE_EAST  = method_9541( 3.0, 0.0,  3.0, 12.0, 12.0, 13.0)
    }

    init {
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043))
    }

    override fun method_53969(): MapCodec<TwinBellClockBlock> = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(field_11177)
    }

    override fun method_9530(
        state: class_2680, level: class_1922, pos: class_2338, context: class_3726
    ): class_265 = when (state.method_11654(field_11177)) {
        class_2350.field_11043 -> SHAPE_NORTH
        class_2350.field_11035 -> SHAPE_SOUTH
        class_2350.field_11039 -> SHAPE_WEST
        class_2350.field_11034 -> SHAPE_EAST
        else                   -> class_259.method_1077()
    }

    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(field_11177, ctx.method_8042().method_10153())

    override fun method_9604(state: class_2680) = class_2464.field_11455

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        TwinBellClockBlockEntity(pos, state)

    override fun method_55766(
        state: class_2680, level: class_1937, pos: class_2338,
        player: class_1657, hit: class_3965
    ): class_1269 {
        if (player.method_5715()) {
            // Unlike ThickDigitalClockBlock, a missing entity still returns field_5812 here.
            val be = level.method_8321(pos) as? TwinBellClockBlockEntity ?: return class_1269.field_5812
            // For example, 270 becomes 315, and the next click wraps it to 0.
            be.floorRotation = (be.floorRotation + 45f) % 360f
            be.method_5431()
            // flag 3: block update plus client sync
            level.method_8413(pos, state, state, 3)
            return class_1269.field_5812
        }

        val be = level.method_8321(pos) as? TwinBellClockBlockEntity
        // The alarm check comes before the screen branch. A click while the alarm is active only
        // clears it, and a later click opens the screen.
        if (be != null && be.alarmActive) {
            // Only the non-field_9236 side changes the entity; the field_9236 side just returns
            // field_5812 without touching it.
            if (!level.field_9236) {
                be.alarmActive = false
                // frozenTimeHMS is reset in the same step as alarmActive, so after silencing it is
                // null and the alarm is off together.
                be.frozenTimeHMS = null
                be.method_5431()
                level.method_8413(pos, state, state, 3)
            }
            return class_1269.field_5812
        }
        if (level.field_9236 && be != null) ClientHelper.openClockScreen?.invoke(pos, be.clockData)
        return class_1269.field_5812
    }

    override fun <T : class_2586> method_31645(
        level: class_1937, state: class_2680, type: class_2591<T>
    ): class_5558<T>? =
        createTickerHelper(type, ModBlockEntities.TWIN_BELL_CLOCK_ENTITY) { l, p, s, be ->
            DigitalClockBlockEntity.tick(l, p, s, be)
        }

    /**
     * The unchecked cast is reached only when targetType equals type, so A and E name the same
     * entity type. Any other type gets null and no ticker.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>,
        targetType: class_2591<E>,
        ticker: class_5558<in E>
    ): class_5558<A>? =
        if (targetType == type) ticker as class_5558<A> else null
}
