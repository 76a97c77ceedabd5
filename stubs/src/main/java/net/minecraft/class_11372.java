// Stand-in for the game's net.minecraft.world.level.storage.ValueOutput (intermediary class_11372): where a block
// entity writes its saved values.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_11372 {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    <T> void store(String key, Codec<T> codec, T value);
}
