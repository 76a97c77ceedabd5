// Stand-in for the game's net.minecraft.resources.ResourceKey (intermediary class_5321): an id within a named registry.
package net.minecraft;

public class class_5321<T> {
    private final class_2960 registryName;
    private final class_2960 location;

    public class_5321(class_2960 registryName, class_2960 location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> class_5321<T> create(class_5321<? extends class_2378<T>> registryKey, class_2960 location) {
        return new class_5321<>(registryKey.location, location);
    }

    public class_2960 location() { return location; }

    /**
     * Keys are compared by value here, whereas the game interns each key and relies on identity;
     * the outcome matches.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }

    @Override
    public int hashCode() { return 31 * registryName.hashCode() + location.hashCode(); }

    @Override
    public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
