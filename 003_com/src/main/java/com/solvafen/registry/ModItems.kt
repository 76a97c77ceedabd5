/*
 * Registers the wrist watch item when this object is first initialized, limited to one item per
 * stack.
 */
package com.solvafen.registry

import com.solvafen.item.WristWatchItem

import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.Item

object ModItems {

    /**
     * The ResourceKey passed to setId must match the registry identifier.
     */
    val WRIST_WATCH: WristWatchItem = Registry.register(
        BuiltInRegistries.ITEM,
        Identifier.fromNamespaceAndPath("digitalclock", "wrist_watch"),
        WristWatchItem(
            Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("digitalclock", "wrist_watch")))
                .stacksTo(1)
        )
    )

    /**
     * The body is empty, but calling it initializes the object, and that runs the registration
     * above.
     */
    fun initialize() {}
}
