// Stand-in for the game's net.minecraft.world.level.BlockAndTintGetter (intermediary class_1920): a block getter renderers draw from.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
