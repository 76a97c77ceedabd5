// Stand-in for the game's com.mojang.blaze3d.platform.InputConstants (intermediary class_3675).
package net.minecraft;

public class class_3675 {
    /** GLFW key code of R. */
    public static final int KEY_R = 82;

    // Stand-in for the game's com.mojang.blaze3d.platform.InputConstants.Type (intermediary class_307).
    public enum class_307 {
        KEYSYM
    }
}
