/*
 * Bends the third-person model's field_3401 part toward a fixed target after the target method has
 * set its angles, but only for the local player while the watch animation runs and the camera
 * check above passes. Each angle is blended between its current value and the target using the
 * same cubic ease as the first-person hooks.
 */
package com.solvafen.mixin.client;

import com.solvafen.client.WatchAnimationState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public class PlayerModelMixin {

    /**
     * TAIL lets the blend start from the angles the target method has just computed.
     */
    @Inject(method = "method_17087", at = @At("TAIL"))
    private void onSetupAnim(class_1309 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        if (progress > 0.0f) {
            // Leave the model untouched in first-person view
            if (class_310.method_1551().field_1690.method_31044().method_31034()) {
                return;
            }
            // Only the local player checks the watch; other players keep their pose
            if (entity != class_310.method_1551().field_1724) {
                return;
            }

            float t = progress - 1.0f;
            float ease = t * t * t + 1.0f;

            class_591 model = (class_591)(Object)this;

            float targetXRot = -1.4f;
            float targetYRot = -0.6f;
            float targetZRot = 0.1f;

            // At ease 0.875 the X angle becomes 0.125 × current + 0.875 × -1.4; at ease 1 the
            // target fully replaces the current angle.
            model.field_3401.field_3654 = model.field_3401.field_3654 * (1.0f - ease) + targetXRot * ease;
            model.field_3401.field_3675 = model.field_3401.field_3675 * (1.0f - ease) + targetYRot * ease;
            model.field_3401.field_3674 = model.field_3401.field_3674 * (1.0f - ease) + targetZRot * ease;

            // Copies field_3401's transform onto field_3486 so it follows the adjusted pose rather
            // than the earlier angles.
            model.field_3486.method_17138(model.field_3401);
        }
    }
}
