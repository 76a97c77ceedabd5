// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: how a value is built from a map of fields.
// The blocks name their codecs (BlockBehaviour.simpleCodec); nothing in the stand-in decodes a block with one.
package com.mojang.serialization;

/** Nothing decodes a block in the stand-in, so the codec carries no decoder. */
public class MapCodec<A> {
}
