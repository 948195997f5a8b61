// Plain stand-in for the host's net.minecraft.world.item.trading.TradeCost, for building and running this mod here; not the host's code.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

/** What a trade asks for: an item and a count. */
public record TradeCost(ItemLike item, int count) {
}
