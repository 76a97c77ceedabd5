// Stand-in for Fabric API's net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper: the mod's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    private static final List<KeyMapping> MODDED = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        // Unlike Fabric, which throws when a mapping is registered twice, this stub adds
        // duplicates as well.
        MODDED.add(keyMapping);
        return keyMapping;
    }
}
