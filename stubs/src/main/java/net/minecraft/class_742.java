// Stand-in for the game's net.minecraft.client.player.AbstractClientPlayer (intermediary class_742).
package net.minecraft;

/** A player as a client sees it, with the skin it is drawn in. */
public abstract class class_742 extends class_1657 {
    /** No skins are downloaded in the stand-in: every player wears the default wide-armed skin. */
    private final class_8685 skin = new class_8685(class_8685.class_7920.WIDE);

    public class_742(class_638 level) {
        super(level);
    }

    public class_8685 getSkin() {
        return skin;
    }
}
