// Stand-in for the game's net.minecraft.resources.ResourceLocation / Identifier (intermediary class_2960): a namespaced id.
package net.minecraft;

/**
 * Accepts any namespace and path, unlike the game's ResourceLocation, which throws on invalid
 * characters.
 */
public class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 fromNamespaceAndPath(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60655(String namespace, String path) {
        return fromNamespaceAndPath(namespace, path);
    }

    public static class_2960 withDefaultNamespace(String path) {
        return new class_2960("minecraft", path);
    }

    public static class_2960 method_60656(String path) {
        return withDefaultNamespace(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
