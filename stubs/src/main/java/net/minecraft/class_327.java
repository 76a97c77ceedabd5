// Stand-in for the game's net.minecraft.client.gui.Font (intermediary class_327).
package net.minecraft;

import net.minecraft.client.gui.Font;
import org.joml.Matrix4f;

/** The font every instance is: the Mojang-named members live in Font, these are their intermediary names. */
public class class_327 extends Font {
    public final int field_2000 = lineHeight;

    /** Stand-in for Font.DisplayMode (class_6415). */
    public enum class_6415 {
        NORMAL,
        POLYGON_OFFSET;

        public static final class_6415 field_33993 = NORMAL;
        public static final class_6415 field_33995 = POLYGON_OFFSET;
    }

    public int method_1727(String text) {
        return width(text);
    }

    public int method_27521(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                            class_4597 bufferSource, class_6415 displayMode, int backgroundColor, int packedLight) {
        return drawInBatch(text, x, y, color, dropShadow, pose, bufferSource, displayMode, backgroundColor, packedLight);
    }
}
