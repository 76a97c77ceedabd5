// Stand-in for the game's net.minecraft.core.component.DataComponents (intermediary class_9334): the data component types.
package net.minecraft;

import java.util.List;
import net.minecraft.world.item.component.WrittenBookContent;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_9279> CUSTOM_DATA = new class_9331<>("minecraft:custom_data", class_9279::copyTag, class_9279::of);
    public static final class_9331<class_9279> field_49628 = CUSTOM_DATA;
    /** Not saved with its stack in the stand-in. */
    public static final class_9331<WrittenBookContent> WRITTEN_BOOK_CONTENT = new class_9331<>("minecraft:written_book_content", null, null);

    /** The types saved with a stack, found by id when a stack is read back. */
    static final List<class_9331<?>> SAVED = List.of(CUSTOM_DATA);
}
