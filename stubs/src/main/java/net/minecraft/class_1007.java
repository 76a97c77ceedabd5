// Stand-in for the game's net.minecraft.client.renderer.entity.player.PlayerRenderer (intermediary class_1007).
package net.minecraft;

public class class_1007 extends class_897<class_742> {
    /** renderRightHand: the first-person arm; the stand-in has no skins or arm geometry, so it draws nothing. */
    public void method_4220(class_4587 poseStack, class_4597 bufferSource, int packedLight, class_742 player) {
    }
}
