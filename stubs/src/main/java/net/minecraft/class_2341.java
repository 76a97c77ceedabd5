// Stand-in for the game's net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock (intermediary
// class_2341): a block hung on a wall, the floor or the ceiling.
package net.minecraft;

import java.util.List;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class class_2341 extends class_2383 {
    /** FACE */
    public static final EnumProperty<class_2738> field_11007 = new EnumProperty<>("face",
            List.of(class_2738.field_12475, class_2738.field_12471, class_2738.field_12473));

    protected class_2341(class_2251 properties) {
        super(properties);
    }

    /** Tries the directions the player looks along, nearest first; the first state that can hang there wins. */
    @Override
    public class_2680 method_9605(class_1750 context) {
        for (class_2350 dir : context.method_7718()) {
            class_2680 state;
            if (dir.getAxis() == class_2350.class_2351.Y) {
                state = method_9564()
                        .method_11657(field_11007, dir == class_2350.UP ? class_2738.field_12473 : class_2738.field_12475)
                        .method_11657(field_11177, context.method_8042());
            } else {
                state = method_9564()
                        .method_11657(field_11007, class_2738.field_12471)
                        .method_11657(field_11177, dir.getOpposite());
            }
            if (state.method_26184(context.method_8045(), context.method_8037())) return state;
        }
        return null;
    }

    /** It needs a block on the side it hangs from. */
    @Override
    protected boolean canSurvive(class_2680 state, class_1922 level, class_2338 pos) {
        class_2350 towardsSupport = switch (state.method_11654(field_11007)) {
            case field_12473 -> class_2350.UP;
            case field_12475 -> class_2350.DOWN;
            case field_12471 -> state.method_11654(field_11177).getOpposite();
        };
        return level.getBlockState(pos.relative(towardsSupport)).getBlock() != class_2246.AIR;
    }
}
