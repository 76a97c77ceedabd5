// Stand-in for the game's net.minecraft.world.item.BlockItem (intermediary class_1747): the item that places a block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public class class_1747 extends Item {
    private static final Map<class_2248, class_1747> BY_BLOCK = new HashMap<>();

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        BY_BLOCK.put(block, this);
    }

    /** Block.asItem: the block's item, or air when no BlockItem places it. */
    static class_1792 byBlock(class_2248 block) {
        class_1792 item = BY_BLOCK.get(block);
        return item != null ? item : class_1802.AIR;
    }
}
