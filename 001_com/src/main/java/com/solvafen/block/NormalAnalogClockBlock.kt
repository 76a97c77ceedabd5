/*
 * Defines a clock block that takes one of three placements (wall, floor or ceiling) and a
 * horizontal facing, both held in block state with wall and north as defaults. It draws one of
 * several fixed boxes, shrunk when isSmall is set, and leaves the clock's data and behaviour to a
 * NormalAnalogClockBlockEntity. Using the block while sneaking on the floor turns that entity by
 * 45 degrees. Otherwise a use silences a ringing alarm on the side where field_9236 is false, or
 * opens the clock screen on the side where it is true. Ticking reuses
 * DigitalClockBlockEntity.tick.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.NormalAnalogClockBlockEntity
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

/**
 * 模拟时钟方块。形状支持直立墙壁、侧躺地板、倒挂天花板三种放置方向，默认为墙面。
 */
@Suppress("OVERRIDE_DEPRECATION")
class NormalAnalogClockBlock(properties: class_4970.class_2251, val isSmall: Boolean = false) : class_2341(properties), class_2343 {

    companion object {
        /**
         * The codec always builds the large variant: its lambda passes false for isSmall, whatever
         * the block was created with.
         */
        val CODEC: MapCodec<NormalAnalogClockBlock> = method_54094 { p -> NormalAnalogClockBlock(p, false) }

        // 墙面形状 (宽16高16厚4，贴墙)
        private val SHAPE_WALL_NORTH = class_2248.method_9541(0.0, 0.0, 12.0, 16.0, 16.0, 16.0) // 贴在南墙（朝北）
        /**
         * Mirror of the north box: it spans z 0 to 4 instead of 12 to 16, so each shape sits
         * against the side opposite its facing.
         */
        private val SHAPE_WALL_SOUTH = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 4.0) // 贴在北墙（朝南）
        private val SHAPE_WALL_WEST = class_2248.method_9541(12.0, 0.0, 0.0, 16.0, 16.0, 16.0) // 贴在东墙（朝西）
        private val SHAPE_WALL_EAST = class_2248.method_9541(0.0, 0.0, 0.0, 4.0, 16.0, 16.0) // 贴在西墙（朝东）

        /**
         * The small variants are an 8 by 8 square centred between 4 and 12, only 2 thick, and sit
         * against the same side as the matching large box.
         */
        private val SMALL_SHAPE_WALL_NORTH = class_2248.method_9541(4.0, 4.0, 14.0, 12.0, 12.0, 16.0)
        private val SMALL_SHAPE_WALL_SOUTH = class_2248.method_9541(4.0, 4.0, 0.0, 12.0, 12.0, 2.0)
        private val SMALL_SHAPE_WALL_WEST = class_2248.method_9541(14.0, 4.0, 4.0, 16.0, 12.0, 12.0)
        private val SMALL_SHAPE_WALL_EAST = class_2248.method_9541(0.0, 4.0, 4.0, 2.0, 12.0, 12.0)

