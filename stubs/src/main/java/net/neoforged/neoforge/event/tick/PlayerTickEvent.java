// Stand-in for NeoForge's net.neoforged.neoforge.event.tick.PlayerTickEvent: posted on the game bus around each
// player's tick, on both sides.
package net.neoforged.neoforge.event.tick;

import net.minecraft.class_1657;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class PlayerTickEvent extends PlayerEvent {
    protected PlayerTickEvent(class_1657 player) {
        super(player);
    }

    /** After the player's tick. */
    public static class Post extends PlayerTickEvent {
        public Post(class_1657 player) {
            super(player);
        }
    }
}
