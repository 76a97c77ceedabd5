// Stand-in for the game's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (intermediary class_5614).
package net.minecraft;

/** Makes the renderer of one block-entity type. */
@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** Stand-in for BlockEntityRendererProvider.Context (class_5615): what a renderer is made with. */
    class class_5615 {
        private final class_776 blockRenderDispatcher;

        public class_5615(class_776 blockRenderDispatcher) {
            this.blockRenderDispatcher = blockRenderDispatcher;
        }

        public class_776 method_32141() {
            return blockRenderDispatcher;
        }
    }
}
