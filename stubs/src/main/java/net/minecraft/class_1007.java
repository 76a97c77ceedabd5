// Stand-in for the game's net.minecraft.client.renderer.entity.player.PlayerRenderer (intermediary class_1007).
package net.minecraft;

/** Draws players with the player model, in the default wide skin (the stand-in downloads no skins). */
public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private static final class_2960 DEFAULT_SKIN = class_2960.withDefaultNamespace("textures/entity/player/wide/steve.png");

    public class_1007() {
        super(new class_591<>());
    }

    @Override
    public class_2960 getTextureLocation(class_742 player) {
        return DEFAULT_SKIN;
    }

    /** renderRightHand: the first-person arm, the model set up at rest with the arm not swung. */
    public void method_4220(class_4587 poseStack, class_4597 bufferSource, int packedLight, class_742 player) {
        model.method_17087(player, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        model.field_3401.field_3654 = 0.0f;
        model.field_3401.method_22698(poseStack, bufferSource.getBuffer(class_1921.method_23572(getTextureLocation(player))), packedLight, class_4608.NO_OVERLAY);
    }
}
