// Plain stand-in for the host's net.minecraft.network.codec.StreamDecoder, for building and running this mod here; not the host's code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
