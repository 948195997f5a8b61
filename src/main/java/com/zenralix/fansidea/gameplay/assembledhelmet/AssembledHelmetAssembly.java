/*
 * Holds the five directional chains of an assembled helmet as one immutable value, one chain each
 * for front, back, left, right and up. The value can be saved through the map codec or sent over
 * the network through the stream codec. Callers read a chain with get and build a changed copy
 * with with. isEmpty looks at every direction, so an assembly counts as empty only if no chain has
 * extensions or a terminal item.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record AssembledHelmetAssembly(
        AssembledHelmetChain front,
        AssembledHelmetChain back,
        AssembledHelmetChain left,
        AssembledHelmetChain right,
        AssembledHelmetChain up
) {
    /**
     * Shared starting value with every direction set to the empty chain; it is what isEmpty
     * reports as empty.
     */
    public static final AssembledHelmetAssembly EMPTY = new AssembledHelmetAssembly(
            AssembledHelmetChain.EMPTY,
            AssembledHelmetChain.EMPTY,
            AssembledHelmetChain.EMPTY,
            AssembledHelmetChain.EMPTY,
            AssembledHelmetChain.EMPTY
    );

    /**
     * Each direction is an optional key, so saved data that leaves a direction out decodes it as
     * the empty chain. An assembly with only "up" stored comes back with the other four directions
     * empty.
     */
    public static final Codec<AssembledHelmetAssembly> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            AssembledHelmetChain.CODEC.optionalFieldOf("front", AssembledHelmetChain.EMPTY).forGetter(AssembledHelmetAssembly::front),
            AssembledHelmetChain.CODEC.optionalFieldOf("back", AssembledHelmetChain.EMPTY).forGetter(AssembledHelmetAssembly::back),
            AssembledHelmetChain.CODEC.optionalFieldOf("left", AssembledHelmetChain.EMPTY).forGetter(AssembledHelmetAssembly::left),
            AssembledHelmetChain.CODEC.optionalFieldOf("right", AssembledHelmetChain.EMPTY).forGetter(AssembledHelmetAssembly::right),
            AssembledHelmetChain.CODEC.optionalFieldOf("up", AssembledHelmetChain.EMPTY).forGetter(AssembledHelmetAssembly::up)
    ).apply(instance, AssembledHelmetAssembly::new));

    /**
     * Encode writes chains in HelmetDirection.values() order, but decode reads them by position
     * into front, back, left, right, up. The enum's declaration order must match the constructor's
     * parameter order, or chains swap directions on the network.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AssembledHelmetAssembly> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public void encode(RegistryFriendlyByteBuf buffer, AssembledHelmetAssembly value) {
            for (HelmetDirection direction : HelmetDirection.values()) {
                AssembledHelmetChain.STREAM_CODEC.encode(buffer, value.get(direction));
            }
        }

        @Override
        public AssembledHelmetAssembly decode(RegistryFriendlyByteBuf buffer) {
            return new AssembledHelmetAssembly(
                    AssembledHelmetChain.STREAM_CODEC.decode(buffer),
                    AssembledHelmetChain.STREAM_CODEC.decode(buffer),
                    AssembledHelmetChain.STREAM_CODEC.decode(buffer),
                    AssembledHelmetChain.STREAM_CODEC.decode(buffer),
                    AssembledHelmetChain.STREAM_CODEC.decode(buffer)
            );
        }
    };

    /**
     * The switch has no default, so adding a HelmetDirection constant fails to compile here until
     * it is given a field.
     */
    public AssembledHelmetChain get(HelmetDirection direction) {
        return switch (direction) {
            case FRONT -> front;
            case BACK -> back;
            case LEFT -> left;
            case RIGHT -> right;
            case UP -> up;
        };
    }

    /**
     * Returns a new assembly with only the given direction replaced, leaving this instance
     * unchanged, so callers must store the result.
     */
    public AssembledHelmetAssembly with(HelmetDirection direction, AssembledHelmetChain chain) {
        return switch (direction) {
            case FRONT -> new AssembledHelmetAssembly(chain, back, left, right, up);
            case BACK -> new AssembledHelmetAssembly(front, chain, left, right, up);
            case LEFT -> new AssembledHelmetAssembly(front, back, chain, right, up);
            case RIGHT -> new AssembledHelmetAssembly(front, back, left, chain, up);
            case UP -> new AssembledHelmetAssembly(front, back, left, right, chain);
        };
    }

    /**
     * A chain with zero extensions but a terminal item still makes the assembly non-empty, and so
     * does a chain with extensions and no terminal.
     */
    public boolean isEmpty() {
        for (HelmetDirection direction : HelmetDirection.values()) {
            AssembledHelmetChain chain = get(direction);
            if (chain.extensionCount() > 0 || chain.hasTerminal()) {
                return false;
            }
        }
        return true;
    }
}
