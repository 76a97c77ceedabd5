// Stand-in for the game's net.minecraft.world.item.BlockItem (intermediary class_1747): the item that places a block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public class class_1747 extends Item {
    private static final Map<class_2248, class_1747> BY_BLOCK = new HashMap<>();

    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public class_2248 getBlock() { return block; }

    @Override
    public class_1269 useOn(class_1838 context) {
        return place(new class_1750(context));
    }

    /**
     * Puts the block in front of the clicked face, in the state the block's own placement gives (none: nothing is
     * placed), if that spot is empty and the block can stand there; then the block's setPlacedBy, the place sound
     * and one item used up.
     */
    public class_1269 place(class_1750 context) {
        class_1937 level = context.getLevel();
        class_2338 pos = context.getClickedPos();
        if (level.getBlockState(pos).getBlock() != class_2246.AIR) return class_1269.FAIL;
        class_2680 state = block.method_9605(context);
        if (state == null || !state.method_26184(level, pos)) return class_1269.FAIL;
        if (!level.setBlock(pos, state, 11)) return class_1269.FAIL;
        class_1657 player = context.getPlayer();
        class_1799 stack = context.getItemInHand();
        block.method_9567(level, pos, state, player, stack);
        class_2498 sound = block.properties.soundType;
        level.playSound(player, pos, sound.placeSound, class_3419.field_15245, (sound.volume + 1.0F) / 2.0F, sound.pitch * 0.8F);
        stack.shrink(1);
        return class_1269.method_29236(level.isClientSide());
    }

    /** Block.asItem: the block's item, or air when no BlockItem places it. */
    static class_1792 byBlock(class_2248 block) {
        class_1792 item = BY_BLOCK.get(block);
        return item != null ? item : class_1802.AIR;
    }
}
