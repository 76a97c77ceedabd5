/*
 * Registers nine block entity types in the game's block-entity registry under the "digitalclock"
 * namespace. Each type links a block entity constructor to the blocks allowed to host it. Most
 * types are shared by several colour or size variants of one clock design, so each variant does
 * not need its own class. register() reads blocks from ModBlocks and fills the lateinit
 * properties, so it has to run before anything reads them.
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
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.entity.BlockEntityType

object ModBlockEntities {

    /**
     * Each of these stays unset until register() assigns it, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var DIGITAL_CLOCK_ENTITY: BlockEntityType<DigitalClockBlockEntity>
    lateinit var THICK_DIGITAL_CLOCK_ENTITY: BlockEntityType<ThickDigitalClockBlockEntity>
    lateinit var PINK_DESK_CLOCK_ENTITY: BlockEntityType<PinkDeskClockBlockEntity>
    lateinit var ROUND_DIGITAL_CLOCK_ENTITY: BlockEntityType<RoundDigitalClockBlockEntity>
    lateinit var LED_ANALOG_CLOCK_ENTITY: BlockEntityType<LedAnalogClockBlockEntity>
    lateinit var LARGE_LED_ANALOG_CLOCK_ENTITY: BlockEntityType<LargeLedAnalogClockBlockEntity>
    lateinit var NORMAL_ANALOG_CLOCK_ENTITY: BlockEntityType<NormalAnalogClockBlockEntity>
    lateinit var TWIN_BELL_CLOCK_ENTITY: BlockEntityType<TwinBellClockBlockEntity>
    lateinit var WATCH_STAND_ENTITY: BlockEntityType<WatchStandBlockEntity>

    /**
     * Registry.register returns the value it registered, so each property holds the exact instance
     * stored in BuiltInRegistries. Every ModBlocks reference is evaluated here, so ModBlocks must
     * already be loaded when this runs.
     */
    fun register() {
        // The block list passed to create() is the set of blocks valid for this type. Here all ten
        // digital clock variants, the default plus nine colours, share DigitalClockBlockEntity.
        DIGITAL_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "digital_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::DigitalClockBlockEntity,
                ModBlocks.DIGITAL_CLOCK, ModBlocks.WHITE_DIGITAL_CLOCK,
                ModBlocks.ORANGE_DIGITAL_CLOCK, ModBlocks.MAGENTA_DIGITAL_CLOCK,
                ModBlocks.YELLOW_DIGITAL_CLOCK, ModBlocks.GREEN_DIGITAL_CLOCK,
                ModBlocks.PINK_DIGITAL_CLOCK, ModBlocks.BLACK_DIGITAL_CLOCK,
                ModBlocks.PURPLE_DIGITAL_CLOCK, ModBlocks.RED_DIGITAL_CLOCK
            ).build()
        )

        // This mirrors the plain digital clock with ten thick variants, but it is a separate type
        // with its own identifier and entity class.
        THICK_DIGITAL_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "thick_digital_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::ThickDigitalClockBlockEntity,
                ModBlocks.THICK_DIGITAL_CLOCK, ModBlocks.WHITE_THICK_DIGITAL_CLOCK,
                ModBlocks.ORANGE_THICK_DIGITAL_CLOCK, ModBlocks.MAGENTA_THICK_DIGITAL_CLOCK,
                ModBlocks.YELLOW_THICK_DIGITAL_CLOCK, ModBlocks.GREEN_THICK_DIGITAL_CLOCK,
                ModBlocks.PINK_THICK_DIGITAL_CLOCK, ModBlocks.BLACK_THICK_DIGITAL_CLOCK,
                ModBlocks.PURPLE_THICK_DIGITAL_CLOCK, ModBlocks.RED_THICK_DIGITAL_CLOCK
            ).build()
        )

        // The registry path is "pink_desk_clock", yet the type covers all nine desk clock colours,
        // including white and black.
        PINK_DESK_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "pink_desk_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::PinkDeskClockBlockEntity,
                ModBlocks.PINK_DESK_CLOCK, ModBlocks.ORANGE_DESK_CLOCK,
                ModBlocks.BLACK_DESK_CLOCK, ModBlocks.YELLOW_DESK_CLOCK,
                ModBlocks.RED_DESK_CLOCK, ModBlocks.GREEN_DESK_CLOCK,
                ModBlocks.PURPLE_DESK_CLOCK, ModBlocks.MAGENTA_DESK_CLOCK,
                ModBlocks.WHITE_DESK_CLOCK
            ).build()
        )

        // Only the single round clock block is valid for this type, so a colour variant added
        // later must be listed here too.
        ROUND_DIGITAL_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "round_digital_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::RoundDigitalClockBlockEntity,
                ModBlocks.ROUND_DIGITAL_CLOCK
            ).build()
        )

        // Two blocks share this type: the default LED analog clock and the white LCD one.
        LED_ANALOG_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "led_analog_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::LedAnalogClockBlockEntity,
                ModBlocks.LED_ANALOG_CLOCK, ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK
            ).build()
        )

        // The large LED analog clock and its white variant form their own type, separate from the
        // regular-size LED clock above.
        LARGE_LED_ANALOG_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "large_led_analog_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::LargeLedAnalogClockBlockEntity,
                ModBlocks.LARGE_LED_ANALOG_CLOCK, ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK
            ).build()
        )

        // Sixteen blocks share one type here: the full-size normal clock and seven coloured ones,
        // plus the small normal clock and seven small coloured ones.
        NORMAL_ANALOG_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "normal_analog_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::NormalAnalogClockBlockEntity,
                ModBlocks.NORMAL_ANALOG_CLOCK, ModBlocks.SMALL_NORMAL_ANALOG_CLOCK,
                ModBlocks.SMALL_ORANGE_ANALOG_CLOCK, ModBlocks.SMALL_BLACK_ANALOG_CLOCK,
                ModBlocks.SMALL_YELLOW_ANALOG_CLOCK, ModBlocks.SMALL_RED_ANALOG_CLOCK,
                ModBlocks.SMALL_GREEN_ANALOG_CLOCK, ModBlocks.SMALL_PURPLE_ANALOG_CLOCK,
                ModBlocks.SMALL_MAGENTA_ANALOG_CLOCK, ModBlocks.ORANGE_ANALOG_CLOCK,
                ModBlocks.BLACK_ANALOG_CLOCK, ModBlocks.YELLOW_ANALOG_CLOCK,
                ModBlocks.RED_ANALOG_CLOCK, ModBlocks.GREEN_ANALOG_CLOCK,
                ModBlocks.PURPLE_ANALOG_CLOCK, ModBlocks.MAGENTA_ANALOG_CLOCK
            ).build()
        )

        // Eight twin bell clock blocks, the default and seven colours, use this type.
        TWIN_BELL_CLOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "twin_bell_clock"),
            FabricBlockEntityTypeBuilder.create(
                ::TwinBellClockBlockEntity,
                ModBlocks.TWIN_BELL_CLOCK, ModBlocks.ORANGE_TWIN_BELL_CLOCK,
                ModBlocks.BLACK_TWIN_BELL_CLOCK, ModBlocks.YELLOW_TWIN_BELL_CLOCK,
                ModBlocks.RED_TWIN_BELL_CLOCK, ModBlocks.GREEN_TWIN_BELL_CLOCK,
                ModBlocks.PURPLE_TWIN_BELL_CLOCK, ModBlocks.MAGENTA_TWIN_BELL_CLOCK
            ).build()
        )

        // The watch stand is registered last, and only its one block can hold this type.
        WATCH_STAND_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("digitalclock", "watch_stand"),
            FabricBlockEntityTypeBuilder.create(
                ::WatchStandBlockEntity,
                ModBlocks.WATCH_STAND
            ).build()
        )
    }
}
