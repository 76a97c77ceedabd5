// Stand-in for the game's net.minecraft.client.renderer.RenderType (intermediary class_1921).
package net.minecraft;

/** A render type: which kind of drawing a buffer collects, and with which texture. */
public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
