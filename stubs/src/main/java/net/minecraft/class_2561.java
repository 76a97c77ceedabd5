// Stand-in for the game's net.minecraft.network.chat.Component (intermediary class_2561): a text, literal or by translation key.
package net.minecraft;

public class class_2561 {
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 literal(String text) {
        return new class_2561(text);
    }

    public static class_2561 empty() {
        return literal("");
    }

    /** There are no language files, so a translatable text reads as its key. */
    public static class_2561 translatable(String key) {
        return new class_2561(key);
    }

    /** The text as shown (a button draws its label with it). */
    public String getString() { return text; }

    /** The text as shown. */
    @Override
    public String toString() { return text; }
}
