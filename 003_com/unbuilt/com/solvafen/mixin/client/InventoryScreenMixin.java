/*
 * Adds one extra sprite to the background drawing of class_490, client side only, by running code
 * after its renderBg method finishes.
 */
package com.solvafen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

    /**
     * Built once and shared by every call of onRenderBg, so no identifier is created per frame.
     */
    private static final class_2960 SLOT_SPRITE = class_2960.method_60656("container/slot");

    /**
     * Exists only so the class compiles against class_465; Mixin does not merge mixin constructors
     * into the target.
     */
    public InventoryScreenMixin(class_1723 menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    /**
     * TAIL runs after renderBg's own drawing, so the sprite sits on top; with field_2776 = 100 and
     * field_2800 = 50 it lands at x = 89, y = 93.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void onRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Draws an extra 18x18 slot just outside the left edge of the inventory background
        guiGraphics.method_52706(class_10799.field_56883, SLOT_SPRITE, this.field_2776 - 11, this.field_2800 + 43, 18, 18);
    }
}
