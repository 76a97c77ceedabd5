// Stand-in for the game's net.minecraft.world.level.storage.TagValueOutput: a ValueOutput that writes into a compound tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.class_11372;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

public class TagValueOutput implements class_11372 {
    private final class_2487 tag;
    private final class_7225.class_7874 registries;

    private TagValueOutput(class_7225.class_7874 registries, class_2487 tag) {
        this.registries = registries;
        this.tag = tag;
    }

    /**
     * Takes no problem reporter, unlike the game's createWithContext, so a value that fails to
     * encode is skipped silently.
     */
    public static TagValueOutput createWithContext(class_7225.class_7874 registries) {
        return new TagValueOutput(registries, new class_2487());
    }

    public class_2487 buildResult() { return tag; }

    @Override
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }

    @Override
    public void putInt(String key, int value) { tag.putInt(key, value); }

    @Override
    public void putFloat(String key, float value) { tag.putFloat(key, value); }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(registries.createSerializationContext(class_2509.INSTANCE), value).result()
                .ifPresent(encoded -> tag.put(key, (class_2520) encoded));
    }
}
