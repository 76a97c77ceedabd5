// Stand-in for the game's net.minecraft.world.item.ItemCooldowns (intermediary class_1796): items a player cannot use for a while.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tickCount;

    /** A cooldown started, as the server tells the player's client. */
    public record Started(class_1792 item, int ticks) {
    }

    /** Cooldowns started since the client was last told. */
    public final java.util.List<Started> started = new java.util.ArrayList<>();

    public void method_7906(class_1792 item, int ticks) {
        endTicks.put(item, tickCount + ticks);
        started.add(new Started(item, ticks));
    }

    public boolean method_7904(class_1792 item) {
        Integer end = endTicks.get(item);
        return end != null && end > tickCount;
    }

    /** One game tick passes (the player's tick calls this); ended cooldowns go. */
    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
