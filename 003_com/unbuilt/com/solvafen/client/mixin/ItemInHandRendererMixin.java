/*
 * When the shared WatchAnimationState.progress is above zero, both hooks cancel the vanilla
 * first-person render of the right arm and draw it themselves. Each eases progress with a cubic
 * curve and blends the hand from a resting offset toward a raised offset. It then rotates the
 * hand, draws the player's right hand through its PlayerRenderer, and draws the watch on the wrist
 * with WristWatchRenderer. renderArmWithItem handles the item path and renderPlayerArm the
 * bare-arm path, each with its own target. Progress at or below zero leaves vanilla rendering
 * unchanged.
 */
package com.solvafen.client.mixin;

import com.solvafen.client.WatchAnimationState;
import com.solvafen.client.renderer.WristWatchRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {

    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void preRenderArmWithItem(AbstractClientPlayer player, float tickDelta, float pitch, InteractionHand hand, float swingProgress, ItemStack itemStack, float equipProgress, PoseStack matrices, MultiBufferSource vertexConsumers, int light, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        // Maps the hand to the physical arm: for a left-handed player the off hand is the right
        // arm, so it also gets the watch pose.
        boolean isRightHand = (hand == InteractionHand.MAIN_HAND && player.getMainArm() == HumanoidArm.RIGHT) || (hand == InteractionHand.OFF_HAND && player.getMainArm() == HumanoidArm.LEFT);
        if (progress > 0.0f && isRightHand) {
            // Cancelling at HEAD skips all vanilla drawing for this hand, so a held item is not
            // drawn while the watch is shown.
            ci.cancel();
            matrices.pushPose();

            // Cubic ease-out of the animation progress
            float factor = progress - 1.0f;
            // Cubic ease-out: progress 0 gives 0, progress 0.5 gives -0.125 + 1 = 0.875, and
            // progress 1 gives 1, so most of the motion happens early.
            float ease = (factor * factor * factor + 1.0f);

            // First person right hand base position
            float baseX = 0.56f; 
            float baseY = -0.52f; 
            float baseZ = -0.72f;

            // Target facing downwards and shifted towards chest
            float targetX = 0.65f;
            float targetY = -0.30f;
            float targetZ = -0.60f;

            // Lerp from base to target
            float currentX = baseX + (targetX - baseX) * ease;
            float currentY = baseY + (targetY - baseY) * ease;
            float currentZ = baseZ + (targetZ - baseZ) * ease;

            matrices.translate(currentX, currentY, currentZ);
            // The rotations follow the translation, so they turn the hand about its moved origin;
            // at full ease they add up to 180° Y, then -90° Z, then 90° Y.
            matrices.mulPose(Axis.YP.rotationDegrees(180f * ease));
            
            // Turn the wrist towards the camera, scaled by ease
            matrices.mulPose(Axis.ZP.rotationDegrees(-90f * ease));
            matrices.mulPose(Axis.YP.rotationDegrees(90f * ease));

            // The cast lets the dispatcher's generic renderer be used as a PlayerRenderer.
            PlayerRenderer playerRenderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
            // If no renderer is found, the hand is skipped but the watch below is still drawn.
            if (playerRenderer != null) {
                playerRenderer.renderRightHand(matrices, vertexConsumers, light, player.getSkin().texture(), true);
            }

            matrices.pushPose();
            // The wrist offset of -5/16 by 1/8 is pushed separately so it does not shift anything
            // drawn later under the outer pose.
            matrices.translate(-5.0f / 16.0f, 4.0f / 32.0f, 0.0f);
            WristWatchRenderer.INSTANCE.renderWatchOnArm(matrices, vertexConsumers, light, player);
            matrices.popPose();

            // Balances the push at the start, so the caller's PoseStack is left as it was.
            matrices.popPose();
        }
    }

    @Inject(method = "renderPlayerArm", at = @At("HEAD"), cancellable = true)
    private void preRenderPlayerArm(PoseStack matrices, MultiBufferSource vertexConsumers, int light, float equipProgress, float swingProgress, HumanoidArm arm, CallbackInfo ci) {
        // Same watch pose for the bare right arm render path
        float progress = WatchAnimationState.progress;
        // Here the arm is given directly, so no main-hand mapping is needed.
        if (progress > 0.0f && arm == HumanoidArm.RIGHT) {
            ci.cancel();
            matrices.pushPose();
            float factor = progress - 1.0f;
            float ease = (factor * factor * factor + 1.0f);

            float baseX = 0.56f;
            float baseY = -0.52f;
            float baseZ = -0.72f;
            // This path's target differs from the item path, so the bare arm ends in a different
            // spot.
            float targetX = 0.45f;
            float targetY = -0.35f;
            float targetZ = -0.45f;

            float currentX = baseX + (targetX - baseX) * ease;
            float currentY = baseY + (targetY - baseY) * ease;
            float currentZ = baseZ + (targetZ - baseZ) * ease;

            matrices.translate(currentX, currentY, currentZ);
            matrices.mulPose(Axis.YP.rotationDegrees(180f * ease));
            matrices.mulPose(Axis.ZP.rotationDegrees(-90f * ease));
            matrices.mulPose(Axis.YP.rotationDegrees(90f * ease));

            // This method gets no player parameter, so the local client player is used for the
            // renderer, the skin and the watch.
            PlayerRenderer playerRenderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(Minecraft.getInstance().player);
            if (playerRenderer != null) playerRenderer.renderRightHand(matrices, vertexConsumers, light, Minecraft.getInstance().player.getSkin().texture(), true);
            matrices.pushPose();
            matrices.translate(-5.0f / 16.0f, 4.0f / 32.0f, 0.0f);
            WristWatchRenderer.INSTANCE.renderWatchOnArm(matrices, vertexConsumers, light, Minecraft.getInstance().player);
            matrices.popPose();
            matrices.popPose();
        }
    }
}
