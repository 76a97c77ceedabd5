// Stand-in for the game's net.minecraft.world.entity.Entity (intermediary class_1297): something in a level, with an id,
// a UUID and a position.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private final class_1937 level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    boolean shiftKeyDown;
    private float yRot;
    private float xRot;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1937 level() { return level; }

    public class_1937 method_37908() { return level(); }

    public int getId() { return id; }

    public int method_5628() { return getId(); }

    /** The client gives its copy of an entity the id the server sent. */
    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public UUID method_5667() { return getUUID(); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public double method_23317() { return getX(); }

    public double method_23318() { return getY(); }

    public double method_23321() { return getZ(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** Where the entity looks: yaw (0 = south, 90 = west) and pitch (positive = down), in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    /** The unit vector the entity looks along. */
    public class_243 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The horizontal direction the entity faces. */
    public class_2350 getDirection() { return class_2350.fromYRot(yRot); }

    public boolean method_5715() { return isShiftKeyDown(); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(class_243 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public class_5455 method_56673() { return level.registryAccess(); }

    /** The entity's data as saved with the world: position, rotation, UUID and its own data. */
    public class_2487 saveWithoutId(class_2487 tag) {
        class_2487 pos = new class_2487();
        pos.putDouble("x", x);
        pos.putDouble("y", y);
        pos.putDouble("z", z);
        tag.put("Pos", pos);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putLong("UUIDMost", uuid.getMostSignificantBits());
        tag.putLong("UUIDLeast", uuid.getLeastSignificantBits());
        method_5652(tag);
        return tag;
    }

    /** Loads what saveWithoutId wrote. */
    public void load(class_2487 tag) {
        class_2487 pos = tag.getCompound("Pos").orElse(new class_2487());
        setPos(pos.getDouble("x").orElse(0.0), pos.getDouble("y").orElse(0.0), pos.getDouble("z").orElse(0.0));
        setRot(tag.getFloat("YRot").orElse(0f), tag.getFloat("XRot").orElse(0f));
        if (tag.contains("UUIDMost")) uuid = new UUID(tag.getLong("UUIDMost").orElse(0L), tag.getLong("UUIDLeast").orElse(0L));
        method_5749(tag);
    }

    /** Reads the entity's own data when it is loaded. */
    protected abstract void method_5749(class_2487 tag);

    /** Writes the entity's own data when it is saved. */
    protected abstract void method_5652(class_2487 tag);

    @Override
    public String toString() { return type + "#" + id; }
}
