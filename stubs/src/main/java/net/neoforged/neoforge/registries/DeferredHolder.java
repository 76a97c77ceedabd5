// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: an entry of a DeferredRegister, made
// when its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public class DeferredHolder<R, T extends R> {
    final class_2960 id;
    final Supplier<? extends T> supplier;

    DeferredHolder(class_2960 id, Supplier<? extends T> supplier) {
        this.id = id;
        this.supplier = supplier;
    }
}
