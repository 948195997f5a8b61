// Plain stand-in for the host's net.minecraft.world.item.crafting.Ingredient, for building and running this mod here; not the host's code.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches a stack whose item is one of a set of items. */
public final class Ingredient implements Predicate<ItemStack> {
    /** A list of item ids. */
    public static final Codec<Ingredient> CODEC = Codec.STRING.xmap(id -> BuiltInRegistries.ITEM.getValue(Identifier.parse(id)),
                    (Item item) -> String.valueOf(BuiltInRegistries.ITEM.getKey(item))).listOf()
            .xmap(items -> Ingredient.of(items.toArray(Item[]::new)), ingredient -> ingredient.items().map(Holder::value).toList());
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final HolderSet<Item> values;

    private Ingredient(HolderSet<Item> values) { this.values = values; }

    public static Ingredient of(ItemLike... items) {
        List<Holder<Item>> holders = Arrays.stream(items).map(i -> BuiltInRegistries.ITEM.wrapAsHolder(i.asItem())).toList();
        return new Ingredient(new HolderSet.Direct<>(holders));
    }

    public static Ingredient of(HolderSet<Item> items) { return new Ingredient(items); }

    public Stream<Holder<Item>> items() { return values.stream(); }

    /** Matching looks at the item alone. */
    public boolean isSimple() { return true; }

    @Override
    public boolean test(ItemStack stack) { return values.stream().anyMatch(h -> stack.is(h.value())); }
}
