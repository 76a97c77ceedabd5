/*
 * Sets up the clock mod on the client. It registers key bindings and installs a receiver that
 * copies the watch item from each SyncWatchPacket into the matching entity's watch slot. It then
 * assigns render layers to the clock and watch-stand blocks, gives ClientHelper a callback that
 * opens ClockScreen, and binds a renderer factory to each clock block-entity type. These steps
 * pass no data to one another; each writes into its own registry or callback.
 */
package com.solvafen.client

import com.solvafen.ClientHelper
import com.solvafen.client.renderer.DigitalClockRenderer
import com.solvafen.client.renderer.LargeLedAnalogClockRenderer
import com.solvafen.client.renderer.LedAnalogClockRenderer
import com.solvafen.client.renderer.NormalAnalogClockRenderer
import com.solvafen.client.renderer.PinkDeskClockRenderer
import com.solvafen.client.renderer.RoundDigitalClockRenderer
import com.solvafen.client.renderer.ThickDigitalClockRenderer
import com.solvafen.client.screen.ClockScreen
import com.solvafen.inventory.WatchAccess
import com.solvafen.network.SyncWatchPacket
import com.solvafen.registry.ModBlockEntities
import com.solvafen.registry.ModBlocks

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry
import net.minecraft.class_1921
import net.minecraft.class_310
import net.minecraft.class_5616

/**
 * Fabric treats this object as belonging only to the client environment.
 */
@Environment(EnvType.CLIENT)
object DigitalClockModClient : ClientModInitializer {
    /**
     * Fabric calls this as the client entry point, and Keybinds.register() runs before anything
     * else here.
     */
    override fun onInitializeClient() {
        Keybinds.register()
        // Copy the synced watch item into the client-side entity's watch slot
        ClientPlayNetworking.registerGlobalReceiver(SyncWatchPacket.TYPE) { pkt, ctx ->
            ctx.client().execute {
                // If field_1687 is null, the packet is dropped and the write is not retried.
                val level = ctx.client().field_1687 ?: return@execute
                // An id that method_8469 cannot resolve, or an entity that is not WatchAccess,
                // fails the check below, so the item is discarded.
                val entity = level.method_8469(pkt.entityId)
                // Index 0 is the only index of watchSlot that this receiver writes, using
                // method_5447.
                if (entity is WatchAccess) entity.watchSlot.method_5447(0, pkt.item)
            }
        }
        // Each block gets its render layer from this list, so a new block added to ModBlocks is
        // mapped only if an entry is written here.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ROUND_DIGITAL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.LED_ANALOG_CLOCK, class_1921.method_23581())
        // The two white variants on this line and the next use the layer from method_23583, and
        // every other block in the list uses method_23581.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.WHITE_LCD_LED_ANALOG_CLOCK, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.WHITE_LARGE_LED_ANALOG_CLOCK, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.LARGE_LED_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.NORMAL_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_NORMAL_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_ORANGE_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_BLACK_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_YELLOW_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_RED_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_GREEN_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_PURPLE_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SMALL_MAGENTA_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ORANGE_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BLACK_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.YELLOW_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.RED_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.GREEN_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.PURPLE_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MAGENTA_ANALOG_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ORANGE_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BLACK_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.YELLOW_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.RED_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.GREEN_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.PURPLE_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MAGENTA_TWIN_BELL_CLOCK, class_1921.method_23581())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.WATCH_STAND, class_1921.method_23581())
        // Stores a lambda in ClientHelper that takes a block position and its data, builds a
        // ClockScreen and passes it to method_1507 on the object from class_310.method_1551().
        // Code that can reach only ClientHelper can then open the clock UI.
        ClientHelper.setOpenClockScreen { pos, data -> class_310.method_1551().method_1507(ClockScreen(pos, data)) }
        // class_5616.method_32144 binds a block-entity type to a factory, and each lambda here and
        // below builds a new renderer from the ctx it receives.
        class_5616.method_32144(ModBlockEntities.DIGITAL_CLOCK_ENTITY) { ctx -> DigitalClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.PINK_DESK_CLOCK_ENTITY) { ctx -> PinkDeskClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.ROUND_DIGITAL_CLOCK_ENTITY) { ctx -> RoundDigitalClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.LED_ANALOG_CLOCK_ENTITY) { ctx -> LedAnalogClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.LARGE_LED_ANALOG_CLOCK_ENTITY) { ctx -> LargeLedAnalogClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.NORMAL_ANALOG_CLOCK_ENTITY) { ctx -> NormalAnalogClockRenderer(ctx) }
        class_5616.method_32144(ModBlockEntities.THICK_DIGITAL_CLOCK_ENTITY) { ctx -> ThickDigitalClockRenderer(ctx) }
        // The last two types go through Fabric's BlockEntityRendererRegistry using the named
        // factory objects instead of inline lambdas.
        BlockEntityRendererRegistry.register(ModBlockEntities.TWIN_BELL_CLOCK_ENTITY, TwinBellClockRendererFactory)
        BlockEntityRendererRegistry.register(ModBlockEntities.WATCH_STAND_ENTITY, WatchStandRendererFactory)
    }
}
