// Stand-in for the game's com.mojang.math.Axis (intermediary class_7833).
package net.minecraft;

import org.joml.Quaternionf;

/** A rotation axis: gives the rotation by an angle about it. */
@FunctionalInterface
public interface class_7833 {
    Quaternionf rotationDegrees(float degrees);

    /** XP (only called by its intermediary name). */
    class_7833 field_40714 = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    class_7833 YP = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    class_7833 ZP = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));
    class_7833 field_40716 = YP;
    class_7833 field_40718 = ZP;
}
