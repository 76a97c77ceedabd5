/*
 * Registers a client key binding and, at the end of every client tick, checks whether the player
 * has a wrist watch in the accessory slot, the inventory or either hand. Each press of the key
 * opens a WristWatchScreen for the chosen watch stack. Holding the key while owning a watch moves
 * a progress value toward 1, and releasing it moves the value back toward 0. That value is copied
 * to WatchAnimationState every tick.
 */
package com.solvafen.client

import com.solvafen.client.screen.WristWatchScreen
import com.solvafen.inventory.WatchAccess
import com.solvafen.registry.ModItems

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_1268
import net.minecraft.class_304
import net.minecraft.class_3675
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
object Keybinds {
    /**
     * Set only by register; reading it earlier throws, because it is lateinit.
     */
    lateinit var viewWatchKey: class_304
    var isViewingWatch = false
    /**
     * Stays within 0..1 and moves 0.1 per tick, so it takes 10 ticks to go from 0 to 1.
     */
    var watchAnimationProgress = 0f

    fun register() {
        viewWatchKey = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.digitalclock.view_watch",
                class_3675.class_307.field_1672,
                2,
                "category.digitalclock.keys"
            )
        )

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val player = client.field_1724 ?: run {
                // No player: reset the viewing state
                isViewingWatch = false
                watchAnimationProgress = 0f
                return@register
            }

            // Check watch in accessory slot
            val watchAccess = player as? WatchAccess
            // This is null when the player does not implement WatchAccess, which makes watchInSlot
            // false.
            val watchSlotItem = watchAccess?.getWatchSlot()?.method_5438(0)
            val watchInSlot = watchSlotItem != null && 
                             !watchSlotItem.method_7960() && 
                             watchSlotItem.method_7909() == ModItems.WRIST_WATCH
            
            // Also check the inventory and both hands
            val hasWatch = watchInSlot ||
                          player.method_31548().method_18862(setOf(ModItems.WRIST_WATCH)) ||
                          player.method_6079().method_7909() == ModItems.WRIST_WATCH ||
                          player.method_6047().method_7909() == ModItems.WRIST_WATCH

            // The loop repeats while the key reports a press, so several queued presses are all
            // handled in the same tick.
            while (viewWatchKey.method_1436()) {
                if (hasWatch && class_437.method_25442()) {
                    val hand: class_1268? = when {
                        // The main-hand check runs first, so it wins when both hands hold a watch.
                        player.method_6047().method_7909() == ModItems.WRIST_WATCH -> class_1268.field_5808
                        player.method_6079().method_7909() == ModItems.WRIST_WATCH -> class_1268.field_5810
                        else -> null
                    }
                    val watchStack = when {
                        // The !! cannot fail, because watchInSlot is only true when watchSlotItem
                        // is non-null.
                        watchInSlot -> watchSlotItem!!
                        hand != null -> player.method_5998(hand)
                        else -> player.method_31548().field_7547.find { it.method_7909() == ModItems.WRIST_WATCH } ?: player.method_6079()
                    }
                    client.method_1507(WristWatchScreen(watchStack, hand))
                }
            }

            // This is recomputed every tick, so losing the watch or releasing the key stops the
            // animation.
            isViewingWatch = viewWatchKey.method_1434() && hasWatch

            val tickDelta = 1.0f
            if (isViewingWatch) {
                watchAnimationProgress = (watchAnimationProgress + 0.1f * tickDelta).coerceAtMost(1.0f)
            } else {
                watchAnimationProgress = (watchAnimationProgress - 0.1f * tickDelta).coerceAtLeast(0.0f)
            }

            // Сохраняем значение для рендерера
            WatchAnimationState.progress = watchAnimationProgress
        }
    }
}
