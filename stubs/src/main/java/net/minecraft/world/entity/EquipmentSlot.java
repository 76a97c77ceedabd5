// Stand-in for the game's net.minecraft.world.entity.EquipmentSlot (intermediary class_1304): where an entity holds an item.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND
}
