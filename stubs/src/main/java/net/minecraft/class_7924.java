// Stand-in for the game's net.minecraft.core.registries.Registries (intermediary class_7924): the keys naming the registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    private static <T> class_5321<class_2378<T>> key(String name) {
        return new class_5321<>(class_2960.withDefaultNamespace("root"), class_2960.withDefaultNamespace(name));
    }

    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<net.minecraft.world.item.Item>> ITEM = key("item");
    public static final class_5321<class_2378<class_1761>> CREATIVE_MODE_TAB = key("creative_mode_tab");
}
