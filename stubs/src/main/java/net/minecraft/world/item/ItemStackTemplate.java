// Plain stand-in for the host's net.minecraft.world.item.ItemStackTemplate, for building and running this mod here; not the host's code.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** An item and a count to make stacks from (recipe results, trade results, particles). */
public record ItemStackTemplate(Item item, int count) {
    /** The same fields as a stack (id and count). */
    public static final Codec<ItemStackTemplate> CODEC = ItemStack.CODEC.xmap(ItemStackTemplate::fromNonEmptyStack, ItemStackTemplate::create);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public ItemStackTemplate(Item item) { this(item, 1); }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) { return new ItemStackTemplate(stack.getItem(), stack.getCount()); }

    public ItemStack create() { return new ItemStack(item, count); }
}
