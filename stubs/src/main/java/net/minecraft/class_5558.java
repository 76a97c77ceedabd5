// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntityTicker (intermediary class_5558): runs a
// block entity each tick.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void tick(class_1937 level, class_2338 pos, class_2680 state, T blockEntity);
}
