/*
 * Describes one directional chain of a helmet as a count of extension pieces plus an optional
 * terminal item at its end. The compact constructor clamps the count to zero or more and copies
 * the stack, and the accessor hands out copies, so a stored chain cannot be changed from outside.
 * Changes always return new chains. Extensions can only be added while no terminal is set, and the
 * count saturates instead of overflowing.
 */
package com.zenralix.fansidea.gameplay.assembledhelmet;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record AssembledHelmetChain(long extensionCount, ItemStack terminalStack) {
    public static final AssembledHelmetChain EMPTY = new AssembledHelmetChain(0, ItemStack.EMPTY);

    /**
     * Missing keys fall back to zero extensions and no terminal, matching EMPTY.
     */
    public static final Codec<AssembledHelmetChain> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.optionalFieldOf("extensions", 0L).forGetter(AssembledHelmetChain::extensionCount),
            ItemStack.OPTIONAL_CODEC.optionalFieldOf("terminal", ItemStack.EMPTY).forGetter(AssembledHelmetChain::terminalStack)
    ).apply(instance, AssembledHelmetChain::new));

    /**
     * Writes the count as a variable-length long followed by the optional stack; decode must read
     * them in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AssembledHelmetChain> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public void encode(RegistryFriendlyByteBuf buffer, AssembledHelmetChain value) {
            buffer.writeVarLong(value.extensionCount);
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, value.terminalStack);
        }

        @Override
        public AssembledHelmetChain decode(RegistryFriendlyByteBuf buffer) {
            return new AssembledHelmetChain(buffer.readVarLong(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer));
        }
    };

    /**
     * Runs on every construction path, including both codecs. A count of -5 becomes 0, an empty
     * stack becomes the shared EMPTY, and a non-empty stack is copied so later edits to the
     * caller's stack do not reach the chain.
     */
    public AssembledHelmetChain {
        extensionCount = Math.max(0L, extensionCount);
        terminalStack = terminalStack.isEmpty() ? ItemStack.EMPTY : terminalStack.copy();
    }

    /**
     * Returns a copy so callers cannot change the stored stack. hasTerminal and removeOneExtension
     * read the field directly instead.
     */
    @Override
    public ItemStack terminalStack() {
        return terminalStack.isEmpty() ? ItemStack.EMPTY : terminalStack.copy();
    }

    public boolean hasTerminal() {
        return !terminalStack.isEmpty();
    }

    /**
     * Does nothing for a count of zero or less, or once a terminal closes the chain. If the sum
     * overflows it is capped: Long.MAX_VALUE - 1 plus 5 gives Long.MAX_VALUE.
     */
    public AssembledHelmetChain addExtensions(long count) {
        if (count <= 0 || hasTerminal()) {
            return this;
        }
        long newCount;
        try {
            newCount = Math.addExact(extensionCount, count);
        } catch (ArithmeticException e) {
            newCount = Long.MAX_VALUE;
        }
        return new AssembledHelmetChain(newCount, ItemStack.EMPTY);
    }

    /**
     * An empty stack clears the terminal. The extension count is kept in both cases, and the
     * constructor copies a non-empty stack.
     */
    public AssembledHelmetChain withTerminal(ItemStack stack) {
        return stack.isEmpty()
                ? new AssembledHelmetChain(extensionCount, ItemStack.EMPTY)
                : new AssembledHelmetChain(extensionCount, stack);
    }

    /**
     * At zero extensions the count stays zero, and the terminal item is kept.
     */
    public AssembledHelmetChain removeOneExtension() {
        return new AssembledHelmetChain(Math.max(0L, extensionCount - 1), terminalStack);
    }
}
