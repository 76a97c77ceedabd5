// Stand-in for the game's net.minecraft.world.entity.item.ItemEntity (intermediary class_1542): a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 item;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 item) {
        super(class_1299.ITEM, level);
        // Gives no motion, unlike the game, whose constructor sets a random starting velocity.
        setPos(x, y, z);
        this.item = item;
    }

    public class_1799 getItem() { return item; }

    @Override
    protected void method_5749(class_2487 tag) {
        item = class_1799.method_57359(method_56673(), tag.getCompound("Item").orElse(new class_2487()));
    }

    @Override
    protected void method_5652(class_2487 tag) {
        if (!item.isEmpty()) tag.put("Item", item.method_57376(method_56673(), new class_2487()));
    }

    @Override
    public String toString() { return super.toString() + "[" + item + "]"; }
}
