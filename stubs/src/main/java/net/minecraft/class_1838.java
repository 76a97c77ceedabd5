// Stand-in for the game's net.minecraft.world.item.context.UseOnContext (intermediary class_1838): a player using an
// item on a block face. The horizontal direction is the one the player faces.
package net.minecraft;

public class class_1838 {
    private final class_1937 level;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 itemInHand;
    private final class_3965 hitResult;
    private final class_2350 horizontalDirection;

    public class_1838(class_1937 level, class_1657 player, class_1268 hand, class_1799 itemInHand, class_3965 hitResult,
                      class_2350 horizontalDirection) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemInHand = itemInHand;
        this.hitResult = hitResult;
        this.horizontalDirection = horizontalDirection;
    }

    /** The player's use of the item in the hand on the block face hit; the direction is the one the player faces. */
    public class_1838(class_1657 player, class_1268 hand, class_3965 hitResult) {
        this(player.level(), player, hand, player.getItemInHand(hand), hitResult, player.getDirection());
    }

    public class_1268 getHand() { return hand; }

    public class_1937 getLevel() { return level; }

    public class_1937 method_8045() { return getLevel(); }

    public class_1657 getPlayer() { return player; }

    public class_1799 getItemInHand() { return itemInHand; }

    public class_2338 getClickedPos() { return hitResult.getBlockPos(); }

    protected class_3965 hitResult() { return hitResult; }

    public class_2338 method_8037() { return getClickedPos(); }

    public class_2350 method_8038() { return hitResult.getDirection(); }

    public class_2350 method_8042() { return horizontalDirection; }
}
