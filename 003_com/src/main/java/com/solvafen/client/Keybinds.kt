/*
 * Registers the R key for viewing the wrist watch. Each client tick it works out whether the
 * player has a watch and opens the watch screen on Shift+R. It also moves an animation value
 * toward 1 while R is held and toward 0 otherwise. The state lives in this object's vars and is
 * copied to WatchAnimationState.progress every tick a player exists. register must run before
 * viewWatchKey is read, since that field is lateinit.
 */
package com.solvafen.client

import com.solvafen.client.screen.WristWatchScreen
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems
import com.mojang.blaze3d.platform.InputConstants
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand

object Keybinds {
    lateinit var viewWatchKey: KeyMapping
    var isViewingWatch = false
    /**
     * Ranges from 0 to 1 in steps of 0.1, so a full swing either way takes ten ticks.
     */
    var watchAnimationProgress = 0f

    fun register() {
        val category = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("digitalclock", "keys")
        )

        viewWatchKey = KeyMappingHelper.registerKeyMapping(
            KeyMapping(
                "key.digitalclock.view_watch",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_R,
                category
            )
        )

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val player = client.player
            if (player != null) {
                val watchAccess = player as? WatchAccess
                val watchSlotItem = watchAccess?.watchSlot?.getItem(0)
                // A player that is not WatchAccess yields a null slot item, which counts as no
                // slot watch.
                val hasWatchInSlot = watchSlotItem != null && !watchSlotItem.isEmpty && watchSlotItem.item == ModItems.WRIST_WATCH
                // True when a watch is in the slot, anywhere in the inventory, or in either hand.
                val watchInInventory = hasWatchInSlot ||
                    player.inventory.hasAnyOf(setOf(ModItems.WRIST_WATCH)) ||
                    player.offhandItem.item == ModItems.WRIST_WATCH ||
                    player.mainHandItem.item == ModItems.WRIST_WATCH

                // Shift+R (consumeClick) opens the wristwatch screen
                while (viewWatchKey.consumeClick()) {
                    // Every queued press is consumed in this loop. Presses without Shift held, or
                    // made without a watch, are simply discarded.
                    if (watchInInventory && Minecraft.getInstance().options.keyShift.isDown) {
                        val hand: InteractionHand? = when {
                            player.mainHandItem.item == ModItems.WRIST_WATCH -> InteractionHand.MAIN_HAND
                            player.offhandItem.item == ModItems.WRIST_WATCH -> InteractionHand.OFF_HAND
                            else -> null
                        }
                        // Prefer the slot watch, then the hand-held watch, then any inventory watch
                        val stack = when {
                            hasWatchInSlot -> watchSlotItem
                            hand != null -> player.getItemInHand(hand) ?: player.offhandItem
                            else -> (0 until player.inventory.containerSize)
                                .map { player.inventory.getItem(it) }
                                .firstOrNull { it.item == ModItems.WRIST_WATCH }
                                ?: player.offhandItem
                        }
                        // hand is worked out apart from the chosen stack, so a slot watch can open
                        // together with a non-null hand.
                        client.setScreen(WristWatchScreen(stack, hand))
                    }
                }

                // Holding R, with or without Shift, drives the view animation, even in the tick
                // that opens the screen.
                isViewingWatch = viewWatchKey.isDown && watchInInventory
                if (isViewingWatch) {
                    // For example, 0.95 plus 0.1 is clamped to 1.
                    watchAnimationProgress = minOf(watchAnimationProgress + 0.1f, 1f)
                } else {
                    watchAnimationProgress = maxOf(watchAnimationProgress - 0.1f, 0f)
                }

                WatchAnimationState.progress = watchAnimationProgress
            } else {
                // With no player the value resets at once with no fade. WatchAnimationState is not
                // written in this branch, so it keeps its last value.
                isViewingWatch = false
                watchAnimationProgress = 0f
            }
        }
    }

}
