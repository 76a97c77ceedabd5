// Stand-in for the game's net.minecraft.client.KeyMapping (intermediary class_304).
package net.minecraft;

/**
 * A key binding: its name, key type and key code, whether it is held, and how many presses are
 * not yet consumed. The game's Mojang-named subclass net.minecraft.client.KeyMapping adds the
 * category; every key mapping is made as that subclass.
 */
public class class_304 {
    /** Every key mapping by name, in the order made (the game's KeyMapping.ALL). */
    public static final java.util.Map<String, class_304> ALL = new java.util.LinkedHashMap<>();

    private final String name;
    private final class_3675.class_307 type;
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    /** The input handler's entry: a press counts one click and holds the key; a release lets go. */
    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    /** True once per press not yet consumed. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        return "KeyMapping[" + name + ", " + type + " " + keyCode + "]";
    }
}
