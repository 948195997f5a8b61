// Plain stand-in for the host's net.minecraft.world.item.trading.VillagerTrade, for building and running this mod here; not the host's code.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStackTemplate;

/** One villager offer: cost, result, uses, experience and price multiplier. */
public record VillagerTrade(TradeCost cost, ItemStackTemplate result, int maxUses, int xp, float priceMultiplier) {
    public static Builder builder(TradeCost cost, ItemStackTemplate result, int maxUses, int xp, float priceMultiplier) {
        return new Builder(new VillagerTrade(cost, result, maxUses, xp, priceMultiplier));
    }

    public static class Builder {
        private final VillagerTrade trade;

        private Builder(VillagerTrade trade) { this.trade = trade; }

        public VillagerTrade build() { return trade; }
    }
}
