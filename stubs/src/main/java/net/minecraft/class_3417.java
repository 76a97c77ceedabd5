// Stand-in for the game's net.minecraft.sounds.SoundEvents (intermediary class_3417): the game's own sounds.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 WOOD_PLACE = class_3414.createVariableRangeEvent(class_2960.withDefaultNamespace("block.wood.place"));
    public static final class_3414 field_14718 = WOOD_PLACE;
    /** ITEM_PICKUP */
    public static final class_3414 field_15197 = class_3414.createVariableRangeEvent(class_2960.withDefaultNamespace("entity.item.pickup"));
}
