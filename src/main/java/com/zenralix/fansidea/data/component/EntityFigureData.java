/*
 * Snapshot of an entity as its type plus a compound tag, carried as an item component. Both the
 * saved and network forms include the whole tag, so its size goes onto every copy of the stack.
 */
package com.zenralix.fansidea.data.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EntityType;

public record EntityFigureData(EntityType<?> type, CompoundTag nbt) {
    public static final Codec<EntityFigureData> CODEC = RecordCodecBuilder.create(i -> i.group(
            EntityType.CODEC.fieldOf("type").forGetter(EntityFigureData::type),
            CompoundTag.CODEC.fieldOf("nbt").forGetter(EntityFigureData::nbt)
    ).apply(i, EntityFigureData::new));

    /**
     * Writes the type first and then the tag, and decodes in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityFigureData> STREAM_CODEC = StreamCodec.composite(
            EntityType.STREAM_CODEC,
            EntityFigureData::type,
            ByteBufCodecs.COMPOUND_TAG,
            EntityFigureData::nbt,
            EntityFigureData::new
    );
}
