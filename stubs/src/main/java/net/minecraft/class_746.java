// Stand-in for the game's net.minecraft.client.player.LocalPlayer (intermediary class_746).
package net.minecraft;

/** The player of this client, in the client level. */
public class class_746 extends class_742 {
    public class_746(class_638 level) {
        super(level);
    }
}
