// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: writes a value in a data format and reads it back.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.class_2520;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A codec that writes the value as an NBT tag; the decoder gives null for a tag it cannot read. */
    static <A> Codec<A> ofNbt(Function<A, class_2520> encoder, Function<class_2520, A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success(ops.fromNbt(encoder.apply(input)));
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                A value = decoder.apply(ops.toNbt(input));
                return value != null ? DataResult.success(value) : DataResult.error("Cannot read " + input);
            }
        };
    }
}
