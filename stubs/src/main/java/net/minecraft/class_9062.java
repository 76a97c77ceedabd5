// Stand-in for the game's net.minecraft.world.ItemInteractionResult (intermediary class_9062): the outcome of using an item on a block.
package net.minecraft;

public enum class_9062 {
    SUCCESS,
    CONSUME,
    PASS_TO_DEFAULT_BLOCK_INTERACTION;

    public static final class_9062 field_47731 = PASS_TO_DEFAULT_BLOCK_INTERACTION;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }

    /** SUCCESS on the client (the arm swings), CONSUME on the server. */
    public static class_9062 method_55644(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
