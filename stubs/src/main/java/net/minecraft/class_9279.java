// Stand-in for the game's net.minecraft.world.item.component.CustomData (intermediary class_9279): a stack's own tag.
package net.minecraft;

public final class class_9279 {
    private final class_2487 tag;

    private class_9279(class_2487 tag) {
        this.tag = tag;
    }

    public static class_9279 of(class_2487 tag) {
        return new class_9279(tag.copy());
    }

    public class_2487 copyTag() {
        return tag.copy();
    }

    public class_2487 method_57461() {
        return copyTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_9279 c && c.tag.equals(tag); }

    @Override
    public int hashCode() { return tag.hashCode(); }

    @Override
    public String toString() { return tag.toString(); }
}
