/*
 * Gives each player a one-slot watch container, reached through WatchAccess. On the server, any
 * change that calls setChanged sends a SyncWatchPacket with the player's entity id and the stack.
 * It goes to the player and to every player tracking them. The stack is saved and loaded under
 * "WatchInventory" as a one-element list. It is dropped on death unless the keep-inventory game
 * rule is on.
 */
package com.solvafen.mixin;

import com.solvafen.inventory.WatchAccess;
import com.solvafen.network.SyncWatchPacket;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin extends LivingEntity implements WatchAccess {

    /**
     * Syncing from setChanged means clients hear of each change that calls it; on the client side
     * nothing is sent.
     */
    @Unique
    private final SimpleContainer watchSlot = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            super.setChanged();
            // The cast through Object is needed because the mixin class is not declared as a
            // Player.
            Player player = (Player)(Object)PlayerMixin.this;
            if (!player.level().isClientSide()) {
                ServerPlayer serverPlayer = (ServerPlayer) player;
                SyncWatchPacket pkt = new SyncWatchPacket(serverPlayer.getId(), getItem(0));
                // 1. Send to the player themselves
                ServerPlayNetworking.send(serverPlayer, pkt);
                // 2. Send to everyone tracking the player
                for (ServerPlayer tracker : PlayerLookup.tracking(serverPlayer)) {
                    ServerPlayNetworking.send(tracker, pkt);
                }
            }
        }
    };

    /**
     * Exists only so the class compiles against the LivingEntity superclass constructor.
     */
    protected PlayerMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public SimpleContainer getWatchSlot() {
        return watchSlot;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(ValueOutput output, CallbackInfo ci) {
        ItemStack stack = watchSlot.getItem(0);
        // An empty slot writes nothing, so on load the key is missing and the slot stays empty.
        if (!stack.isEmpty()) {
            List<ItemStack> items = Collections.singletonList(stack);
            output.store("WatchInventory", ItemStack.OPTIONAL_CODEC.listOf(), items);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(ValueInput input, CallbackInfo ci) {
        Optional<List<ItemStack>> items = input.read("WatchInventory", ItemStack.OPTIONAL_CODEC.listOf());
        // A missing key or an empty list leaves the slot untouched; only the first element is
        // used.
        if (items.isPresent() && !items.get().isEmpty()) {
            watchSlot.setItem(0, items.get().get(0));
        }
    }

    @Inject(method = "dropEquipment", at = @At("TAIL"))
    private void onDropEquipment(CallbackInfo ci) {
        Player player = (Player)(Object)this;
        // Runs only on the server with keep-inventory off. The slot is cleared after the drop so
        // the stack is not both dropped and kept.
        if (!player.level().isClientSide() && player.level().getServer() != null && !player.level().getServer().getGameRules().get(GameRules.KEEP_INVENTORY)) {
            ItemStack stack = watchSlot.getItem(0);
            if (!stack.isEmpty()) {
                player.drop(stack, true, false);
                watchSlot.setItem(0, ItemStack.EMPTY);
            }
        }
    }
}
