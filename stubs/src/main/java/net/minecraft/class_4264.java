// Stand-in for the game's net.minecraft.client.gui.components.AbstractButton (intermediary class_4264).
package net.minecraft;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;

/** A widget that does something when pressed. */
public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** A click presses the button. */
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        method_25306(event);
    }

    /** onPress: the game's name, called when the button is clicked or activated by a key. */
    public void method_25306(InputWithModifiers input) {
        onPress(input);
    }

    public abstract void onPress(InputWithModifiers input);
}
