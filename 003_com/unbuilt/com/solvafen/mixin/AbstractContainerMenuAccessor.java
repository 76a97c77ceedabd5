/*
 * Lets other code call the protected addSlot method of any container menu and get back the slot
 * that was added.
 */
package com.solvafen.mixin;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractContainerMenu.class)
public interface AbstractContainerMenuAccessor {
    @Invoker("addSlot")
    Slot invokeAddSlot(Slot slot);
}
