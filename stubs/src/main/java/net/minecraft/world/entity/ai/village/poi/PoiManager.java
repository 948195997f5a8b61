// Plain stand-in for the host's net.minecraft.world.entity.ai.village.poi.PoiManager, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** Points of interest of a level; none are tracked here, so searches find nothing. */
public class PoiManager {
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) { return Optional.empty(); }

    public enum Occupancy {
        ANY
    }
}
