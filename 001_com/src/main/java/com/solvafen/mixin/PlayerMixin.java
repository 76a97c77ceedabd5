/*
 * Adds a one-item watch container to each player, handed out through WatchAccess, and keeps it in
 * step with save data, death drops and clients. On the server, every change notification sends a
 * SyncWatchPacket to the player and to everyone tracking them. Saving writes the stack under
 * WatchInventory as a list holding zero or one compound, and loading reads back the first entry.
 * The death hook drops the stack and clears the slot unless the game rule blocks it.
 */
package com.solvafen.mixin;

import com.solvafen.inventory.WatchAccess;
import com.solvafen.network.SyncWatchPacket;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerMixin extends class_1309 implements WatchAccess {

    @Unique
    private final class_1277 watchSlot = new class_1277(1) {
        @Override
        public void method_5431() {
            super.method_5431();
            class_1657 player = (class_1657)(Object)PlayerMixin.this;
            // The cast to class_3222 below is reached only when method_8608 is false, so clients
            // never try to send.
            if (!player.method_37908().method_8608()) {
                class_3222 serverPlayer = (class_3222) player;
                SyncWatchPacket pkt = new SyncWatchPacket(
                        serverPlayer.method_5628(), this.method_5438(0));
                ServerPlayNetworking.send(serverPlayer, pkt);
                // PlayerLookup.tracking does not include the tracked player, which is why the
                // owner gets the separate send above.
                for (class_3222 tracker :
                        PlayerLookup.tracking(serverPlayer)) {
                    ServerPlayNetworking.send(tracker, pkt);
                }
            }
        }
    };

    /**
     * Exists only so the class compiles against class_1309; Mixin does not merge this constructor
     * into the target.
     */
    protected PlayerMixin(class_1299<? extends class_1309> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    public class_1277 getWatchSlot() {
        return this.watchSlot;
    }

    /**
     * TAIL lets the target read its own data first, so the watch is restored last.
     */
    @Inject(method = "method_5749", at = @At("TAIL"))
    private void onReadAdditionalSaveData(class_2487 compoundTag, CallbackInfo ci) {
        // NBT type 9 is a list and 10 a compound, so a missing key or a tag of another type leaves
        // the slot as it was.
        if (compoundTag.method_10573("WatchInventory", 9)) {
            class_2499 listTag = compoundTag.method_10554("WatchInventory", 10);
            // An empty list means no watch was saved; only entry 0 is read and any extra entries
            // are ignored.
            if (!listTag.isEmpty()) {
                class_1799 itemStack = class_1799.method_57359(this.method_56673(), listTag.method_10602(0));
                this.watchSlot.method_5447(0, itemStack);
            }
        }
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void onAddAdditionalSaveData(class_2487 compoundTag, CallbackInfo ci) {
        class_2499 listTag = new class_2499();
        class_1799 itemStack = this.watchSlot.method_5438(0);
        // A stack for which method_7960 is true is not written, so the saved list stays empty and
        // loading skips it.
        if (!itemStack.method_7960()) {
            class_2487 itemTag = new class_2487();
            listTag.add(itemStack.method_57376(this.method_56673(), itemTag));
        }

        // The key is written on every save, including when the list is empty.
        compoundTag.method_10566("WatchInventory", listTag);
    }

    /**
     * Hooked at TAIL so the watch drops after the target's own drop logic.
     */
    @Inject(method = "method_16078", at = @At("TAIL"))
    private void onDropEquipment(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;

        // Drop the watch on death unless keepInventory is on
        if (!player.method_37908().method_8608() &&
        player.method_37908().method_8503() != null &&
                !player.method_37908().method_8503()
                        .method_3767()
                        .method_8355(class_1928.field_19389)) {
            // Runs only when method_8503 is non-null and the game rule checked above is false.
            class_1799 watch = this.watchSlot.method_5438(0);
            if (!watch.method_7960()) {
                player.method_7329(watch, true, false);
                // Clearing the slot after the drop keeps the stack from being both dropped and
                // kept in the container.
                this.watchSlot.method_5447(0, class_1799.field_8037);
            }
        }
    }
}
