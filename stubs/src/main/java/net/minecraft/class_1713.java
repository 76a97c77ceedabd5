// Stand-in for the game's net.minecraft.world.inventory.ClickType (intermediary class_1713): how a slot was clicked.
package net.minecraft;

public enum class_1713 {
    /** A plain click: pick up or put down. */
    PICKUP
}
