/*
 * Replaces the first-person hand drawing with an eased, rotated arm and a wrist watch while
 * WatchAnimationState.progress is above zero. Each hook cancels its target at HEAD, moves from a
 * fixed start offset toward an end offset, applies three rotations scaled by the same ease, draws
 * the arm through the entity's class_1007 renderer, then draws the watch through
 * WristWatchRenderer in a nested pose. Pushes and pops are paired, so the pose stack leaves at the
 * depth it came in with.
 */
package com.solvafen.mixin.client;

import com.solvafen.client.WatchAnimationState;
import com.solvafen.client.renderer.WristWatchRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class ItemInHandRendererMixin {

    /**
     * HEAD with cancellable lets the hook skip the whole target method for the chosen hand.
     */
    @Inject(method = "method_3228", at = @At("HEAD"), cancellable = true)
    private void preRenderArmWithItem(
            class_742 player,
            float tickDelta,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 itemStack,
            float equipProgress,
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            CallbackInfo ci
    ) {
        float progress = WatchAnimationState.progress;

        // True for field_5808 when method_6068 is field_6183, or field_5810 when it is field_6182,
        // so the match follows the player's main-arm setting.
        boolean isRightHand = (hand == class_1268.field_5808 && player.method_6068() == class_1306.field_6183) ||
                (hand == class_1268.field_5810 && player.method_6068() == class_1306.field_6182);

        // A progress of zero leaves vanilla drawing untouched; the other hand always draws
        // normally.
        if (progress > 0.0f && isRightHand) {
            ci.cancel();

            poseStack.method_22903();

            // Cubic ease-out
            float t = progress - 1.0f;
            // Worked values: progress 0 gives t -1 and ease 0; progress 0.5 gives t -0.5 and ease
            // 0.875; progress 1 gives ease 1.
            float ease = t * t * t + 1.0f;

            float startX = 0.56f;
            float startY = -0.52f;
            float startZ = -0.72f;

            float endX = 0.65f;
            float endY = -0.3f;
            float endZ = -0.6f;

            // At ease 0.875, X is 0.56 + 0.09 × 0.875 = 0.63875 and Y is -0.52 + 0.22 × 0.875 =
            // -0.3275.
            float currentX = startX + (endX - startX) * ease;
            float currentY = startY + (endY - startY) * ease;
            float currentZ = startZ + (endZ - startZ) * ease;

            poseStack.method_46416(currentX, currentY, currentZ);

            // At ease 0 all three angles are zero, matching the start pose; at ease 1 they reach
            // 180, -90 and 90 degrees, each applied in the frame left by the previous one.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f * ease));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(-90.0f * ease));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0f * ease));

            var renderer = (class_1007)
                (class_310.method_1551()
                    .method_1561()
                    .method_3953(player));
            // When the lookup returns null the arm is skipped, but the watch is still drawn.
            if (renderer != null) {
                renderer.method_4220(poseStack, bufferSource, light, player);
            }

            // The nested push keeps the watch's offset out of the arm's pose, which the final pop
            // restores.
            poseStack.method_22903();
            // In sixteenths these offsets are -5 and +2.
            poseStack.method_46416(-0.3125f, +0.125f, 0.0f);

            WristWatchRenderer.INSTANCE.renderWatchOnArm(poseStack, bufferSource, light, player);

            poseStack.method_22909();

            poseStack.method_22909();
        }
    }

    /**
     * Same animation for the bare-arm path, but only for arm field_6183, with end offset 0.45,
     * -0.35, -0.45, and the player taken from the client's field_1724 because none is passed in.
     */
    @Inject(method = "method_3219", at = @At("HEAD"), cancellable = true)
    private void preRenderPlayerArm(
            class_4587 poseStack,
            class_4597 bufferSource,
            int light,
            float equipProgress,
            float swingProgress,
            class_1306 arm,
            CallbackInfo ci
    ) {
        float progress = WatchAnimationState.progress;
        if (progress > 0.0f && arm == class_1306.field_6183) {
            ci.cancel();

            poseStack.method_22903();

            // Cubic ease-out
            float t = progress - 1.0f;
            // Same cubic ease as above, so both hooks reach the end pose together at progress 1.
            float ease = t * t * t + 1.0f;

            float startX = 0.56f;
            float startY = -0.52f;
            float startZ = -0.72f;

            float endX = 0.45f;
            float endY = -0.35f;
            float endZ = -0.45f;

            float currentX = startX + (endX - startX) * ease;
            float currentY = startY + (endY - startY) * ease;
            float currentZ = startZ + (endZ - startZ) * ease;

            poseStack.method_46416(currentX, currentY, currentZ);

            poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f * ease));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(-90.0f * ease));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0f * ease));

            var renderer = (class_1007)
                (class_310.method_1551()
                    .method_1561()
                    .method_3953(class_310.method_1551().field_1724));
            if (renderer != null) {
                renderer.method_4220(poseStack, bufferSource, light, class_310.method_1551().field_1724);
            }

            // Nested push and the two pops below mirror the first hook, returning the pose stack
            // to its entry depth.
            poseStack.method_22903();
            poseStack.method_46416(-0.3125f, +0.125f, 0.0f);

            WristWatchRenderer.INSTANCE.renderWatchOnArm(poseStack, bufferSource, light, class_310.method_1551().field_1724);

            poseStack.method_22909();

            poseStack.method_22909();
        }
    }
}
