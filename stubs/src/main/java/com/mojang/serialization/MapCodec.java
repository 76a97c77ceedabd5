// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: how a value is built from a map of fields.
// The blocks' codecs (BlockBehaviour.simpleCodec) build a block from its properties.
package com.mojang.serialization;

import java.util.function.Function;

public class MapCodec<A> {
    private final Function<Object, A> decoder;

    public MapCodec(Function<Object, A> decoder) {
        this.decoder = decoder;
    }

    /** Builds the value from its decoded input. */
    public A decode(Object input) { return decoder.apply(input); }
}
