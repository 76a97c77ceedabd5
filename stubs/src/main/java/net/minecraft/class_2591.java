// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntityType (intermediary class_2591): makes the
// block entities of the blocks it is valid for.
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, ? extends T> factory;
    private final Set<class_2248> validBlocks;

    public class_2591(BiFunction<class_2338, class_2680, ? extends T> factory, Set<class_2248> validBlocks) {
        this.factory = factory;
        this.validBlocks = Set.copyOf(validBlocks);
    }
}
