// Stand-in for the game's net.minecraft.client.renderer.entity.layers.RenderLayer (intermediary class_3887).
package net.minecraft;

/** A layer drawn over an entity, posed by its parent renderer's model. */
public abstract class class_3887<T, M> {
    private final class_3883<T, M> renderer;

    public class_3887(class_3883<T, M> renderer) {
        this.renderer = renderer;
    }

    public M method_17165() {
        return renderer.method_4038();
    }

    public abstract void method_4199(class_4587 poseStack, class_4597 bufferSource, int packedLight, T entity,
                                     float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                                     float netHeadYaw, float headPitch);
}
