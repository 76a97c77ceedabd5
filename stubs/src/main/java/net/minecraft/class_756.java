// Stand-in for the game's net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer (intermediary class_756).
package net.minecraft;

/** Draws items that have no baked model; the stand-in has no built-in items of its own to draw. */
public class class_756 {
    public class_756(class_824 blockEntityRenderDispatcher, class_5599 entityModelSet) {
    }

    public void method_3166(class_1799 stack, class_811 displayContext, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
    }
}
