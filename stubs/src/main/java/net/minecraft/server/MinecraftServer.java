// Stand-in for the game's net.minecraft.server.MinecraftServer (same name in intermediary): the server of the
// single-player game, which runs on the one thread of the stand-in.
package net.minecraft.server;

import net.minecraft.class_1928;

public class MinecraftServer {
    private final class_1928 gameRules = new class_1928();

    /** Runs a task on the server thread; the stand-in has only that thread, so the task runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    /** getGameRules(). */
    public class_1928 method_3767() {
        return gameRules;
    }
}
