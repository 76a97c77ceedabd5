// Stand-in for the game's net.minecraft.client.renderer.texture.OverlayTexture (intermediary class_4608).
package net.minecraft;

public class class_4608 {
    /** Packed overlay coordinates (u 0, v 10): no hurt tint, no white flash. */
    public static final int NO_OVERLAY = 10 << 16;
    public static final int field_21444 = NO_OVERLAY;
}
