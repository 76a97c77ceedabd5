// Stand-in for the game's net.minecraft.client.Options (intermediary class_315).
package net.minecraft;

import net.minecraft.client.KeyMapping;

/** The client options the mod reads: the sneak key and the camera type. */
public class class_315 {
    /** Left Shift (GLFW key code 340), in the game's movement category. */
    public final KeyMapping keyShift = new KeyMapping("key.sneak", class_3675.class_307.KEYSYM, 340,
            KeyMapping.Category.register(class_2960.method_60656("movement")));

    /** The camera the player looks through; the host switches it. */
    public class_5498 cameraType = class_5498.FIRST_PERSON;

    /** getCameraType() */
    public class_5498 method_31044() {
        return cameraType;
    }
}
