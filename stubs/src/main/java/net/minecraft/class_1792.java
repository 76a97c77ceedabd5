// Stand-in for the game's net.minecraft.world.item.Item (intermediary class_1792): a kind of item. Every instance is a
// net.minecraft.world.item.Item, the Mojang-named subclass that carries the nested Properties alias.
package net.minecraft;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public class class_1792 implements class_1935 {
    final int maxStackSize;
    private final class_5321<Item> id;
    private final boolean useBlockDescriptionPrefix;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
        this.id = properties.id;
        this.useBlockDescriptionPrefix = properties.useBlockDescriptionPrefix;
    }

    @Override
    public class_1792 asItem() { return this; }

    /** The id given by Properties.setId; stacks are saved and sent under it. */
    class_2960 id() { return id == null ? null : id.location(); }

    /** Called each tick for a stack in an entity's inventory. */
    public void inventoryTick(class_1799 stack, class_3218 level, class_1297 entity, EquipmentSlot slot) {
    }

    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, EquipmentSlot slot) {
        inventoryTick(stack, level, entity, slot);
    }

    /** Using the item in the air. */
    public class_1269 use(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }

    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return use(level, player, hand);
    }

    /** Using the item on a block. */
    public class_1269 useOn(class_1838 context) {
        return class_1269.PASS;
    }

    public class_1269 method_7884(class_1838 context) {
        return useOn(context);
    }

    /** The translation key of the item's name: item.<namespace>.<path> (block.… for a block's item). */
    public String getDescriptionId() {
        return (useBlockDescriptionPrefix ? "block." : "item.") + id().toString().replace(':', '.').replace('/', '.');
    }

    /** appendHoverText: the lines the item adds below its name in a tooltip; none by default. */
    public void appendHoverText(class_1799 stack, class_9635 context, java.util.List<class_2561> lines, class_1836 flag) {
    }

    public void method_7851(class_1799 stack, class_9635 context, java.util.List<class_2561> lines, class_1836 flag) {
        appendHoverText(stack, context, lines, flag);
    }

    @Override
    public String toString() { return String.valueOf(id()); }

    /** Item.TooltipContext: what a tooltip is made in (the stand-in's tooltips need nothing from it). */
    public interface class_9635 {
        class_9635 EMPTY = new class_9635() {};
    }

    /** Item.Properties: how an item is built. */
    public static class class_1793 {
        int maxStackSize = 64;
        class_5321<Item> id;
        boolean useBlockDescriptionPrefix;

        public class_1793 stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public class_1793 setId(class_5321<Item> id) {
            this.id = id;
            return this;
        }

        /** The item's name is its block's translation key. */
        public class_1793 useBlockDescriptionPrefix() {
            this.useBlockDescriptionPrefix = true;
            return this;
        }
    }
}
