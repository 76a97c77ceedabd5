// Stand-in for the game's net.minecraft.network.chat.Component (intermediary class_2561): a text, literal or by translation key.
package net.minecraft;

public class class_2561 {
    /** The literal text, or the translation key. */
    private final String text;
    private final boolean translatable;
    private class_124 color;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 literal(String text) {
        return new class_2561(text, false);
    }

    public static class_2561 empty() {
        return literal("");
    }

    /** A text by translation key, shown in the language's words (the key itself where it has none). */
    public static class_2561 translatable(String key) {
        return new class_2561(key, true);
    }

    /** withStyle: gives the text a colour; returns this text. */
    public class_2561 withStyle(class_124 color) {
        this.color = color;
        return this;
    }

    /** The colour given by withStyle, or null. */
    public class_124 getColor() { return color; }

    /** The text as shown (a button draws its label with it). */
    public String getString() { return translatable ? class_2477.getInstance().getOrDefault(text) : text; }

    /** The text as shown. */
    @Override
    public String toString() { return getString(); }
}
