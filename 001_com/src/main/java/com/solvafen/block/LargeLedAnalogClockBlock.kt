/*
 * Defines a clock block that mounts on a wall, floor or ceiling, keeping a mount property
 * field_11007 and a facing property field_11177 in its state and a LargeLedAnalogClockBlockEntity
 * for rotation, alarm and clock data. Placement takes the first mount that can stand at the
 * target, and the outline shape is then looked up from both properties. A click rotates floor and
 * ceiling mounts in 45-degree steps when sneaking, otherwise clears an active alarm or opens the
 * config screen. Ticking goes to DigitalClockBlockEntity.tick, and only for the registered entity
 * type.
 */
package com.solvafen.block

import com.solvafen.ClientHelper
import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.LargeLedAnalogClockBlockEntity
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
import net.minecraft.class_2591
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2738
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558

class LargeLedAnalogClockBlock(properties: class_4970.class_2251) :
    class_2341(properties), class_2343 {

    init {
        // Default state is a wall mount facing field_11043, so it gets SHAPE_WALL_NORTH.
        method_9590(
            field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(field_11007, class_2738.field_12471)
        )
    }

    companion object {
        val CODEC: MapCodec<LargeLedAnalogClockBlock> = method_54094(::LargeLedAnalogClockBlock)

        // ── Wall mount shapes (4 Richtungen) ──
        private val SHAPE_WALL_NORTH = class_2248.method_9541(0.0, 0.0, 12.0, 16.0, 16.0, 16.0)
        /**
         * Each wall shape is a full 16x16 face 4 pixels deep: north sits at z 12..16, south at z
         * 0..4, and west and east do the same along x.
         */
        private val SHAPE_WALL_SOUTH = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 4.0)
        private val SHAPE_WALL_WEST  = class_2248.method_9541(12.0, 0.0, 0.0, 16.0, 16.0, 16.0)
        private val SHAPE_WALL_EAST  = class_2248.method_9541(0.0, 0.0, 0.0, 4.0, 16.0, 16.0)

        // ── Floor / Ceiling mount shapes (immer gleich) ──
        private val SHAPE_FLOOR = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 4.0, 16.0)
        /**
         * Floor and ceiling shapes ignore facing, so a 45-degree floor rotation never changes the
         * hitbox.
         */
        private val SHAPE_CEILING = class_2248.method_9541(0.0, 12.0, 0.0, 16.0, 16.0, 16.0)
    }

    override fun method_53969() = CODEC

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // Both properties must be registered here because the init block, placement and shape
        // lookup all set or read them.
        builder.method_11667(field_11177, field_11007)
    }

    override fun method_9530(
        state: class_2680,
        level: class_1922,
        pos: class_2338,
        context: class_3726
    ): class_265 {
        return when (state.method_11654(field_11007)) {
            class_2738.field_12475 -> SHAPE_FLOOR
            class_2738.field_12473 -> SHAPE_CEILING
            // Only wall mounts consult facing, and any value other than the four listed falls back
            // to the north shape.
            class_2738.field_12471 -> {
                when (state.method_11654(field_11177)) {
                    class_2350.field_11043 -> SHAPE_WALL_NORTH
                    class_2350.field_11035 -> SHAPE_WALL_SOUTH
                    class_2350.field_11039 -> SHAPE_WALL_WEST
                    class_2350.field_11034 -> SHAPE_WALL_EAST
                    else                   -> SHAPE_WALL_NORTH
                }
            }
        }
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        // Directions come in the context's order, and the first candidate that passes method_26184
        // wins. Returning null when none passes cancels placement.
        for (dir in ctx.method_7718()) {
            // Vertical directions give a ceiling mount for field_11036 and a floor mount
            // otherwise, with facing taken from the context. Horizontal directions give a wall
            // mount facing the reverse of dir.
            val state = if (dir.method_10166() == class_2350.class_2351.field_11052) {
                method_9564()
                    .method_11657(field_11007, if (dir == class_2350.field_11036) class_2738.field_12473 else class_2738.field_12475)
                    .method_11657(field_11177, ctx.method_8042())
            } else {
                method_9564()
                    .method_11657(field_11007, class_2738.field_12471)
                    .method_11657(field_11177, dir.method_10153())
            }
            if (state.method_26184(ctx.method_8045(), ctx.method_8037())) {
                return state
            }
        }
        return null
    }

    override fun method_9604(state: class_2680) = class_2464.field_11455

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return LargeLedAnalogClockBlockEntity(pos, state)
    }

    override fun method_55766(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        // Shift-Klick auf Boden/Decke: 45°-Schritte drehen
        if (player.method_5715() && state.method_11654(field_11007) != class_2738.field_12471) {
            val entity = level.method_8321(pos) as? LargeLedAnalogClockBlockEntity
            if (entity != null) {
                // Rotation wraps at 360, so from 315 the next click gives 360 % 360 = 0.
                entity.floorRotation = (entity.floorRotation + 45f) % 360f
                entity.method_5431()
                // Marking dirty saves the rotation, and method_8413 with flag 3 pushes the
                // unchanged state so listeners re-read the entity.
                level.method_8413(pos, state, state, 3)
            }
            return class_1269.field_5812
        }

        // Normaler Klick: Alarm ausschalten oder Config-GUI öffnen
        val entity = level.method_8321(pos) as? LargeLedAnalogClockBlockEntity
        if (entity != null) {
            if (entity.alarmActive) {
                // Only the server clears the alarm and the frozen time, and the client learns of
                // it through the update below. Because of the else-if, a click that ends an alarm
                // never also opens the screen.
                if (!level.field_9236) {
                    entity.alarmActive = false
                    entity.frozenTimeHMS = null
                    entity.method_5431()
                    level.method_8413(pos, state, state, 3)
                }
            } else if (level.field_9236) {
                // The opener hook is nullable, so with none registered the click still reports
                // success and does nothing.
                ClientHelper.openClockScreen?.invoke(pos, entity.clockData)
            }
        }
        return class_1269.field_5812
    }

    override fun <T : class_2586> method_31645(
        level: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? {
        // The ticker hands every entity to DigitalClockBlockEntity.tick, which takes it because
        // LargeLedAnalogClockBlockEntity is a DigitalClockBlockEntity.
        return createTickerHelper(
            type, ModBlockEntities.LARGE_LED_ANALOG_CLOCK_ENTITY
        ) { l, p, s, be -> DigitalClockBlockEntity.tick(l, p, s, be) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <E : class_2586, A : class_2586> createTickerHelper(
        type: class_2591<A>,
        targetType: class_2591<E>,
        ticker: class_5558<in E>
    ): class_5558<A>? {
        // The unchecked cast holds only because the two types were just compared equal; any other
        // type gets no ticker.
        return if (targetType == type) ticker as class_5558<A> else null
    }
}
