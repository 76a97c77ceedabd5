// Stand-in for the game's net.minecraft.client.gui.components.EditBox (intermediary class_342).
package net.minecraft;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import java.util.function.Consumer;

/** A one-line text field: holds its value (cut to the maximum length) and tells its responder of changes. */
public class class_342 extends class_339 {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public class_342(Font font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value.substring(0, maxLength));
        }
    }

    public String getValue() {
        return value;
    }

    /** Sets the text (cut to the maximum length) and calls the responder when it changed. */
    public void setValue(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        boolean changed = !next.equals(value);
        value = next;
        if (changed && responder != null) {
            responder.accept(value);
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /** Backspace, while focused, deletes the character before the cursor (which stays at the end of the value). */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || event.key() != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
        }
        return true;
    }

    /** A printable character, while focused, is inserted at the cursor (the end) if the value has room for it. */
    @Override
    public boolean charTyped(CharacterEvent event) {
        int c = event.codepoint();
        if (!isFocused() || c < ' ' || c == 127 || c == '\u00a7') {
            return false;
        }
        if (value.length() < maxLength) {
            setValue(value + Character.toString(c));
        }
        return true;
    }

    /** A black box with a grey border and the value inside. */
    @Override
    protected void extractContents(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        graphics.text(font, value, getX() + 4, getY() + (height - 8) / 2, 0xFFE0E0E0, true);
    }

    @Override
    protected void updateWidgetNarration(class_6382 output) {
    }
}
