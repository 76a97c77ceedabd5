// Stand-in for the game's net.minecraft.core.RegistryAccess (intermediary class_5455): the registries a level or
// entity (de)serialises against; the stand-in's registries are the static BuiltInRegistries.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
}
