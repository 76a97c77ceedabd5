// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: a data format values are written in. The
// stand-in's formats all hold NBT values, so an ops converts between its own values and NBT tags.
package com.mojang.serialization;

import net.minecraft.class_2520;

public interface DynamicOps<T> {
    T fromNbt(class_2520 tag);

    class_2520 toNbt(T value);
}
