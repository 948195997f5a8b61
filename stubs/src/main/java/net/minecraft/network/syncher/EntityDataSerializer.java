// Plain stand-in for the host's net.minecraft.network.syncher.EntityDataSerializer, for building and running this mod here; not the host's code.
package net.minecraft.network.syncher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface EntityDataSerializer<T> {
    static <T> EntityDataSerializer<T> forValueType(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) { return new EntityDataSerializer<>() { }; }
}
