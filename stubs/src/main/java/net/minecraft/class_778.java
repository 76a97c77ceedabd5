// Stand-in for the game's net.minecraft.client.renderer.block.ModelBlockRenderer (intermediary class_778).
package net.minecraft;

/** Emits a model's quads into a buffer; stand-in models have no quads, so nothing is emitted. */
public class class_778 {
    public void method_3374(class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_4587 poseStack,
                            class_4588 consumer, boolean checkSides, class_5819 random, long seed, int packedOverlay) {
    }

    public void method_3367(class_4587.class_4665 pose, class_4588 consumer, class_2680 state, class_1087 model,
                            float red, float green, float blue, int packedLight, int packedOverlay) {
    }
}
