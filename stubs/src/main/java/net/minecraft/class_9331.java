// Stand-in for the game's net.minecraft.core.component.DataComponentType (intermediary class_9331): the key of one kind of
// data a stack carries. A type that is saved with its stack turns its value into a tag and back.
package net.minecraft;

import java.util.function.Function;

public final class class_9331<T> {
    final String id;
    final Function<T, class_2487> toTag;
    final Function<class_2487, T> fromTag;

    class_9331(String id, Function<T, class_2487> toTag, Function<class_2487, T> fromTag) {
        this.id = id;
        this.toTag = toTag;
        this.fromTag = fromTag;
    }

    @Override
    public String toString() { return id; }
}
