/*
 * Creates and registers nine block entity types, one per clock family plus the watch stand, and
 * stores each in a field of the ModBlockEntities object. Each type is built by
 * FabricBlockEntityTypeBuilder from a constructor reference and a list of ModBlocks blocks. It is
 * then passed to class_2378.method_10230 with class_7923.field_41181 and an id in the
 * "digitalclock" namespace. register() reads the ModBlocks fields, so those blocks must already
 * exist when it runs. The fields must not be read before register() has assigned them.
 */
package com.solvafen.registry

import com.solvafen.blockentity.DigitalClockBlockEntity
import com.solvafen.blockentity.LargeLedAnalogClockBlockEntity
import com.solvafen.blockentity.LedAnalogClockBlockEntity
import com.solvafen.blockentity.NormalAnalogClockBlockEntity
import com.solvafen.blockentity.PinkDeskClockBlockEntity
import com.solvafen.blockentity.RoundDigitalClockBlockEntity
import com.solvafen.blockentity.ThickDigitalClockBlockEntity
import com.solvafen.blockentity.TwinBellClockBlockEntity
import com.solvafen.blockentity.WatchStandBlockEntity

import net.fabricmc.fabric.api.`object`.builder.v1.block.entity.FabricBlockEntityTypeBuilder
import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_7923

/**
 * Acts as the single holder that other code reads to get the registered types, so every clock
 * block of a family shares one type instance.
 */
object ModBlockEntities {

    /**
     * Each field is lateinit, so it has no value until register() assigns it. Reading any of them
     * earlier throws UninitializedPropertyAccessException instead of returning null.
     */
    lateinit var DIGITAL_CLOCK_ENTITY: class_2591<DigitalClockBlockEntity>

    lateinit var THICK_DIGITAL_CLOCK_ENTITY: class_2591<ThickDigitalClockBlockEntity>

    lateinit var PINK_DESK_CLOCK_ENTITY: class_2591<PinkDeskClockBlockEntity>

    lateinit var ROUND_DIGITAL_CLOCK_ENTITY: class_2591<RoundDigitalClockBlockEntity>

    lateinit var LED_ANALOG_CLOCK_ENTITY: class_2591<LedAnalogClockBlockEntity>

    lateinit var LARGE_LED_ANALOG_CLOCK_ENTITY: class_2591<LargeLedAnalogClockBlockEntity>

    lateinit var NORMAL_ANALOG_CLOCK_ENTITY: class_2591<NormalAnalogClockBlockEntity>

    lateinit var TWIN_BELL_CLOCK_ENTITY: class_2591<TwinBellClockBlockEntity>

    lateinit var WATCH_STAND_ENTITY: class_2591<WatchStandBlockEntity>

