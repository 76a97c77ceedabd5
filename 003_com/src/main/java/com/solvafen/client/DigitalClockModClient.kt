/*
 * Sets up the client side of the mod: the watch key, a receiver for watch-sync packets, the
 * callback behind ClientHelper.openClockScreen, a renderer for each clock block entity and the
 * watch stand, the player wrist-watch layer, item renderers for the twin-bell colours, a HUD
 * element and title-screen hooks. Fabric calls onInitializeClient through ClientModInitializer,
 * and init sends the NeoForge entry to the same body. Most steps only register callbacks that the
 * game invokes later. The packet handler and the screen opener do their work on the client thread.
 */
package com.solvafen.client

import com.solvafen.ClientHelper
import com.solvafen.client.hud.HudClockOverlay
import com.solvafen.client.hud.MainMenuClock
import com.solvafen.client.renderer.DigitalClockRenderer
import com.solvafen.client.renderer.LargeLedAnalogClockRenderer
import com.solvafen.client.renderer.LedAnalogClockRenderer
import com.solvafen.client.renderer.NormalAnalogClockRenderer
import com.solvafen.client.renderer.PinkDeskClockRenderer
import com.solvafen.client.renderer.RoundDigitalClockRenderer
import com.solvafen.client.renderer.ThickDigitalClockRenderer
import com.solvafen.client.renderer.TwinBellClockItemRenderer
import com.solvafen.client.renderer.TwinBellClockRenderer
import com.solvafen.client.renderer.WatchStandRenderer
import com.solvafen.client.renderer.layer.WristWatchLayer
import com.solvafen.client.screen.ClockScreen
import com.solvafen.client.screen.WristWatchScreen
import com.solvafen.inventory.WatchAccess
import com.solvafen.network.SyncWatchPacket
import com.solvafen.registry.ModBlockEntities
import com.solvafen.registry.ModBlocks
import com.solvafen.registry.ModItems
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.TitleScreen
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.client.renderer.entity.player.PlayerRenderer
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.neoforged.bus.api.IEventBus

object DigitalClockModClient : ClientModInitializer {

    // NeoForge start (DigitalClockMod): the same client set-up as Fabric's entrypoint.
    fun init(modBus: IEventBus) = onInitializeClient()

