// Stand-in for the game's net.minecraft.world.level.ItemLike (intermediary class_1935): anything an ItemStack can be made of.
package net.minecraft;

public interface class_1935 {
    class_1792 asItem();
}