    /**
     * Assigns all nine fields in one pass, each from the value returned by
     * class_2378.method_10230. The blocks handed to each builder are the only blocks that type is
     * tied to. A new colour variant must be added to the matching list, or it gets no entity of
     * this kind.
     */
    fun register() {
        // The constructor reference is the factory the type uses to make a fresh
        // DigitalClockBlockEntity. The explicit class_2248 element type lets the mixed ModBlocks
        // fields sit in one array, and the spread operator passes its ten entries as the builder's
        // vararg blocks.
        DIGITAL_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "digital_clock"),
            FabricBlockEntityTypeBuilder.create(::DigitalClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.DIGITAL_CLOCK,
                ModBlocks.WHITE_DIGITAL_CLOCK,
                ModBlocks.ORANGE_DIGITAL_CLOCK,
                ModBlocks.MAGENTA_DIGITAL_CLOCK,
                ModBlocks.YELLOW_DIGITAL_CLOCK,
                ModBlocks.GREEN_DIGITAL_CLOCK,
                ModBlocks.PINK_DIGITAL_CLOCK,
                ModBlocks.BLACK_DIGITAL_CLOCK,
                ModBlocks.PURPLE_DIGITAL_CLOCK,
                ModBlocks.RED_DIGITAL_CLOCK
            )).build()
        )
        // Thick digital clocks get their own type with the same pattern and ten blocks: the base
        // block plus nine colours.
        THICK_DIGITAL_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "thick_digital_clock"),
            FabricBlockEntityTypeBuilder.create(::ThickDigitalClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.THICK_DIGITAL_CLOCK,
                ModBlocks.WHITE_THICK_DIGITAL_CLOCK,
                ModBlocks.ORANGE_THICK_DIGITAL_CLOCK,
                ModBlocks.MAGENTA_THICK_DIGITAL_CLOCK,
                ModBlocks.YELLOW_THICK_DIGITAL_CLOCK,
                ModBlocks.GREEN_THICK_DIGITAL_CLOCK,
                ModBlocks.PINK_THICK_DIGITAL_CLOCK,
                ModBlocks.BLACK_THICK_DIGITAL_CLOCK,
                ModBlocks.PURPLE_THICK_DIGITAL_CLOCK,
                ModBlocks.RED_THICK_DIGITAL_CLOCK
            )).build()
        )
        // Despite the pink name, this type covers all nine desk clock colours, so every desk clock
        // uses PinkDeskClockBlockEntity.
        PINK_DESK_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "pink_desk_clock"),
            FabricBlockEntityTypeBuilder.create(::PinkDeskClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.PINK_DESK_CLOCK,
                ModBlocks.ORANGE_DESK_CLOCK,
                ModBlocks.BLACK_DESK_CLOCK,
                ModBlocks.YELLOW_DESK_CLOCK,
                ModBlocks.RED_DESK_CLOCK,
                ModBlocks.GREEN_DESK_CLOCK,
                ModBlocks.PURPLE_DESK_CLOCK,
                ModBlocks.MAGENTA_DESK_CLOCK,
                ModBlocks.WHITE_DESK_CLOCK
            )).build()
        )
        // Only one block is passed here, so no array or spread is needed. The vararg takes
        // ModBlocks.ROUND_DIGITAL_CLOCK directly.
        ROUND_DIGITAL_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "round_digital_clock"),
            FabricBlockEntityTypeBuilder.create(::RoundDigitalClockBlockEntity, ModBlocks.ROUND_DIGITAL_CLOCK).build()
        )
        // Two blocks share this type: the base LED analog clock and WHITE_LCD_LED_ANALOG_CLOCK.
        LED_ANALOG_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "led_analog_clock"),
            FabricBlockEntityTypeBuilder.create(::LedAnalogClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.LED_ANALOG_CLOCK,
                ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK
            )).build()
        )
        LARGE_LED_ANALOG_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "large_led_analog_clock"),
            FabricBlockEntityTypeBuilder.create(::LargeLedAnalogClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.LARGE_LED_ANALOG_CLOCK,
                ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
            )).build()
        )
        // The single largest list, with sixteen blocks: NORMAL_ANALOG_CLOCK, eight SMALL_ variants
        // and seven coloured full-size ones. Small and full-size analog clocks therefore create
        // the same NormalAnalogClockBlockEntity.
        NORMAL_ANALOG_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "normal_analog_clock"),
            FabricBlockEntityTypeBuilder.create(::NormalAnalogClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.NORMAL_ANALOG_CLOCK,
                ModBlocks.SMALL_NORMAL_ANALOG_CLOCK,
                ModBlocks.SMALL_ORANGE_ANALOG_CLOCK,
                ModBlocks.SMALL_BLACK_ANALOG_CLOCK,
                ModBlocks.SMALL_YELLOW_ANALOG_CLOCK,
                ModBlocks.SMALL_RED_ANALOG_CLOCK,
                ModBlocks.SMALL_GREEN_ANALOG_CLOCK,
                ModBlocks.SMALL_PURPLE_ANALOG_CLOCK,
                ModBlocks.SMALL_MAGENTA_ANALOG_CLOCK,
                ModBlocks.ORANGE_ANALOG_CLOCK,
                ModBlocks.BLACK_ANALOG_CLOCK,
                ModBlocks.YELLOW_ANALOG_CLOCK,
                ModBlocks.RED_ANALOG_CLOCK,
                ModBlocks.GREEN_ANALOG_CLOCK,
                ModBlocks.PURPLE_ANALOG_CLOCK,
                ModBlocks.MAGENTA_ANALOG_CLOCK
            )).build()
        )
        // Eight twin bell clock blocks, the base block plus seven colours, share
        // TwinBellClockBlockEntity.
        TWIN_BELL_CLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "twin_bell_clock"),
            FabricBlockEntityTypeBuilder.create(::TwinBellClockBlockEntity, *arrayOf<class_2248>(
                ModBlocks.TWIN_BELL_CLOCK,
                ModBlocks.ORANGE_TWIN_BELL_CLOCK,
                ModBlocks.BLACK_TWIN_BELL_CLOCK,
                ModBlocks.YELLOW_TWIN_BELL_CLOCK,
                ModBlocks.RED_TWIN_BELL_CLOCK,
                ModBlocks.GREEN_TWIN_BELL_CLOCK,
                ModBlocks.PURPLE_TWIN_BELL_CLOCK,
                ModBlocks.MAGENTA_TWIN_BELL_CLOCK
            )).build()
        )
        // The only non-clock type registered here, tied to the single WATCH_STAND block. It is
        // assigned last, so all nine fields are set once register() returns.
        WATCH_STAND_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("digitalclock", "watch_stand"),
            FabricBlockEntityTypeBuilder.create(::WatchStandBlockEntity, ModBlocks.WATCH_STAND).build()
        )
    }
}
