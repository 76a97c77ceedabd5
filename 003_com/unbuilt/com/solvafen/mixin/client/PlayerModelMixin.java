package com.solvafen.mixin.client;

import com.solvafen.client.WatchAnimationState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {
    
    /**
     * Inject at the tail of setupAnim to override right arm transformation if progress > 0
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("TAIL"))
    private void setupWatchAnim(AvatarRenderState renderState, CallbackInfo ci) {
        float progress = WatchAnimationState.progress;
        
        // This runs at TAIL, so it overrides the pose vanilla just set.
        if (progress > 0.0f) {
            // First-person is handled by the item-in-hand renderer instead
            if (Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
                return;
            }
            // Only the local player checks the watch; other players keep their pose
            if (renderState.id != Minecraft.getInstance().player.getId()) {
                return;
            }
            
            // Ease out cubic
            float p = progress - 1.0f;
            float easeOut = 1.0f + p * p * p;

            PlayerModel model = (PlayerModel) (Object) this;
            
            // Blends from the vanilla angle to a fixed target; at easeOut 0.875, an xRot of 0
            // becomes -1.225 radians.
            model.rightArm.xRot = model.rightArm.xRot * (1.0f - easeOut) + (-1.4f) * easeOut; // Bring arm UP
            model.rightArm.yRot = model.rightArm.yRot * (1.0f - easeOut) + (-0.6f) * easeOut;  // Rotate forward toward center
            model.rightArm.zRot = model.rightArm.zRot * (1.0f - easeOut) + (0.1f) * easeOut;   // Twist to face
        }
    }
}
