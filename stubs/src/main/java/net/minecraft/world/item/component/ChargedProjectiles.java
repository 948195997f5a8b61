// Plain stand-in for the host's net.minecraft.world.item.component.ChargedProjectiles, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

/** The projectiles loaded into a crossbow. */
public record ChargedProjectiles(List<ItemStack> items) {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());

    public Stream<ItemStack> itemCopies() { return items.stream().map(ItemStack::copy); }
}
