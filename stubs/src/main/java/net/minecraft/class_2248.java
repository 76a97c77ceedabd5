// Stand-in for the game's net.minecraft.world.level.block.Block (intermediary class_2248).
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Builds each block's state definition and default state much as the game's Block does, but its
 * box helper skips the game's check that each minimum does not exceed its maximum.
 */
public class class_2248 extends class_4970 implements class_1935 {
    public static final int UPDATE_ALL = 3;

    private static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        this.field_10647 = builder.create(values -> new class_2680(this, values));
        this.defaultState = field_10647.method_11664();
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public final class_2680 method_9564() { return defaultState; }

    /** The item that places this block (its BlockItem), or air. */
    @Override
    public class_1792 asItem() { return class_1747.byBlock(this); }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    @Override
    public String toString() {
        return properties.id != null ? "Block{" + properties.id.location() + "}" : super.toString();
    }
}
