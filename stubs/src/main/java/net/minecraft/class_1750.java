// Stand-in for the game's net.minecraft.world.item.context.BlockPlaceContext (intermediary class_1750): placing a
// block against the clicked face. The block goes in front of that face; the directions the player looks along come
// nearest first.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2350[] nearestLookingDirections;

    public class_1750(class_1937 level, class_1657 player, class_1268 hand, class_1799 itemInHand, class_3965 hitResult,
                      class_2350 horizontalDirection, class_2350[] nearestLookingDirections) {
        super(level, player, hand, itemInHand, hitResult, horizontalDirection);
        this.nearestLookingDirections = nearestLookingDirections.clone();
    }

    /** Placing with the item used: the directions come from where the player looks. */
    public class_1750(class_1838 context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.hitResult(),
                context.method_8042(), class_2350.orderedByNearest(context.getPlayer()));
    }

    @Override
    public class_2338 getClickedPos() { return super.getClickedPos().relative(method_8038()); }

    public class_2350[] method_7718() { return nearestLookingDirections.clone(); }
}
