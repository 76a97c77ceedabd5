// Stand-in for the game's net.minecraft.sounds.SoundSource (intermediary class_3419): the volume slider a sound obeys.
package net.minecraft;

public enum class_3419 {
    BLOCKS,
    PLAYERS;

    public static final class_3419 field_15245 = BLOCKS;
    public static final class_3419 field_15248 = PLAYERS;
}
