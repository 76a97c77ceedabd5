// Stand-in for the game's net.minecraft.client.resources.sounds.SimpleSoundInstance (intermediary class_1109).
package net.minecraft;

/** One sound to play: its event, volume and pitch. */
public class class_1109 {
    public final class_3414 sound;
    public final float volume;
    public final float pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A sound of the user interface: not placed in the world. */
    public static class_1109 forUI(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, volume, pitch);
    }

    @Override
    public String toString() {
        return "SimpleSoundInstance[" + sound + ", volume=" + volume + ", pitch=" + pitch + "]";
    }
}
