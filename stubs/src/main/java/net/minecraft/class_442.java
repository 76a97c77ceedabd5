// Stand-in for the game's net.minecraft.client.gui.screens.TitleScreen (intermediary class_442).
package net.minecraft;

/** The title screen: an ordinary screen, opened with Minecraft.setScreen; the stand-in draws only its backdrop. */
public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.translatable("narrator.screen.title"));
    }
}
