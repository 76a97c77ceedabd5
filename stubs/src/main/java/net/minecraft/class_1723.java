// Stand-in for the game's net.minecraft.world.inventory.InventoryMenu (intermediary class_1723): the player's own
// inventory screen: armour, main inventory, hotbar and off-hand slots (the crafting grid is left out).
package net.minecraft;

public class class_1723 extends class_1703 {
    public static final class_2960 field_21668 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");

    public class_1723(class_1661 inventory, boolean active, class_1657 owner) {
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }
}
