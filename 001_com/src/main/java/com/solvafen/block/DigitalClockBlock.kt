/*
 * Defines a clock block that mounts on walls, floors or ceilings and keeps its data and ticking in
 * DigitalClockBlockEntity. Its state carries two properties, field_11177 and field_11007, and both
 * choose the outline shape. Right-click does one of three things. Sneaking on a floor clock
 * rotates it. Otherwise an active alarm is silenced. Otherwise, where level.field_9236 is true,
 * the clock's data goes to ClientHelper.openClockScreen.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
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

class DigitalClockBlock(properties: class_4970.class_2251) : class_2341(properties), class_2343 {

    companion object {
        /**
         * Built from the constructor reference and handed out by method_53969.
         */
        val CODEC: MapCodec<DigitalClockBlock> = method_54094(::DigitalClockBlock)

        /**
         * Coordinates are in sixteenths of a block. Each wall shape spans -8..24 along the wall,
         * so it is 32 units wide and centred on the block. It is 10 tall and 3 deep; for example,
         * SHAPE_WALL_NORTH hugs the z 13..16 edge.
         */
        private val SHAPE_WALL_NORTH: class_265 = class_2248.method_9541(-8.0, 0.0, 13.0, 24.0, 10.0, 16.0)
        private val SHAPE_WALL_SOUTH: class_265 = class_2248.method_9541(-8.0, 0.0, 0.0, 24.0, 10.0, 3.0)
        private val SHAPE_WALL_WEST: class_265 = class_2248.method_9541(13.0, 0.0, -8.0, 16.0, 10.0, 24.0)
        private val SHAPE_WALL_EAST: class_265 = class_2248.method_9541(0.0, 0.0, -8.0, 3.0, 10.0, 24.0)
        /**
         * Floor plates are 16×3×10. The X variant runs the full length of x and is inset 3 on each
         * z side.
         */
        private val SHAPE_FLOOR_X: class_265 = class_2248.method_9541(0.0, 0.0, 3.0, 16.0, 3.0, 13.0)
        private val SHAPE_FLOOR_Z: class_265 = class_2248.method_9541(3.0, 0.0, 0.0, 13.0, 3.0, 16.0)
        /**
         * Same plates as the floor ones, moved to y 13..16.
         */
        private val SHAPE_CEILING_X: class_265 = class_2248.method_9541(0.0, 13.0, 3.0, 16.0, 16.0, 13.0)
        private val SHAPE_CEILING_Z: class_265 = class_2248.method_9541(3.0, 13.0, 0.0, 13.0, 16.0, 16.0)
    }

    /**
     * The default state is field_11043 with field_12471, which is the wall-mounted case.
     */
    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(field_11007, class_2738.field_12471)
        )
    }

    override fun method_53969(): MapCodec<DigitalClockBlock> = CODEC

    /**
     * Both properties must be registered here before the init block or any method_11654 lookup can
     * use them.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(field_11177, field_11007)
    }

    // Prevent placement on top/bottom faces — only side faces allowed
    override fun method_9605(context: class_1750): class_2680? {
        // Returning null gives no state, so placement is refused. All other clicked faces defer to
        // super.
        if (context.method_8038().method_10166().method_10178()) return null
        return super.method_9605(context)
    }

    @Suppress("DEPRECATION")
    override fun method_9530(
        state: class_2680, level: class_1922, pos: class_2338, context: class_3726
    ): class_265 {
        val facing = state.method_11654(field_11177)
        val face = state.method_11654(field_11007)
        // This when has no else, so its three branches must cover every field_11007 value.
        return when (face) {
            // Facings other than the four horizontal ones get the empty shape from
            // class_259.method_1077().
            class_2738.field_12471 -> when (facing) {          // wall-mounted
                class_2350.field_11043 -> SHAPE_WALL_NORTH
                class_2350.field_11035 -> SHAPE_WALL_SOUTH
                class_2350.field_11039  -> SHAPE_WALL_WEST
                class_2350.field_11034  -> SHAPE_WALL_EAST
                else -> class_259.method_1077()
            }
            class_2738.field_12475 -> when (facing) { // floor-mounted
                // field_11043 and field_11035 take the X plate; every other facing takes the Z
                // plate.
                class_2350.field_11043, class_2350.field_11035 -> SHAPE_FLOOR_X
                else -> SHAPE_FLOOR_Z
            }
            class_2738.field_12473 -> when (facing) {    // ceiling-mounted
                class_2350.field_11043, class_2350.field_11035 -> SHAPE_CEILING_X
                else -> SHAPE_CEILING_Z
            }
        }
    }

    override fun method_55766(
        state: class_2680, level: class_1937, pos: class_2338, player: class_1657, hitResult: class_3965
    ): class_1269 {
        // Shift + right-click: rotate floor clock by 45°
        if (player.method_5715() && state.method_28498(field_11007)
            && state.method_11654(field_11007) == class_2738.field_12475
        ) {
            // If the entity is missing or of another type, nothing changes, but the click still
            // returns field_5812.
            val be = level.method_8321(pos) as? DigitalClockBlockEntity
            if (be != null) {
                // This branch runs on both sides because field_9236 is not checked. For example,
                // 315 + 45 = 360, and 360 % 360 = 0, so steps of 45 from 0 cycle through eight
                // angles.
                be.floorRotation = (be.floorRotation + 45f) % 360f
                be.method_5431()
                // The same state is passed as both old and new with flag 3, so only the entity
                // change is signalled.
                level.method_8413(pos, state, state, 3)
            }
            return class_1269.field_5812
        }

        // Regular right-click
        val be = level.method_8321(pos) as? DigitalClockBlockEntity ?: return class_1269.field_5812
        // A sounding alarm takes priority, and that click does not open the screen.
        if (be.alarmActive) {
            if (!level.field_9236) {
                be.alarmActive  = false
                // The frozen time is cleared together with the alarm.
                be.frozenTimeHMS = null
                be.method_5431()
                level.method_8413(pos, state, state, 3)
            }
            return class_1269.field_5812
        }
        if (level.field_9236) {
            // If no hook is set, the safe call does nothing.
            ClientHelper.openClockScreen?.invoke(pos, be.clockData)
        }
        return class_1269.field_5812
    }

    @Suppress("DEPRECATION")
    override fun method_9604(state: class_2680): class_2464 = class_2464.field_11455

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        DigitalClockBlockEntity(pos, state)

    /**
     * Other block entity types get no ticker because createTickerHelper returns null when the type
     * does not match.
     */
    override fun <T : class_2586> method_31645(
        level: class_1937, state: class_2680, type: class_2591<T>
    ): class_5558<T>? =
        createTickerHelper(type, ModBlockEntities.DIGITAL_CLOCK_ENTITY) { l, p, s, be ->
            DigitalClockBlockEntity.tick(l, p, s, be)
        }

    // Returns the ticker only when the requested type is the clock's block entity type
    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>, targetType: class_2591<E>, ticker: class_5558<in E>
    ): class_5558<A>? =
        if (targetType === type) ticker as class_5558<A> else null
}
