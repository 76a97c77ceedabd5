package com.solvafen.client.mixin;

import com.solvafen.client.WatchAnimationState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public class PlayerModelMixin<T extends LivingEntity> {
    /**
     * TAIL means vanilla has already posed the arm, and the blend below starts from that pose.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/PlayerRenderState;)V", at = @At("TAIL"))
    private void onSetupAnim(PlayerRenderState state, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        if (progress > 0.0f) {
            // In first person the arm is posed by ItemInHandRendererMixin, so the model is left untouched.
            if (Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
                return;
            }
            // Only the local player checks the watch; other players keep their pose
            if (state.id != Minecraft.getInstance().player.getId()) {
                return;
            }

            float factor = progress - 1.0f;
            float ease = (factor * factor * factor + 1.0f);
            PlayerModel model = (PlayerModel) (Object) this;
            // Blend the right arm towards the watch-reading pose (third person only)
            model.rightArm.xRot = model.rightArm.xRot * (1f - ease) + (-1.4f) * ease;
            model.rightArm.yRot = model.rightArm.yRot * (1f - ease) + (-0.6f) * ease;
            model.rightArm.zRot = model.rightArm.zRot * (1f - ease) + 0.1f * ease;
            // Keeps the sleeve overlay aligned with the blended arm.
            model.rightSleeve.copyFrom(model.rightArm);
        }
    }
}
