// Stand-in for the game's net.minecraft.client.gui.GuiGraphics (intermediary class_332); Mojang's newer name GuiGraphicsExtractor.
package net.minecraft;

import net.minecraft.client.gui.Font;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * The gui drawing surface. It draws nothing: every call is recorded in {@link #drawn} with the
 * pose transform applied to its corners (texts with their colour and position, fills, sprites).
 */
public class class_332 {
    /** One thing drawn: its kind, text or sprite id, corners in screen gui pixels, ARGB colour. */
    public record Drawn(String kind, String what, float x1, float y1, float x2, float y2, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** Fills the rectangle between the two corners with an ARGB colour. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, x1, y1, x2, y2, color);
    }

    /** Draws a line of text with its top-left corner at (x, y); the shadow is not recorded. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, x + font.width(text), y + font.lineHeight, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    /** Draws a line of text centred on x, with shadow. */
    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** blitSprite(sprite, x, y, width, height) */
    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
        record("sprite", String.valueOf(sprite), x, y, x + width, y + height, 0xFFFFFFFF);
    }

    private void record(String kind, String what, float x1, float y1, float x2, float y2, int color) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(kind, what, a.x, a.y, b.x, b.y, color));
    }
}
