// Stand-in for the game's net.minecraft.client.renderer.ItemInHandRenderer (intermediary class_759).
package net.minecraft;

/** Draws the first-person hands. */
public class class_759 {
    private final class_898 entityRenderDispatcher;

    public class_759(class_898 entityRenderDispatcher) {
        this.entityRenderDispatcher = entityRenderDispatcher;
    }

    /** renderHandsWithItems: one first-person frame, the main hand then the off hand, each with what it holds. */
    public void method_22976(float partialTick, class_4587 poseStack, class_4597 bufferSource, class_746 player, int packedLight) {
        for (class_1268 hand : new class_1268[] {class_1268.field_5808, class_1268.field_5810}) {
            method_3228(player, partialTick, player.getXRot(), hand, 0.0f, player.getItemInHand(hand), 0.0f, poseStack, bufferSource, packedLight);
        }
    }

    /** renderArmWithItem: an empty main hand shows the arm; held items have no models to draw in the stand-in. */
    public void method_3228(class_742 player, float partialTick, float pitch, class_1268 hand, float swingProgress,
                            class_1799 stack, float equipProgress, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        if (hand == class_1268.field_5808 && stack.method_7960()) {
            method_3219(poseStack, bufferSource, packedLight, equipProgress, swingProgress, player.method_6068());
        }
    }

    /** renderPlayerArm: hands the right arm to the player renderer. */
    public void method_3219(class_4587 poseStack, class_4597 bufferSource, int packedLight, float equipProgress,
                            float swingProgress, class_1306 arm) {
        class_742 player = class_310.method_1551().field_1724;
        if (arm == class_1306.field_6183 && entityRenderDispatcher.method_3953(player) instanceof class_1007 renderer) {
            renderer.method_4220(poseStack, bufferSource, packedLight, player);
        }
    }
}
