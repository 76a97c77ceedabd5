// Stand-in for the game's net.minecraft.core.registries.BuiltInRegistries (intermediary class_7923): the game's registries.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    /**
     * Each registry here is created with no key and is filled only by the program's own
     * registrations.
     */
    public static final class_2378<class_2248> BLOCK = new class_2378<>();
    public static final class_2378<net.minecraft.world.item.Item> ITEM = new class_2378<>();
    public static final class_2378<class_2591<?>> BLOCK_ENTITY_TYPE = new class_2378<>();
    public static final class_2378<class_3414> SOUND_EVENT = new class_2378<>();
    public static final class_2378<class_1761> CREATIVE_MODE_TAB = new class_2378<>();
}
