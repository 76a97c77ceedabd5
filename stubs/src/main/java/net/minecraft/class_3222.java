// Stand-in for the game's net.minecraft.server.level.ServerPlayer (intermediary class_3222): the server side's player.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 level) {
        super(level);
    }
}
