// Stand-in for the game's net.minecraft.client.gui.screens.inventory.InventoryScreen (intermediary class_490).
package net.minecraft;

/** The player's inventory screen. */
public class class_490 extends class_465<class_1723> {
    public class_490(class_1723 menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    /** renderBg: the inventory panel in the game's light grey. */
    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(field_2776, field_2800, field_2776 + imageWidth, field_2800 + imageHeight, 0xFFC6C6C6);
    }
}
