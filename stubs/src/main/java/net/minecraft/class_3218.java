// Stand-in for the game's net.minecraft.server.level.ServerLevel (intermediary class_3218): the server side's level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { return server; }
}
