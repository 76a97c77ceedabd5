// Stand-in for the game's net.minecraft.world.item.Items (intermediary class_1802): the vanilla items the project names.
package net.minecraft;

import net.minecraft.world.item.Item;

public final class class_1802 {
    private class_1802() {}

    /** The item of an empty stack. */
    public static final Item AIR = register("air", new class_1792.class_1793());
    public static final Item STONE = registerBlock(class_2246.STONE);
    public static final Item WRITTEN_BOOK = register("written_book", new class_1792.class_1793().stacksTo(16));

    /**
     * Unlike the game's, this does not set useBlockDescriptionPrefix, so stone's key starts with
     * item.
     */
    private static Item registerBlock(class_2248 block) {
        class_2960 id = block.properties.id.location();
        return class_2378.register(class_7923.ITEM, id, new class_1747(block, new class_1792.class_1793().setId(class_5321.create(class_7924.ITEM, id))));
    }

    private static Item register(String name, class_1792.class_1793 properties) {
        class_2960 id = class_2960.withDefaultNamespace(name);
        return class_2378.register(class_7923.ITEM, id, new Item(properties.setId(class_5321.create(class_7924.ITEM, id))));
    }
}
