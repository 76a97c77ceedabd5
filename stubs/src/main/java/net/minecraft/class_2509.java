// Stand-in for the game's net.minecraft.nbt.NbtOps (intermediary class_2509): NBT as a data format for codecs.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 INSTANCE = new class_2509();

    private class_2509() {}

    @Override
    public class_2520 fromNbt(class_2520 tag) { return tag; }

    @Override
    public class_2520 toNbt(class_2520 value) { return value; }
}
