// Plain stand-in for the host's net.minecraft.network.codec.StreamEncoder, for building and running this mod here; not the host's code.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
