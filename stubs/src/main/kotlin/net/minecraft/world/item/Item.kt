// Stand-in for the game's net.minecraft.world.item.Item (intermediary class_1792) under its Mojang name: every item is one,
// and it carries Item.Properties (class_1792.class_1793) and Item.TooltipContext (class_1792.class_9635).
package net.minecraft.world.item

open class Item(properties: net.minecraft.class_1792.class_1793) : net.minecraft.class_1792(properties) {
    typealias Properties = net.minecraft.class_1792.class_1793
    typealias TooltipContext = net.minecraft.class_1792.class_9635
}
