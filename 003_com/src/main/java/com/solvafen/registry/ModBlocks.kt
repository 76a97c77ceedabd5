/*
 * Creates every clock and stand block together with a matching block item, and registers both
 * straight into the built-in block and item registries while the object initializes. Each public
 * val takes a fresh settings builder from a property helper and passes it, with a name and a
 * constructor lambda, to registerBlock, which sets the id, builds the block, registers it and
 * wraps it in a BlockItem. The vals run top to bottom on the first access to the object, so that
 * first access decides when all these entries are added. register attaches the two deferred
 * registers to the mod event bus.
 */
package com.solvafen.registry

import com.solvafen.block.PinkDeskClockBlock
import com.solvafen.block.DigitalClockBlock
import com.solvafen.block.LargeLedAnalogClockBlock
import com.solvafen.block.LedAnalogClockBlock
import com.solvafen.block.NormalAnalogClockBlock
import com.solvafen.block.RoundDigitalClockBlock
import com.solvafen.block.ThickDigitalClockBlock
import com.solvafen.block.TwinBellClockBlock
import com.solvafen.block.WatchStandBlock
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.MapColor
import net.minecraft.world.level.material.PushReaction
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Because the blocks are vals of an object, reading any one of them, such as DIGITAL_CLOCK, runs
 * the whole initializer and registers every entry at once.
 */
object ModBlocks {
    /**
     * Block deferred register for the digitalclock namespace, the same namespace that
     * registerBlock writes into its keys; register hands it to the event bus.
     */
    val BLOCKS: DeferredRegister.Blocks = DeferredRegister.createBlocks("digitalclock")

    /**
     * Item counterpart of BLOCKS, made with the generic create and the item registry key.
     */
    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(Registries.ITEM, "digitalclock")

