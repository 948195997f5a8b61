// Plain stand-in for the host's net.minecraft.stats.ServerStatsCounter, for building and running this mod here; not the host's code.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.player.Player;

/** A player's statistics: a plain count per Stat, 0 for one never awarded. */
public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }
    public void setValue(Player player, Stat<?> stat, int value) { values.put(stat, value); }
    public void increment(Player player, Stat<?> stat, int amount) { setValue(player, stat, (int) Math.min((long) getValue(stat) + amount, Integer.MAX_VALUE)); }
}
