// Stand-in for the game's net.minecraft.world.InteractionResult (intermediary class_1269): the outcome of using an item or a block.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    public static final class_1269 field_5812 = SUCCESS;
    public static final class_1269 field_5811 = PASS;

    /** Whether the use did something (the hand swings or the server acted), so nothing else is tried. */
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }

    /** SUCCESS on the client (the arm swings), CONSUME on the server. */
    public static class_1269 method_29236(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}
