// Stand-in for the game's net.minecraft.world.level.block.SoundType (intermediary class_2498): the sounds of a block.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = new class_2498(1.0F, 1.0F, class_3414.createVariableRangeEvent(class_2960.withDefaultNamespace("block.stone.place")));
    public static final class_2498 WOOD = new class_2498(1.0F, 1.0F, class_3417.WOOD_PLACE);
    public static final class_2498 METAL = new class_2498(1.0F, 1.5F, class_3414.createVariableRangeEvent(class_2960.withDefaultNamespace("block.metal.place")));

    public final float volume;
    public final float pitch;
    /**
     * Only a place sound, where the game also has break, step, hit, fall.
     */
    public final class_3414 placeSound;

    public class_2498(float volume, float pitch, class_3414 placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }
}
