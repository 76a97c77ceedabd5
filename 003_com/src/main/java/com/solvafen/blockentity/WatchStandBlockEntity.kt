/*
 * Holds one item stack on a watch stand block. It saves the stack under the key "WatchItem" and
 * copies it to clients under that same key. Setting itemStack marks the entity as changed and, on
 * the server, asks the level for a block update. The client data packet is built from this entity,
 * and getUpdateTag writes the same key that loadAdditional reads back. An empty stack is never
 * written, so loading falls back to ItemStack.EMPTY.
 */
package com.solvafen.blockentity

import com.solvafen.registry.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

class WatchStandBlockEntity(pos: BlockPos, state: BlockState) :
    BlockEntity(ModBlockEntities.WATCH_STAND_ENTITY, pos, state) {

    var itemStack: ItemStack = ItemStack.EMPTY
        set(value) {
            field = value
            setChanged()
            val lvl = level
            // level is null before the entity is placed in a world, so no update is sent then, and
            // the client side never sends one.
            if (lvl != null && !lvl.isClientSide) {
                lvl.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_ALL)
            }
        }

    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        if (!itemStack.isEmpty) {
            output.store("WatchItem", ItemStack.CODEC, itemStack)
        }
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        // A missing or unreadable key gives EMPTY. The assignment goes through the setter, so
        // loading also marks the entity changed.
        itemStack = input.read("WatchItem", ItemStack.CODEC).orElse(ItemStack.EMPTY)
    }

    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket? {
        return ClientboundBlockEntityDataPacket.create(this)
    }

    override fun getUpdateTag(registries: HolderLookup.Provider): CompoundTag {
        val tag = super.getUpdateTag(registries)
        if (!itemStack.isEmpty) {
            // Encodes with registry-aware NBT ops and keeps the result only if it is a
            // CompoundTag, so a failed encode just leaves the key out of the tag.
            ItemStack.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), itemStack)
                .result()
                .ifPresent { itemTag -> if (itemTag is CompoundTag) tag.put("WatchItem", itemTag) }
        }
        return tag
    }
}
