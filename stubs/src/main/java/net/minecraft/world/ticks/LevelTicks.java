// Plain stand-in for the host's net.minecraft.world.ticks.LevelTicks, for building and running this mod here; not the host's code.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;

/** Ticks scheduled for (position, type) pairs, each due at a game time. */
public class LevelTicks<T> {
    private final Map<BlockPos, Map<T, Long>> scheduled = new LinkedHashMap<>();

    public boolean hasScheduledTick(BlockPos pos, T type) {
        Map<T, Long> at = scheduled.get(pos.immutable());
        return at != null && at.containsKey(type);
    }

    /** Keeps the earlier due time when the pair is already scheduled. */
    public void schedule(BlockPos pos, T type, long dueTime) {
        scheduled.computeIfAbsent(pos.immutable(), p -> new LinkedHashMap<>()).merge(type, dueTime, Math::min);
    }

    /** Removes the ticks due at or before gameTime, then runs them. */
    public void runDue(long gameTime, BiConsumer<BlockPos, T> runner) {
        List<Map.Entry<BlockPos, T>> due = new ArrayList<>();
        scheduled.forEach((pos, byType) -> byType.forEach((type, time) -> { if (time <= gameTime) due.add(Map.entry(pos, type)); }));
        for (Map.Entry<BlockPos, T> e : due) {
            Map<T, Long> at = scheduled.get(e.getKey());
            at.remove(e.getValue());
            if (at.isEmpty()) scheduled.remove(e.getKey());
        }
        for (Map.Entry<BlockPos, T> e : due) runner.accept(e.getKey(), e.getValue());
    }
}
