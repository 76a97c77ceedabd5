// Stand-in for the game's net.minecraft.world.entity.player.Player (intermediary class_1657): a player with an inventory,
// its inventory menu and item cooldowns.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    private final class_1306 mainArm = class_1306.RIGHT;
    public final class_1723 inventoryMenu;
    /** The menu open on screen; the inventory menu when none is. */
    public class_1703 containerMenu;

    public class_1657(class_1937 level) {
        super(class_1299.PLAYER, level);
        this.inventoryMenu = new class_1723(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public class_1661 getInventory() { return inventory; }

    public class_1661 method_31548() { return getInventory(); }

    @Override
    public class_1799 getItemInHand(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? inventory.getItem(inventory.selected) : inventory.getItem(40);
    }

    @Override
    public void setItemInHand(class_1268 hand, class_1799 stack) {
        inventory.setItem(hand == class_1268.MAIN_HAND ? inventory.selected : 40, stack);
    }

    public class_1306 method_6068() { return mainArm; }

    /** Sneaking makes a use act on the item rather than on the block. */
    public boolean method_21823() { return isShiftKeyDown(); }

    public boolean method_7270(class_1799 stack) { return inventory.add(stack); }

    public class_1796 method_7357() { return cooldowns; }

    /** Throws the stack from eye height; the item entity joins the level. */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        class_1542 item = new class_1542(level(), getX(), getY() + 1.32, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** Whether the block is within reach (4.5 blocks and the extra distance) of the eyes. */
    public boolean canInteractWithBlock(class_2338 pos, double extraDistance) {
        double eyeY = getY() + 1.62;
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - (pos.getX() + 1)), 0);
        double dy = Math.max(Math.max(pos.getY() - eyeY, eyeY - (pos.getY() + 1)), 0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - (pos.getZ() + 1)), 0);
        double reach = 4.5 + extraDistance;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    /** Loads the inventory slots saved by method_5652. */
    @Override
    protected void method_5749(class_2487 tag) {
        class_2499 list = tag.getList("Inventory").orElse(new class_2499());
        for (int i = 0; i < list.size(); i++) {
            class_2487 slotTag = (class_2487) list.get(i);
            int slot = slotTag.getInt("Slot").orElse(-1);
            if (slot >= 0 && slot < inventory.getContainerSize()) {
                inventory.setItem(slot, class_1799.method_57359(method_56673(), slotTag));
            }
        }
    }

    /** Saves each non-empty inventory slot with its number. */
    @Override
    protected void method_5652(class_2487 tag) {
        class_2499 list = new class_2499();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            class_1799 stack = inventory.getItem(slot);
            if (stack.isEmpty()) continue;
            class_2487 slotTag = new class_2487();
            slotTag.putInt("Slot", slot);
            list.add(stack.method_57376(method_56673(), slotTag));
        }
        tag.put("Inventory", list);
    }

    /** On death the inventory drops, unless the keepInventory rule is on. */
    @Override
    protected void method_16078() {
        MinecraftServer server = level().method_8503();
        if (server == null || !server.method_3767().method_8355(class_1928.field_19389)) inventory.dropAll();
    }
}
