// Stand-in for the game's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (intermediary class_465).
package net.minecraft;

/**
 * A screen over a container menu: a 176x166 panel centred on the screen; leftPos/topPos
 * (field_2776/field_2800) are its top-left corner.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int field_2776;
    protected int field_2800;

    public class_465(T menu, class_1661 playerInventory, class_2561 title) {
        super(title);
    }

    @Override
    protected void init() {
        field_2776 = (width - imageWidth) / 2;
        field_2800 = (height - imageHeight) / 2;
    }

    /** Draws the panel behind the slots, then the widgets. */
    @Override
    public void extractRenderState(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_2389(graphics, partialTick, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBg(graphics, partialTick, mouseX, mouseY) */
    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);
}
