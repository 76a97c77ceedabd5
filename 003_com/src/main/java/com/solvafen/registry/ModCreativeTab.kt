/*
 * Declares the mod's single creative-mode tab through a deferred register keyed to the mod id. The
 * tab's builder lambda runs when the creative tab registry is filled, not when this object loads.
 * Its display callback lists the clock blocks in a fixed order, then a written tutorial book built
 * in code, then the wrist watch. The mod constructor must call register with the mod event bus, or
 * the tab never enters the registry.
 */
package com.solvafen.registry

import com.solvafen.DigitalClockMod
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.server.network.Filterable
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.WrittenBookContent
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModCreativeTab {
    /**
     * Creating the register only prepares it; its entries are added once register(modBus) attaches
     * it to the mod bus.
     */
    val TABS: DeferredRegister<CreativeModeTab> =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, DigitalClockMod.MOD_ID)

    /**
     * Registered under the path digital_clock_tab in the mod's namespace. The title is a
     * translation key, so the language files must define it or the raw key is shown.
     */
    val DIGITAL_CLOCK_TAB: DeferredHolder<CreativeModeTab, CreativeModeTab> = TABS.register("digital_clock_tab") { ->
        CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.digitalclock.digital_clock_tab"))
            .icon { ItemStack(ModBlocks.PINK_DESK_CLOCK) }
            .displayItems { _, output ->
                output.accept(ModBlocks.DIGITAL_CLOCK)
                // accept is called once per entry, and the call order is the order shown in the
                // tab. Blocks are added through their items, so reordering these lines reorders
                // the tab.
                output.accept(ModBlocks.WHITE_DIGITAL_CLOCK)
                output.accept(ModBlocks.ORANGE_DIGITAL_CLOCK)
                output.accept(ModBlocks.MAGENTA_DIGITAL_CLOCK)
                output.accept(ModBlocks.YELLOW_DIGITAL_CLOCK)
                output.accept(ModBlocks.GREEN_DIGITAL_CLOCK)
                output.accept(ModBlocks.PINK_DIGITAL_CLOCK)
                output.accept(ModBlocks.BLACK_DIGITAL_CLOCK)
                output.accept(ModBlocks.PURPLE_DIGITAL_CLOCK)
                output.accept(ModBlocks.RED_DIGITAL_CLOCK)
                // Thick Digital Clocks
                output.accept(ModBlocks.THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.WHITE_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.ORANGE_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.MAGENTA_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.YELLOW_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.GREEN_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.PINK_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.BLACK_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.PURPLE_THICK_DIGITAL_CLOCK)
                output.accept(ModBlocks.RED_THICK_DIGITAL_CLOCK)
                // The thick clocks are followed by the desk clocks, with the round clock placed
                // among them rather than in a group of its own.
                output.accept(ModBlocks.PINK_DESK_CLOCK)
                output.accept(ModBlocks.ROUND_DIGITAL_CLOCK)
                output.accept(ModBlocks.ORANGE_DESK_CLOCK)
                output.accept(ModBlocks.BLACK_DESK_CLOCK)
                output.accept(ModBlocks.YELLOW_DESK_CLOCK)
                output.accept(ModBlocks.RED_DESK_CLOCK)
                output.accept(ModBlocks.GREEN_DESK_CLOCK)
                output.accept(ModBlocks.PURPLE_DESK_CLOCK)
                output.accept(ModBlocks.MAGENTA_DESK_CLOCK)
                output.accept(ModBlocks.WHITE_DESK_CLOCK)
                // The LED analog and twin bell clocks come next, with the watch stand placed after
                // them, ahead of the analog group.
                output.accept(ModBlocks.LED_ANALOG_CLOCK)
                output.accept(ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK)
                output.accept(ModBlocks.LARGE_LED_ANALOG_CLOCK)
                output.accept(ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK)
                output.accept(ModBlocks.TWIN_BELL_CLOCK)
                output.accept(ModBlocks.ORANGE_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.BLACK_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.YELLOW_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.RED_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.GREEN_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.PURPLE_TWIN_BELL_CLOCK)
                output.accept(ModBlocks.MAGENTA_TWIN_BELL_CLOCK)

                output.accept(ModBlocks.WATCH_STAND)
                // Analog Clocks
                output.accept(ModBlocks.NORMAL_ANALOG_CLOCK)
                output.accept(ModBlocks.ORANGE_ANALOG_CLOCK)
                output.accept(ModBlocks.BLACK_ANALOG_CLOCK)
                output.accept(ModBlocks.YELLOW_ANALOG_CLOCK)
                output.accept(ModBlocks.RED_ANALOG_CLOCK)
                output.accept(ModBlocks.GREEN_ANALOG_CLOCK)
                output.accept(ModBlocks.PURPLE_ANALOG_CLOCK)
                output.accept(ModBlocks.MAGENTA_ANALOG_CLOCK)

                // The small analog variants repeat the colour order of the full-size analog clocks
                // above.
                output.accept(ModBlocks.SMALL_NORMAL_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_ORANGE_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_BLACK_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_YELLOW_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_RED_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_GREEN_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_PURPLE_ANALOG_CLOCK)
                output.accept(ModBlocks.SMALL_MAGENTA_ANALOG_CLOCK)

                // --- Tutorial Book ---
                val bookStack = ItemStack(Items.WRITTEN_BOOK)
                
                // passThrough stores one text with no separate filtered version, so the book shows
                // the same title with or without chat filtering.
                val title = Filterable.passThrough("Digital Clock Tutorial")
                val author = "tickwright"
                
                // Each Filterable becomes one book page. Component.literal text is not translated,
                // so the pages read the same in every game language. If the controls described
                // here change elsewhere, these strings need updating by hand.
                val pages = listOf(
                    Filterable.passThrough(Component.literal("Welcome to the Digital Clock Mod! \uD83D\uDE0A\n\n" +
                        "This manual will guide you through all the features of your new timepieces.\n\n" +
                        "Created by: tickwright")),
                    Filterable.passThrough(Component.literal("Placing & Rotating\n------------------\n" +
                        "You can place clocks on walls, floors, or ceilings!\n\n" +
                        "To rotate a clock:\n" +
                        "Sneak + Right Click with an empty hand to rotate it in 45-degree steps.")),
                    Filterable.passThrough(Component.literal("Settings Menu\n-------------\n" +
                        "Right Click any clock to open its Settings.\n\n" +
                        "Here you can:\n" +
                        "- Switch Time Modes\n" +
                        "- Set custom times\n" +
                        "- Toggle 12/24-Hour format\n" +
                        "- Change the display color!")),
                    Filterable.passThrough(Component.literal("Time Modes\n----------\n" +
                        "* System Time: Matches your real-world computer time.\n" +
                        "* Game Time: Matches the Minecraft sun/moon.\n" +
                        "* Custom Time: Set whatever time you want!")),
                    Filterable.passThrough(Component.literal("The Wrist Watch\n---------------\n" +
                        "Take time with you!\n\n" +
                        "Middle-Click to view your wrist watch quickly.\n\n" +
                        "Shift + Middle-Click to open the settings and customize it just like a wall clock!")),
                    Filterable.passThrough(Component.literal("Thank You! \uD83D\uDE0A\n\n" +
                        "Thank you so much for using the Digital Clock Mod! We hope you enjoy decorating your bases with these clocks.\n\n" +
                        "If you enjoyed the mod, don't forget to hit the heart button! :)\n\n" +
                        "- tickwright"))
                )
                // Generation 0 marks the book as an original copy. Passing false for resolved lets
                // the game resolve the page components when the book is opened.
                val content = WrittenBookContent(title, author, 0, pages, false)
                // The book's pages and title come only from this component; an ItemStack without
                // it is a written book with no content.
                bookStack.set(DataComponents.WRITTEN_BOOK_CONTENT, content)
                // A new book stack is built each time the display callback runs, so it is never
                // shared with an earlier build of the tab.
                output.accept(bookStack)

                // --- Wrist Watch ---
                output.accept(ModItems.WRIST_WATCH)
            }
            .build()
    }

    /**
     * Must run while the mod is being constructed, because the deferred register can only attach
     * to the mod bus before the registries are filled.
     */
    fun register(modBus: IEventBus) {
        TABS.register(modBus)
    }
}
