/*
 * Mixin invoker that lets other code call the target class's method_7621 on any instance cast to
 * this interface.
 */
package com.solvafen.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1703.class)
public interface AbstractContainerMenuAccessor {
    @Invoker("method_7621")
    class_1735 invokeAddSlot(class_1735 slot);
}
