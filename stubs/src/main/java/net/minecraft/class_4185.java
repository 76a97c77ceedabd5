// Stand-in for the game's net.minecraft.client.gui.components.Button (intermediary class_4185).
package net.minecraft;

import net.minecraft.client.input.InputWithModifiers;

/** A labelled button that hands itself to its OnPress action when pressed. */
public class class_4185 extends class_4264 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 builder(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void onPress(InputWithModifiers input) {
        onPress.onPress(this);
    }

    /** A grey face (lighter under the mouse) and the label centred on it. */
    @Override
    protected void extractContents(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered() ? 0xFF8A8A8A : 0xFF6F6F6F);
        class_327 font = class_310.getInstance().field_1772;
        graphics.centeredText(font, getMessage().getString(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void updateWidgetNarration(class_6382 output) {
    }

    // Stand-in for the game's net.minecraft.client.gui.components.Button.OnPress (intermediary class_4185.class_4241).
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Stand-in for the game's net.minecraft.client.gui.components.Button.Builder (intermediary class_4185.class_7840).
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 build() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
