/*
 * Appends one extra WatchSlot to every class_1723 built for a player, using the one-item container
 * that PlayerMixin gives each player through WatchAccess.
 */
package com.solvafen.mixin;

import com.solvafen.inventory.WatchAccess;
import com.solvafen.inventory.WatchSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1723.class)
public class InventoryMenuMixin {

    /**
     * RETURN runs after the constructor body, so the new slot follows every slot added there and
     * their indices are unchanged.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(class_1661 playerInventory, boolean isServerSide, class_1657 owner, CallbackInfo ci) {
        // The check fails only for a null owner, since PlayerMixin makes each class_1657 implement
        // WatchAccess.
        if (owner instanceof WatchAccess watchAccess) {
            ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                    new WatchSlot(
                        watchAccess.getWatchSlot(),
                        0,
                        -10,
                        44
                    )
            );
        }
    }
}
