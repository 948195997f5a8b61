/*
 * Particle options for the RGB flame, holding one integer phase offset. It provides a map codec
 * for the text form, a stream codec for the network form, and a link back to the registered
 * particle type that uses both.
 */
package com.zenralix.fansidea.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record RgbFlameParticleOptions(int phaseOffset) implements ParticleOptions {
    /**
     * Text form stores the offset under the key phase_offset, for example {phase_offset: 3}.
     */
    public static final MapCodec<RgbFlameParticleOptions> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("phase_offset").forGetter(RgbFlameParticleOptions::phaseOffset)
    ).apply(instance, RgbFlameParticleOptions::new));

    /**
     * Sent as a VarInt: small non-negative offsets take one byte, for example 5, while any
     * negative value takes five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RgbFlameParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            RgbFlameParticleOptions::phaseOffset,
            RgbFlameParticleOptions::new
    );

    @Override
    public ParticleType<RgbFlameParticleOptions> getType() {
        // Resolves the registered type, so this is valid only after the particle registry has been
        // filled.
        return ZenraLixFansIdeaParticleTypes.RGB_FLAME.get();
    }
}
