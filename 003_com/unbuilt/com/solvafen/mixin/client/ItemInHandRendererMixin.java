/*
 * Draws the first-person right arm raised toward the face, with a watch on its wrist, while the
 * shared WatchAnimationState.progress is above zero. For a right-handed main hand,
 * renderWatchArmItemHead cancels the usual held-item drawing and calls renderPlayerArm instead.
 * That call lets onRenderRightHand run just before the hand is drawn. The hook swaps the arm's
 * pose for one eased toward the face, then draws the watch on top.
 */
package com.solvafen.mixin.client;

import com.solvafen.client.WatchAnimationState;
import com.solvafen.client.renderer.WristWatchRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    @Shadow
    protected abstract void renderPlayerArm(PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector submitNodeCollector, int packedLight, float equipProgress, float swingProgress, HumanoidArm side);

    /**
     * Inject into renderPlayerArm just before renderRightHand is called inside,
     * to draw the watch at the player's wrist.
     */
    @Inject(method = "renderPlayerArm", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/player/AvatarRenderer;renderRightHand(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/resources/Identifier;Z)V"))
    private void onRenderRightHand(PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector submitNodeCollector, int packedLight, float equipProgress, float swingProgress, HumanoidArm side, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        
        // Only render for the right arm while the animation is active
        if (progress > 0.0f && side == HumanoidArm.RIGHT) {
            // Pop the first transform (which was in the ItemInHandRenderer context)
            poseStack.popPose();
            poseStack.pushPose();

            // Calculate the current easing value
            float p = progress - 1.0f;
            float easeOut = 1.0f + p * p * p;

            // Start position (local hand coordinates)
            float startX = 0.56f;
            float startY = -0.52f;
            float startZ = -0.72f;
            
            // End position, close to the head
            float endX = 0.45f;
            float endY = -0.35f;
            float endZ = -0.45f;

            // Lerp
            float currentX = startX + (endX - startX) * easeOut;
            float currentY = startY + (endY - startY) * easeOut;
            float currentZ = startZ + (endZ - startZ) * easeOut;

            // Apply transformations to face screen
            poseStack.translate(currentX, currentY, currentZ);
            poseStack.mulPose(Axis.YP.rotationDegrees(180f * easeOut));
            poseStack.mulPose(Axis.ZP.rotationDegrees(-90f * easeOut));
            poseStack.mulPose(Axis.YP.rotationDegrees(90f * easeOut));

            // The inner push and pop limit the wrist offset of -5/16 and 2/16 block units to the
            // watch alone.
            poseStack.pushPose();
            poseStack.translate(-5.0F / 16.0F, 2.0F / 16.0F, 0.0F);

            // The watch goes into the client's shared buffer source, not the given submit node
            // collector.
            MultiBufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
            WristWatchRenderer.INSTANCE.renderWatchOnArm(poseStack, bufferSource, packedLight, Minecraft.getInstance().player);
            poseStack.popPose();
        }
    }

    /**
     * Replace the main-hand item rendering with the bare right arm while the animation is active.
     */
    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void renderWatchArmItemHead(AbstractClientPlayer player, float frameInterp, float xRot, InteractionHand hand, float attack, ItemStack stack, float equipProgress, PoseStack poseStack, net.minecraft.client.renderer.SubmitNodeCollector submitNodeCollector, int packedLight, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        
        // Left-handed players and the off hand keep normal item rendering.
        if (progress > 0.0f && hand == InteractionHand.MAIN_HAND && player.getMainArm() == HumanoidArm.RIGHT) {
            ci.cancel();
            
            poseStack.pushPose();
            // The attack value is passed as the swing progress, and the surrounding push and pop
            // keep this call's transforms away from the caller.
            this.renderPlayerArm(poseStack, submitNodeCollector, packedLight, equipProgress, attack, HumanoidArm.RIGHT);
            poseStack.popPose();
        }
    }
}
