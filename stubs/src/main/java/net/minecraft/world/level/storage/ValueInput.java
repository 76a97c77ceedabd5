// Stand-in for the game's net.minecraft.world.level.storage.ValueInput: where a block entity reads its saved values.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean fallback);

    int getIntOr(String key, int fallback);

    float getFloatOr(String key, float fallback);

    <T> Optional<T> read(String key, Codec<T> codec);
}