    override fun onInitializeClient() {
        Keybinds.register()

        // Client handler for SyncWatchPacket
        ClientPlayNetworking.registerGlobalReceiver(SyncWatchPacket.TYPE) { pkt, ctx ->
            ctx.client().execute {
                val level = ctx.client().level ?: return@execute
                val entity = level.getEntity(pkt.entityId)
                // Only entities that implement WatchAccess have a watch slot, and slot 0 gets the
                // synced stack. Any other entity, or an id with no entity, is ignored.
                if (entity is WatchAccess) {
                    entity.watchSlot.setItem(0, pkt.item)
                }
            }
        }

        ClientHelper.openClockScreen = { pos, data ->
            if (pos == BlockPos.ZERO) {
                // Sentinel: open WristWatchScreen for the player's held/inventory watch
                val player = Minecraft.getInstance().player
                if (player != null) {
                    // The main hand wins over the off hand. hand stays null when no watch is held,
                    // and WristWatchScreen is then given null.
                    val hand: InteractionHand? = when {
                        player.mainHandItem.item == ModItems.WRIST_WATCH -> InteractionHand.MAIN_HAND
                        player.offhandItem.item == ModItems.WRIST_WATCH -> InteractionHand.OFF_HAND
                        else -> null
                    }
                    // Lookup order is the held stack, then the first wrist watch in the inventory
                    // scanning from index 0, then EMPTY. The screen therefore always gets a
                    // non-null stack, even when the player has no watch.
                    val watchStack = hand?.let { player.getItemInHand(it) }
                        ?: (0 until player.inventory.containerSize)
                            .map { player.inventory.getItem(it) }
                            .firstOrNull { it.item == ModItems.WRIST_WATCH }
                        ?: ItemStack.EMPTY
                    Minecraft.getInstance().setScreen(
                        WristWatchScreen(watchStack, hand)
                    )
                }
            } else {
                // Any other position opens the block clock screen, and data is passed through
                // unchanged.
                Minecraft.getInstance().setScreen(ClockScreen(pos, data))
            }
        }

        // Each clock block entity type maps to its own renderer factory, which is called with the
        // renderer context.
        BlockEntityRenderers.register(ModBlockEntities.DIGITAL_CLOCK_ENTITY) { context ->
            DigitalClockRenderer(context)
        }
        BlockEntityRenderers.register(ModBlockEntities.PINK_DESK_CLOCK_ENTITY) { context ->
            PinkDeskClockRenderer(context)
        }
        BlockEntityRenderers.register(ModBlockEntities.ROUND_DIGITAL_CLOCK_ENTITY) { context ->
            RoundDigitalClockRenderer(context)
        }
        BlockEntityRenderers.register(ModBlockEntities.LED_ANALOG_CLOCK_ENTITY) { ctx ->
            LedAnalogClockRenderer(ctx)
        }
        BlockEntityRenderers.register(ModBlockEntities.LARGE_LED_ANALOG_CLOCK_ENTITY) { ctx ->
            LargeLedAnalogClockRenderer(ctx)
        }
        BlockEntityRenderers.register(ModBlockEntities.NORMAL_ANALOG_CLOCK_ENTITY) { context ->
            NormalAnalogClockRenderer(context)
        }
        BlockEntityRenderers.register(ModBlockEntities.THICK_DIGITAL_CLOCK_ENTITY) { context ->
            ThickDigitalClockRenderer(context)
        }
        // The twin bell and the watch stand go through Fabric's BlockEntityRendererRegistry rather
        // than vanilla BlockEntityRenderers, using the same factory shape.
        BlockEntityRendererRegistry.register(ModBlockEntities.TWIN_BELL_CLOCK_ENTITY) { context ->
            TwinBellClockRenderer(context)
        }
        BlockEntityRendererRegistry.register(ModBlockEntities.WATCH_STAND_ENTITY) { context ->
            WatchStandRenderer(context)
        }

        // The watch on the arm in third person
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register { _, entityRenderer, registrationHelper, _ ->
            if (entityRenderer is PlayerRenderer) {
                // Only player renderers get the layer, and other living entities are left as they
                // are.
                registrationHelper.register(WristWatchLayer(entityRenderer))
            }
        }

        // Each twin-bell item is drawn by its own renderer, with its block's body colour.
        listOf(
            ModBlocks.TWIN_BELL_CLOCK, ModBlocks.ORANGE_TWIN_BELL_CLOCK, ModBlocks.BLACK_TWIN_BELL_CLOCK,
            ModBlocks.YELLOW_TWIN_BELL_CLOCK, ModBlocks.RED_TWIN_BELL_CLOCK, ModBlocks.GREEN_TWIN_BELL_CLOCK,
            ModBlocks.PURPLE_TWIN_BELL_CLOCK, ModBlocks.MAGENTA_TWIN_BELL_CLOCK
        ).forEach { block ->
            val color = TwinBellClockRenderer.getDefaultBodyColor(block) and 0xFFFFFF
            // Masking with 0xFFFFFF drops the top 8 bits, so 0xFF336699 becomes 0x336699. Each
            // block gets its own renderer instance, so its colour is fixed at registration.
            BuiltinItemRendererRegistry.INSTANCE.register(block, TwinBellClockItemRenderer(color)::method_3166)
        }

        // Added last among HUD elements. The overlay gets the partial tick taken from
        // deltaTracker.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("digitalclock", "hud_timers")) { graphics, deltaTracker ->
            HudClockOverlay.onHudRender(graphics, deltaTracker.getGameTimeDeltaPartialTick(false))
        }

        // The main-menu clock is drawn over the title screen, and a click on it is kept from the screen.
        ScreenEvents.AFTER_INIT.register { _, screen, _, _ ->
            if (screen is TitleScreen) {
                // The hooks are attached to this TitleScreen instance after its init. Each render
                // passes the screen's current width and height to the clock.
                ScreenEvents.afterRender(screen).register { _, graphics, _, _, _ ->
                    MainMenuClock.renderMainMenuClock(graphics, screen.width, screen.height)
                }
                // allowMouseClick cancels the click when it returns false. When
                // MainMenuClock.mouseClicked reports true, the negation stops the title screen
                // from handling the same click.
                ScreenMouseEvents.allowMouseClick(screen).register { _, click ->
                    !MainMenuClock.mouseClicked(click.x(), click.y(), click.button())
                }
            }
        }
    }
}
