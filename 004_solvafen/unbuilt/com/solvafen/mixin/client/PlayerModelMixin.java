/*
 * While WatchAnimationState.progress is positive, this blends three rotation values of one model
 * part toward fixed targets at the end of method_17087, weighted by an eased progress.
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
   @Inject(
      method = {"method_17087"},   at = {@At("TAIL")}
   )
   private void onSetupAnim(class_1309 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
      // At zero or below, nothing changes and the pose set earlier stays.
      float progress = WatchAnimationState.progress;
      if (progress > 0.0F) {
         // Leave the arm alone in first-person view, and on every player but the local one
         if (!class_310.method_1551().field_1690.method_31044().method_31034() && entity == class_310.method_1551().field_1724) {
            // Cubic ease-out blend from the current pose to the watch-checking pose
            float t = progress - 1.0F;
            // Progress 0.5 gives t = -0.5 and ease 0.875, so most of the move happens early.
            // Progress 1 gives ease 1.
            float ease = t * t * t + 1.0F;
            class_591 model = (class_591)(Object)this;
            // Linear blend per axis: at ease 1 the value is exactly the target, here -1.4.
            model.field_3401.field_3654 = model.field_3401.field_3654 * (1.0F - ease) + -1.4F * ease;
            model.field_3401.field_3675 = model.field_3401.field_3675 * (1.0F - ease) + -0.6F * ease;
            model.field_3401.field_3674 = model.field_3401.field_3674 * (1.0F - ease) + 0.1F * ease;
            // Runs after all three writes, so method_17138 gets the final values.
            model.field_3486.method_17138(model.field_3401);
         }
      }
   }
}
