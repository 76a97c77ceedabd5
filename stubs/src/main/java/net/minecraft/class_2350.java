// Stand-in for the game's net.minecraft.core.Direction (intermediary class_2350), with its nested Axis (class_2351).
package net.minecraft;

public enum class_2350 {
    DOWN(class_2351.Y, 0, -1, 0),
    UP(class_2351.Y, 0, 1, 0),
    NORTH(class_2351.Z, 0, 0, -1),
    SOUTH(class_2351.Z, 0, 0, 1),
    WEST(class_2351.X, -1, 0, 0),
    EAST(class_2351.X, 1, 0, 0);

    public static final class_2350 field_11036 = UP;
    public static final class_2350 field_11043 = NORTH;
    public static final class_2350 field_11035 = SOUTH;
    public static final class_2350 field_11039 = WEST;
    public static final class_2350 field_11034 = EAST;

    private final class_2351 axis;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    class_2350(class_2351 axis, int stepX, int stepY, int stepZ) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }

    public class_2350 getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public class_2350 method_10153() { return getOpposite(); }

    public class_2351 getAxis() { return axis; }

    /** The horizontal direction of a yaw (0 = south, 90 = west). */
    public static class_2350 fromYRot(double yRot) {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return new class_2350[]{SOUTH, WEST, NORTH, EAST}[quarter];
    }

    /** The six directions, the one nearest to where the entity looks first, its opposite last. */
    public static class_2350[] orderedByNearest(class_1297 entity) {
        class_243 look = entity.getLookAngle();
        class_2350[] all = values().clone();
        // Sorts by how far each direction points along the look vector; the stable sort leaves
        // directions at equal angles in declaration order, while the game builds the order from
        // the entity's yaw and pitch.
        java.util.Arrays.sort(all, java.util.Comparator.comparingDouble(
                d -> -(d.stepX * look.x + d.stepY * look.y + d.stepZ * look.z)));
        return all;
    }

    public class_2351 method_10166() { return getAxis(); }

    /** Stand-in for the game's net.minecraft.core.Direction.Axis (intermediary class_2351). */
    public enum class_2351 {
        X, Y, Z;

        public static final class_2351 field_11052 = Y;

        /** isVertical */
        public boolean method_10178() { return this == Y; }
    }
}
