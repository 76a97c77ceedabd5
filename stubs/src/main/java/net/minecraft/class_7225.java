// Stand-in for the game's net.minecraft.core.HolderLookup (intermediary class_7225), with its Provider (class_7874).
package net.minecraft;

public interface class_7225<T> {
    /** HolderLookup.Provider: the registries a block entity or stack is (de)serialised against. */
    interface class_7874 {
        /** The ops codecs write with against these registries; the stand-in's ids need no lookup, so the ops as given. */
        default <V> com.mojang.serialization.DynamicOps<V> createSerializationContext(com.mojang.serialization.DynamicOps<V> ops) {
            return ops;
        }
    }
}
