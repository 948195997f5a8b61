// Plain stand-in for the host's clock manager of a level, for building and running this mod here; not the host's code.
package net.minecraft.world.clock;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/** Total ticks per world clock (0 for a clock never set or advanced). */
public class ClockManager {
    private final Map<WorldClock, Long> totalTicks = new HashMap<>();

    public long getTotalTicks(Holder<WorldClock> clock) { return totalTicks.getOrDefault(clock.value(), 0L); }

    public void setTotalTicks(Holder<WorldClock> clock, long ticks) { totalTicks.put(clock.value(), ticks); }
}
