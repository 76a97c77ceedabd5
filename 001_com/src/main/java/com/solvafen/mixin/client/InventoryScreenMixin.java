/*
 * Draws one 18-by-18 slot frame on the inventory screen background, left of the menu area, behind
 * the watch slot added by InventoryMenuMixin. Client only.
 */
package com.solvafen.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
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

    private static final class_2960 SLOT_SPRITE = class_2960.method_60656("container/slot");

    /**
     * Exists only to satisfy the superclass constructor for compilation; Mixin does not merge it.
     */
    public InventoryScreenMixin(class_1723 menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    /**
     * TAIL draws the frame after the target's background, so it sits on top of it.
     */
    @Inject(method = "method_2389", at = @At("TAIL"))
    private void onRenderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Offsets -11 and +43 from field_2776 and field_2800 put the frame one pixel above and
        // left of the WatchSlot's -10, 44.
        guiGraphics.method_52706(SLOT_SPRITE, this.field_2776 - 11, this.field_2800 + 43, 18, 18);
    }
}
