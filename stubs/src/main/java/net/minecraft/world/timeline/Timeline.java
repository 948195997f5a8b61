// Plain stand-in for the host's net.minecraft.world.timeline.Timeline, for building and running this mod here; not the host's code.
package net.minecraft.world.timeline;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;

/** A repeating span of a clock: the current tick is the clock's total ticks modulo the period. */
public class Timeline {
    private final Holder<WorldClock> clock;
    private final int periodTicks;

    public Timeline(Holder<WorldClock> clock, int periodTicks) { this.clock = clock; this.periodTicks = periodTicks; }

    /** How many whole periods the clock has run. */
    public int getPeriodCount(ClockManager clocks) {
        return periodTicks > 0 ? (int) Math.floorDiv(clocks.getTotalTicks(clock), (long) periodTicks) : 0;
    }

    public long getCurrentTicks(ClockManager clocks) {
        long total = clocks.getTotalTicks(clock);
        return periodTicks > 0 ? Math.floorMod(total, (long) periodTicks) : total;
    }
}
