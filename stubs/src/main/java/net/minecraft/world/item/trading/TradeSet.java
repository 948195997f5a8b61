// Plain stand-in for the host's net.minecraft.world.item.trading.TradeSet, for building and running this mod here; not the host's code.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;

/** The trades a villager level offers, how many are drawn, whether duplicates are allowed, and the random sequence. */
public record TradeSet(HolderSet<VillagerTrade> trades, ContextIntProvider amount, boolean allowDuplicates, Optional<Identifier> randomSequence) {
}
