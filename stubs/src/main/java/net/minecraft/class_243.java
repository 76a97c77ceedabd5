// Stand-in for the game's net.minecraft.world.phys.Vec3 (intermediary class_243): a point in the world.
package net.minecraft;

public class class_243 {
    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_243 atCenterOf(class_2382 pos) {
        return new class_243(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
