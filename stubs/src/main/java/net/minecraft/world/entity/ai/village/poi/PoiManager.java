// Plain stand-in for the host's net.minecraft.world.entity.ai.village.poi.PoiManager, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** Points of interest of a level: the POI type recorded at each position (the level records them as blocks change). */
public class PoiManager {
    private final java.util.Map<BlockPos, Holder<PoiType>> records = new java.util.LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), type); }
    public void remove(BlockPos pos) { records.remove(pos); }
    public Optional<Holder<PoiType>> getType(BlockPos pos) { return Optional.ofNullable(records.get(pos)); }

    /** The nearest recorded position of a matching type within distance blocks of pos. */
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> type.test(e.getValue()) && e.getKey().distSqr(pos) <= (double) distance * distance)
                .map(java.util.Map.Entry::getKey)
                .min(java.util.Comparator.comparingDouble(p -> p.distSqr(pos)));
    }

    public enum Occupancy {
        ANY
    }
}