    /**
     * The ten digital clocks share one block class and differ only by name. digitalClockProps is
     * called once per entry, so each block gets its own builder, and the setId in registerBlock
     * never reaches another entry's properties. Example: "red_digital_clock" ends up as block and
     * item digitalclock:red_digital_clock.
     */
    val DIGITAL_CLOCK: Block = registerBlock("digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val WHITE_DIGITAL_CLOCK: Block = registerBlock("white_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val ORANGE_DIGITAL_CLOCK: Block = registerBlock("orange_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val MAGENTA_DIGITAL_CLOCK: Block = registerBlock("magenta_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val YELLOW_DIGITAL_CLOCK: Block = registerBlock("yellow_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val GREEN_DIGITAL_CLOCK: Block = registerBlock("green_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val PINK_DIGITAL_CLOCK: Block = registerBlock("pink_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val BLACK_DIGITAL_CLOCK: Block = registerBlock("black_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val PURPLE_DIGITAL_CLOCK: Block = registerBlock("purple_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }
    val RED_DIGITAL_CLOCK: Block = registerBlock("red_digital_clock", digitalClockProps()) { DigitalClockBlock(it) }

    /**
     * thickClockProps returns digitalClockProps unchanged, so these ten have the same black map
     * color, 2.5/6.0 strength and light 8 as the digital clocks; only the block class differs.
     */
    val THICK_DIGITAL_CLOCK: Block = registerBlock("thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val WHITE_THICK_DIGITAL_CLOCK: Block = registerBlock("white_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val ORANGE_THICK_DIGITAL_CLOCK: Block = registerBlock("orange_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val MAGENTA_THICK_DIGITAL_CLOCK: Block = registerBlock("magenta_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val YELLOW_THICK_DIGITAL_CLOCK: Block = registerBlock("yellow_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val GREEN_THICK_DIGITAL_CLOCK: Block = registerBlock("green_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val PINK_THICK_DIGITAL_CLOCK: Block = registerBlock("pink_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val BLACK_THICK_DIGITAL_CLOCK: Block = registerBlock("black_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val PURPLE_THICK_DIGITAL_CLOCK: Block = registerBlock("purple_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }
    val RED_THICK_DIGITAL_CLOCK: Block = registerBlock("red_thick_digital_clock", thickClockProps()) { ThickDigitalClockBlock(it) }

    /**
     * All nine colored desk clocks are built with the PinkDeskClockBlock class, so the color
     * appears only in the registry name.
     */
    val PINK_DESK_CLOCK: Block = registerBlock("pink_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val ORANGE_DESK_CLOCK: Block = registerBlock("orange_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val BLACK_DESK_CLOCK: Block = registerBlock("black_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val YELLOW_DESK_CLOCK: Block = registerBlock("yellow_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val RED_DESK_CLOCK: Block = registerBlock("red_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val GREEN_DESK_CLOCK: Block = registerBlock("green_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val PURPLE_DESK_CLOCK: Block = registerBlock("purple_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val MAGENTA_DESK_CLOCK: Block = registerBlock("magenta_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    val WHITE_DESK_CLOCK: Block = registerBlock("white_desk_clock", deskClockProps()) { PinkDeskClockBlock(it) }
    /**
     * The round digital clock uses the desk clock settings, which leave out the map color that
     * digitalClockProps sets.
     */
    val ROUND_DIGITAL_CLOCK: Block = registerBlock("round_digital_clock", deskClockProps()) { RoundDigitalClockBlock(it) }

    /**
     * This entry builds its properties inline. Unlike ledAnalogProps, which the next three use, it
     * sets a black map color, strength 2.5/6.0, metal sound, light level 4 and destroy-on-push,
     * and it does not require the correct tool.
     */
    val LED_ANALOG_CLOCK: Block = registerBlock("led_analog_clock", BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(2.5f, 6.0f).sound(SoundType.METAL).lightLevel { 4 }.noOcclusion().pushReaction(PushReaction.DESTROY)) { LedAnalogClockBlock(it) }
    val WHITE_LCD_LED_ANALOG_CLOCK: Block = registerBlock("white_lcd_led_analog_clock", ledAnalogProps()) { LedAnalogClockBlock(it) }
    val LARGE_LED_ANALOG_CLOCK: Block = registerBlock("large_led_analog_clock", ledAnalogProps()) { LargeLedAnalogClockBlock(it) }
    val WHITE_LARGE_LED_ANALOG_CLOCK: Block = registerBlock("white_large_led_analog_clock", ledAnalogProps()) { LargeLedAnalogClockBlock(it) }
    /**
     * These eight analog clocks use analogClockProps, which matches deskClockProps in every
     * setting.
     */
    val NORMAL_ANALOG_CLOCK: Block = registerBlock("normal_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val ORANGE_ANALOG_CLOCK: Block = registerBlock("orange_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val BLACK_ANALOG_CLOCK: Block = registerBlock("black_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val YELLOW_ANALOG_CLOCK: Block = registerBlock("yellow_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val RED_ANALOG_CLOCK: Block = registerBlock("red_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val GREEN_ANALOG_CLOCK: Block = registerBlock("green_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val PURPLE_ANALOG_CLOCK: Block = registerBlock("purple_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    val MAGENTA_ANALOG_CLOCK: Block = registerBlock("magenta_analog_clock", analogClockProps()) { NormalAnalogClockBlock(it) }
    /**
     * The small variants pass true as the second argument of NormalAnalogClockBlock and use
     * smallAnalogClockProps instead of analogClockProps.
     */
    val SMALL_NORMAL_ANALOG_CLOCK: Block = registerBlock("small_normal_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_ORANGE_ANALOG_CLOCK: Block = registerBlock("small_orange_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_BLACK_ANALOG_CLOCK: Block = registerBlock("small_black_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_YELLOW_ANALOG_CLOCK: Block = registerBlock("small_yellow_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_RED_ANALOG_CLOCK: Block = registerBlock("small_red_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_GREEN_ANALOG_CLOCK: Block = registerBlock("small_green_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_PURPLE_ANALOG_CLOCK: Block = registerBlock("small_purple_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    val SMALL_MAGENTA_ANALOG_CLOCK: Block = registerBlock("small_magenta_analog_clock", smallAnalogClockProps()) { NormalAnalogClockBlock(it, true) }
    /**
     * Twin bell clocks emit light 6, below the 8 of the digital, desk and analog families.
     */
    val TWIN_BELL_CLOCK: Block = registerBlock("twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val ORANGE_TWIN_BELL_CLOCK: Block = registerBlock("orange_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val BLACK_TWIN_BELL_CLOCK: Block = registerBlock("black_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val YELLOW_TWIN_BELL_CLOCK: Block = registerBlock("yellow_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val RED_TWIN_BELL_CLOCK: Block = registerBlock("red_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val GREEN_TWIN_BELL_CLOCK: Block = registerBlock("green_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val PURPLE_TWIN_BELL_CLOCK: Block = registerBlock("purple_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    val MAGENTA_TWIN_BELL_CLOCK: Block = registerBlock("magenta_twin_bell_clock", twinBellProps()) { TwinBellClockBlock(it) }
    /**
     * The watch stand is the only wooden entry: strength 1.0/3.0 and wood sound, with no light
     * level or map color set.
     */
    val WATCH_STAND: Block = registerBlock("watch_stand", BlockBehaviour.Properties.of().strength(1.0f, 3.0f).sound(SoundType.WOOD).noOcclusion().pushReaction(PushReaction.DESTROY)) { WatchStandBlock(it) }

    /**
     * Turns a name, a settings builder and a constructor into a registered block and its item.
     * Both keys use the location digitalclock:<name>, one in the block registry and one in the
     * item registry, so the shared path does not clash.
     */
    private fun registerBlock(
        name: String,
        props: BlockBehaviour.Properties,
        blockFactory: (BlockBehaviour.Properties) -> Block
    ): Block {
        val blockKey = ResourceKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("digitalclock", name)
        )
        val itemKey = ResourceKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("digitalclock", name)
        )

        // The registry rejects a second entry with the same name, so every name passed in must
        // be unique. The block is made and registered at object init, as ModItems does.
        val reg = Registry.register(BuiltInRegistries.BLOCK, blockKey, run {
            // setId has to run before blockFactory because the block constructor derives values
            // such as its translation key from the id stored in the properties.
            val properties = props.setId(blockKey)
            blockFactory(properties)
        })

        // The item shares the block's name and takes the block's translation key.
        Registry.register(BuiltInRegistries.ITEM, itemKey,
            BlockItem(reg, Item.Properties().setId(itemKey).useBlockDescriptionPrefix())
        )

        // Returning the registered instance lets each val hold the same object that the registry
        // and the BlockItem refer to.
        return reg
    }

    /**
     * Digital base settings: black map color, breaking time 2.5, explosion resistance 6.0, metal
     * sound, light 8 for every state, no occlusion so neighbouring faces behind the model still
     * render, and destruction instead of movement when a piston pushes the block.
     */
    private fun digitalClockProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_BLACK)
            .strength(2.5f, 6.0f)
            .sound(SoundType.METAL)
            .lightLevel { 8 }
            .noOcclusion()
            .pushReaction(PushReaction.DESTROY)

    /**
     * Delegates to digitalClockProps, so any change there also changes all thick clocks.
     */
    private fun thickClockProps(): BlockBehaviour.Properties = digitalClockProps()

    /**
     * Same as digitalClockProps except that mapColor is never called.
     */
    private fun deskClockProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .strength(2.5f, 6.0f)
            .sound(SoundType.METAL)
            .lightLevel { 8 }
            .noOcclusion()
            .pushReaction(PushReaction.DESTROY)

    /**
     * Matches deskClockProps call for call, but it is a separate builder, so changing one does not
     * change the other.
     */
    private fun analogClockProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .strength(2.5f, 6.0f)
            .sound(SoundType.METAL)
            .lightLevel { 8 }
            .noOcclusion()
            .pushReaction(PushReaction.DESTROY)

    /**
     * strength(1.5f) sets both breaking time and explosion resistance to 1.5.
     * requiresCorrectToolForDrops means the block drops nothing when broken without a suitable
     * tool.
     */
    private fun smallAnalogClockProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .strength(1.5f)
            .sound(SoundType.METAL)
            .lightLevel { 8 }
            .requiresCorrectToolForDrops()
            .noOcclusion()
            .pushReaction(PushReaction.DESTROY)

    /**
     * Differs from analogClockProps only in light level 6 instead of 8.
     */
    private fun twinBellProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .strength(2.5f, 6.0f)
            .sound(SoundType.METAL)
            .lightLevel { 6 }
            .noOcclusion()
            .pushReaction(PushReaction.DESTROY)

    /**
     * Sets no sound, light level or push reaction, so these keep the defaults of Properties.of().
     * Every LED analog entry except LED_ANALOG_CLOCK uses these settings.
     */
    private fun ledAnalogProps(): BlockBehaviour.Properties =
        BlockBehaviour.Properties.of()
            .strength(1.5f)
            .requiresCorrectToolForDrops()
            .noOcclusion()

    /**
     * Calling this method is itself an access to the object, so if nothing has touched ModBlocks
     * yet, every val initializer above runs and registers all blocks and items before the deferred
     * registers are attached.
     */
    fun register(modBus: IEventBus) {
        // Attaches the block deferred register to the given mod bus, before the item one.
        BLOCKS.register(modBus)
        ITEMS.register(modBus)
    }
}
