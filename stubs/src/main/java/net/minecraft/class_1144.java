// Stand-in for the game's net.minecraft.client.sounds.SoundManager (intermediary class_1144).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records every sound played (the host prints them); nothing is heard. */
public class class_1144 {
    public final List<class_1109> played = new ArrayList<>();

    public void play(class_1109 sound) {
        played.add(sound);
    }
}
