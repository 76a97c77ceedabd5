// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: posted on the mod bus once per registry,
// when its entries are to be registered.
package net.neoforged.neoforge.registries;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final class_5321<? extends class_2378<?>> registryKey;
    private final class_2378<?> registry;

    public RegisterEvent(class_5321<? extends class_2378<?>> registryKey, class_2378<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public class_5321<? extends class_2378<?>> getRegistryKey() {
        return registryKey;
    }

    public class_2378<?> getRegistry() {
        return registry;
    }
}
