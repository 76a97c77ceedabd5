// Stand-in for the game's net.minecraft.world.item.TooltipFlag (intermediary class_1836): normal or advanced tooltips.
package net.minecraft;

public interface class_1836 {
    class_1836 NORMAL = () -> false;

    boolean isAdvanced();
}
