// Stand-in for the game's net.minecraft.client.renderer.entity.LivingEntityRenderer (intermediary class_922).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Draws a living entity: its model, posed for the frame by setupAnim, then each layer over it. */
public abstract class class_922<T extends class_1309, M extends class_591<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M model;
    protected final List<class_3887<T, M>> layers = new ArrayList<>();

    protected class_922(M model) {
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    /** addLayer */
    public boolean method_4046(class_3887<T, M> layer) {
        return layers.add(layer);
    }

    /** The texture the model is drawn with. */
    public abstract class_2960 getTextureLocation(T entity);

    /** render: the model flipped upright from model space (y down, 24 pixels to the feet), then the layers. */
    public void method_4054(T entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        poseStack.method_22903();
        poseStack.method_22905(-1.0f, -1.0f, 1.0f);
        poseStack.method_46416(0.0f, -1.501f, 0.0f);
        model.method_17087(entity, 0.0f, 0.0f, partialTick, 0.0f, 0.0f);
        model.renderToBuffer(poseStack, bufferSource.getBuffer(class_1921.method_23572(getTextureLocation(entity))), packedLight, class_4608.NO_OVERLAY);
        for (class_3887<T, M> layer : layers) {
            layer.method_4199(poseStack, bufferSource, packedLight, entity, 0.0f, 0.0f, partialTick, partialTick, 0.0f, 0.0f);
        }
        poseStack.method_22909();
    }
}
