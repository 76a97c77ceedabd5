// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel (intermediary class_638).
package net.minecraft;

/** The client side's copy of the level. */
public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }
}
