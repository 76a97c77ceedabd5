// Stand-in for the game's net.minecraft.nbt.Tag (intermediary class_2520): a value held in a CompoundTag or ListTag.
package net.minecraft

interface class_2520 {
    fun copy(): class_2520
}
