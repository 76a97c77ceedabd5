// Stand-in for the game's net.minecraft.world.item.CreativeModeTab (intermediary class_1761): a titled tab with a list of stacks
// (its icon is not shown, so it is not kept).
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    final class_2561 displayName;
    final class_7914 displayItemsGenerator;

    class_1761(class_7913 builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    /** The stacks the tab shows, in the order its generator gives them. */
    public java.util.List<class_1799> getDisplayItems() {
        java.util.List<class_1799> items = new java.util.ArrayList<>();
        displayItemsGenerator.accept(new class_8128(), items::add);
        return items;
    }

    public static class_7913 builder() {
        return new class_7913();
    }

    /** CreativeModeTab.Builder. */
    public static class class_7913 {
        private class_2561 displayName;
        private class_7914 displayItemsGenerator;

        public class_7913 title(class_2561 title) {
            this.displayName = title;
            return this;
        }

        public class_7913 icon(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 displayItems(class_7914 generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public class_1761 build() {
            return new class_1761(this);
        }
    }

    /** CreativeModeTab.DisplayItemsGenerator: fills the tab when it is shown. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 parameters, class_7704 output);
    }

    /** CreativeModeTab.Output: collects the tab's stacks. */
    public interface class_7704 {
        void accept(class_1799 stack);

        default void accept(class_1935 item) {
            accept(new class_1799(item));
        }
    }

    /** CreativeModeTab.ItemDisplayParameters. */
    public static final class class_8128 {
    }
}
