// Stand-in for the game's net.minecraft.world.level.storage.TagValueInput: a ValueInput that reads from a compound tag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

public class TagValueInput implements ValueInput {
    private final class_2487 tag;
    private final class_7225.class_7874 registries;

    private TagValueInput(class_7225.class_7874 registries, class_2487 tag) {
        this.registries = registries;
        this.tag = tag;
    }

    /**
     * Takes no problem reporter, unlike the game's create, so a value that fails to parse is
     * dropped silently as empty.
     */
    public static ValueInput create(class_7225.class_7874 registries, class_2487 tag) {
        return new TagValueInput(registries, tag);
    }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBoolean(key).orElse(fallback); }

    @Override
    public int getIntOr(String key, int fallback) { return tag.getInt(key).orElse(fallback); }

    @Override
    public float getFloatOr(String key, float fallback) { return tag.getFloat(key).orElse(fallback); }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object value = tag.getValues().get(key);
        if (!(value instanceof class_2520 nested)) return Optional.empty();
        return codec.parse(registries.createSerializationContext(class_2509.INSTANCE), nested).result();
    }
}
