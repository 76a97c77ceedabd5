// Stand-in for the game's net.minecraft.world.Containers (intermediary class_1264): dropping stacks into the world.
package net.minecraft;

public final class class_1264 {
    private class_1264() {}

    /** The whole stack leaves as one item entity at the position; the given stack is left empty. */
    public static void method_5449(class_1937 level, double x, double y, double z, class_1799 stack) {
        if (stack.isEmpty()) return;
        level.addFreshEntity(new class_1542(level, x, y, z, stack.split(stack.getCount())));
    }
}
