// Stand-in for the game's net.minecraft.world.level.GameRules (intermediary class_1928): the world's rules.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    /** GameRules.Key: a rule's name and default value. */
    public static final class class_4313<T> {
        private final String id;
        private final T defaultValue;

        class_4313(String id, T defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() { return id; }
    }

    public static final class_4313<Boolean> field_19389 = new class_4313<>("keepInventory", false);

    private final Map<class_4313<Boolean>, Boolean> booleans = new HashMap<>();

    /** Sets a rule, as the /gamerule command does. */
    public void set(class_4313<Boolean> key, boolean value) {
        booleans.put(key, value);
    }

    public boolean method_8355(class_4313<Boolean> key) {
        return booleans.getOrDefault(key, key.defaultValue);
    }
}
