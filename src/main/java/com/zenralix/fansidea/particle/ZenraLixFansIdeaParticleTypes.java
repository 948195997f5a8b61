/*
 * Declares the mod's two particle types through the shared PARTICLE_TYPES register. One is a plain
 * particle with no options; the other is the RGB flame, whose options carry a phase offset. The
 * fields are suppliers that resolve once registration has run.
 */
package com.zenralix.fansidea.particle;

import com.mojang.serialization.MapCodec;
import com.zenralix.fansidea.ZenraLixFansIdea;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ZenraLixFansIdeaParticleTypes {
    public static final Supplier<SimpleParticleType> VOMITING_RAINBOW =
            ZenraLixFansIdea.PARTICLE_TYPES.register("vomiting_rainbow", () -> new SimpleParticleType(false));

    /**
     * Anonymous ParticleType subclass that returns RgbFlameParticleOptions' codecs. This lets the
     * phase offset be parsed from text and sent over the network.
     */
    public static final Supplier<ParticleType<RgbFlameParticleOptions>> RGB_FLAME =
            ZenraLixFansIdea.PARTICLE_TYPES.register("rgb_flame", () -> new ParticleType<>(false) {
                @Override
                public MapCodec<RgbFlameParticleOptions> codec() {
                    return RgbFlameParticleOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, RgbFlameParticleOptions> streamCodec() {
                    return RgbFlameParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * Empty body; calling it initialises this class, which runs the static register calls above
     * before the register is processed.
     */
    public static void register() {
    }
}