        // 地板形状 (宽16高4长16，底部)
        private val SHAPE_FLOOR_X = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 4.0, 16.0)
        /**
         * The X and Z boxes are identical because the square footprint does not change with the
         * axis.
         */
        private val SHAPE_FLOOR_Z = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 4.0, 16.0)

        /**
         * The small floor box is 8 by 8, centred, and 2 high.
         */
        private val SMALL_SHAPE_FLOOR_X = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 2.0, 12.0)
        private val SMALL_SHAPE_FLOOR_Z = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 2.0, 12.0)

        // 天花板形状 (宽16高4长16，顶部)
        private val SHAPE_CEILING_X = class_2248.method_9541(0.0, 12.0, 0.0, 16.0, 16.0, 16.0)
        /**
         * The ceiling box fills y 12 to 16, so it hangs from the top of the block space.
         */
        private val SHAPE_CEILING_Z = class_2248.method_9541(0.0, 12.0, 0.0, 16.0, 16.0, 16.0)

        /**
         * The small ceiling box covers only the top 2 units, y 14 to 16.
         */
        private val SMALL_SHAPE_CEILING_X = class_2248.method_9541(4.0, 14.0, 4.0, 12.0, 16.0, 12.0)
        private val SMALL_SHAPE_CEILING_Z = class_2248.method_9541(4.0, 14.0, 4.0, 12.0, 16.0, 12.0)
    }

    override fun method_53969(): MapCodec<NormalAnalogClockBlock> = CODEC

    init {
        // The defaults must use properties registered in method_9515, or building this state
        // fails.
        method_9590(field_10647.method_11664()
            .method_11657(field_11177, class_2350.field_11043)
            .method_11657(field_11007, class_2738.field_12471))
    }

    /**
     * Both properties must be added here before init and method_9530 read or set them.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(field_11177, field_11007)
    }

    override fun method_9605(context: class_1750): class_2680? {
        val clickedFace = context.method_8038()
        // 点击上下表面时不放置
        if (clickedFace.method_10166().method_10178()) return null
        return super.method_9605(context)
    }

    /**
     * Picks the box from the face first, then from the facing for wall placements only, and takes
     * the small variant when isSmall is set.
     */
    override fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265 {
        val facing = state.method_11654(field_11177)
        val face = state.method_11654(field_11007)

        return when (face) {
            class_2738.field_12471 -> when (facing) {
                class_2350.field_11043 -> if (isSmall) SMALL_SHAPE_WALL_NORTH else SHAPE_WALL_NORTH
                class_2350.field_11035 -> if (isSmall) SMALL_SHAPE_WALL_SOUTH else SHAPE_WALL_SOUTH
                class_2350.field_11039 -> if (isSmall) SMALL_SHAPE_WALL_WEST else SHAPE_WALL_WEST
                class_2350.field_11034 -> if (isSmall) SMALL_SHAPE_WALL_EAST else SHAPE_WALL_EAST
                else -> class_259.method_1077()
            }
            // Floor and ceiling boxes ignore facing, so every direction gets the same box.
            class_2738.field_12475 -> if (isSmall) SMALL_SHAPE_FLOOR_X else SHAPE_FLOOR_X
            class_2738.field_12473 -> if (isSmall) SMALL_SHAPE_CEILING_X else SHAPE_CEILING_X
            else -> class_259.method_1077()
        }
    }

    override fun method_55766(state: class_2680, level: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        // method_28498 confirms that the state has the face property before method_11654 reads it.
        if (player.method_5715() && state.method_28498(field_11007) && state.method_11654(field_11007) == class_2738.field_12475) {
            val be = level.method_8321(pos)
            if (be is NormalAnalogClockBlockEntity) {
                // The angle wraps every eight presses: 315 plus 45 gives 360, and 360 % 360
                // returns it to 0.
                be.floorRotation = (be.floorRotation + 45f) % 360f
                be.method_5431()
                level.method_8413(pos, state, state, 3)
            }
            // Sneak-use on the floor returns here even when the entity is not a clock, so the
            // alarm and screen branches below never run.
            return class_1269.field_5812
        }

        // 检查警报状态：如果警报响铃中，点击以静音闹钟并关闭停钟
        val be = level.method_8321(pos)
        if (be is NormalAnalogClockBlockEntity) {
            if (be.alarmActive) {
                // Only the side where field_9236 is false changes the alarm state; both sides
                // still return the same result.
                if (!level.field_9236) {
                    be.alarmActive = false
                    // Clearing frozenTimeHMS together with the alarm means the clock starts
                    // running again after the alarm is silenced.
                    be.frozenTimeHMS = null
                    be.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
                return class_1269.field_5812
            }

            if (level.field_9236) {
                // If openClockScreen was never assigned, the safe call does nothing.
                ClientHelper.openClockScreen?.invoke(pos, be.clockData)
            }
        }

        // Every use path returns field_5812, including positions with no clock entity.
        return class_1269.field_5812
    }

    override fun method_9604(state: class_2680): class_2464 {
        // Always returns field_11455, whatever the state.
        return class_2464.field_11455
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return NormalAnalogClockBlockEntity(pos, state)
    }

    /**
     * For any other type the helper returns null, so no ticker is set.
     */
    override fun <T : class_2586> method_31645(level: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // The ticker hands the entity to DigitalClockBlockEntity.tick, so it only runs for
        // NORMAL_ANALOG_CLOCK_ENTITY.
        return createTickerHelper(
            type,
            ModBlockEntities.NORMAL_ANALOG_CLOCK_ENTITY,
            class_5558 { level, pos, state, be ->
                DigitalClockBlockEntity.tick(level, pos, state, be)
            }
        )
    }

    /**
     * The unchecked cast only happens once targetType equals type, so E and A refer to the same
     * entity type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586?, A : class_2586> createTickerHelper(type: class_2591<A>, targetType: class_2591<E>, ticker: class_5558<in E>): class_5558<A>? {
        return if (targetType == type) ticker as class_5558<A> else null
    }
}
