// Stand-in for the game's net.minecraft.client.resources.PlayerSkin (intermediary class_8685).
package net.minecraft;

/** A player's skin, reduced to its arm model. */
public record class_8685(class_8685.class_7920 model) {
    /** Stand-in for PlayerSkin.Model (class_7920). */
    public enum class_7920 {
        SLIM,
        WIDE
    }
}
