// Stand-in for the game's net.minecraft.world.level.block.state.properties.BlockStateProperties (intermediary class_2741).
package net.minecraft;

import java.util.List;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class class_2741 {
    private class_2741() {}

    /** HORIZONTAL_FACING: the four horizontal directions. */
    public static final EnumProperty<class_2350> field_12481 = new EnumProperty<>("facing",
            List.of(class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST));
}
