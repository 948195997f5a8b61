// Plain stand-in for the host's net.neoforged.neoforge.attachment.AttachmentType, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import org.jetbrains.annotations.Nullable;

/**
 * A kind of data attached to a holder (an entity, ...): the default value supplier, and how the value is saved
 * (a codec, or the value's own ValueIOSerializable methods) and synced. Without either, the value is not saved.
 */
public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    private final @Nullable MapCodec<T> codec;
    private final boolean valueIO;
    private final @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.codec = builder.codec;
        this.valueIO = builder.valueIO;
        this.syncCodec = builder.syncCodec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) { return new Builder<>(defaultValueSupplier, false); }

    public static <S extends ValueIOSerializable> Builder<S> serializable(Supplier<S> defaultValueSupplier) { return new Builder<>(defaultValueSupplier, true); }

    /** A fresh default value, as a holder gets it on first getData. */
    public T defaultValue() { return defaultValueSupplier.get(); }

    public @Nullable MapCodec<T> codec() { return codec; }
    public @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec() { return syncCodec; }

    public static class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private final boolean valueIO;
        private @Nullable MapCodec<T> codec;
        private @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

        private Builder(Supplier<T> defaultValueSupplier, boolean valueIO) { this.defaultValueSupplier = defaultValueSupplier; this.valueIO = valueIO; }

        public Builder<T> serialize(MapCodec<T> codec) { this.codec = codec; return this; }
        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.syncCodec = streamCodec; return this; }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
