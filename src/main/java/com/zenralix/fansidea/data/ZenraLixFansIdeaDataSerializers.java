/*
 * Registers custom entity data serializers so that entities can sync an optional compound tag and
 * an optional captured block region to clients.
 */
package com.zenralix.fansidea.data;

import com.zenralix.fansidea.data.component.CapturedRegionData;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ZenraLixFansIdeaDataSerializers {
    public static final DeferredRegister<EntityDataSerializer<?>> DATA_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ENTITY_DATA_SERIALIZERS, "tanglanfansidea");

    /**
     * An empty Optional encodes as just an absent marker, so no tag bytes are sent.
     */
    public static final Supplier<EntityDataSerializer<Optional<CompoundTag>>> CAPTURED_ENTITY =
            DATA_SERIALIZERS.register("captured_entity",
                    () -> EntityDataSerializer.forValueType(ByteBufCodecs.OPTIONAL_COMPOUND_TAG));

    /**
     * Reuses CapturedRegionData.STREAM_CODEC, so the palette travels as block-state registry ids
     * rather than full states.
     */
    public static final Supplier<EntityDataSerializer<Optional<CapturedRegionData>>> CAPTURED_REGION =
            DATA_SERIALIZERS.register("captured_region",
                    () -> EntityDataSerializer.forValueType(ByteBufCodecs.optional(CapturedRegionData.STREAM_CODEC)));

    private ZenraLixFansIdeaDataSerializers() {}

    /**
     * Empty body; calling it only triggers class initialization and the register calls above.
     */
    public static void register() {}
}
