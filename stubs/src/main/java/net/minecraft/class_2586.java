// Stand-in for the game's net.minecraft.world.level.block.entity.BlockEntity (intermediary class_2586): the data a
// block keeps beside its state, at one position of a level.
package net.minecraft;

import net.minecraft.world.level.storage.ValueInput;

public class class_2586 {
    private final class_2591<?> type;
    protected class_1937 level;
    protected final class_2338 worldPosition;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public class_2591<?> method_11017() { return getType(); }

    public class_2591<?> getType() { return type; }

    public class_1937 getLevel() { return level; }

    public class_1937 method_10997() { return getLevel(); }

    public void setLevel(class_1937 level) { this.level = level; }

    public class_2338 getBlockPos() { return worldPosition; }

    public class_2338 method_11016() { return getBlockPos(); }

    public class_2680 getBlockState() { return blockState; }

    public class_2680 method_11010() { return getBlockState(); }

    public void setBlockState(class_2680 state) { this.blockState = state; }

    /** Marks the data as changed; the stand-in saves every block entity of a level, so there is nothing to flag. */
    public void setChanged() {
    }

    public void method_5431() { setChanged(); }

    protected void saveAdditional(class_11372 output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    /** The block entity's data as a tag, the way a chunk saves it (without id and position). */
    public final class_2487 saveWithoutMetadata(class_7225.class_7874 registries) {
        net.minecraft.world.level.storage.TagValueOutput output = net.minecraft.world.level.storage.TagValueOutput.createWithContext(registries);
        saveAdditional(output);
        return output.buildResult();
    }

    /** Reads saved or sent data back into this block entity. */
    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    /** The tag sent to clients when the chunk or the block entity is synced; empty unless a block entity adds to it. */
    public class_2487 getUpdateTag(class_7225.class_7874 registries) { return new class_2487(); }

    /** The packet sent when the block is updated; none unless a block entity makes one. */
    public class_2596<class_2602> getUpdatePacket() { return null; }
}
