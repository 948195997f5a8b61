// Plain stand-in for the host's block search of a level (Level.findBlocksIn), for building and running this mod here; not the host's code.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Continuation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** The block positions meeting a box, with an optional filter on their states. */
public final class BlockSearch {
    private final Level level;
    private final AABB box;
    private final Predicate<BlockState> filter;

    BlockSearch(Level level, AABB box, Predicate<BlockState> filter) { this.level = level; this.box = box; this.filter = filter; }

    public BlockSearch filterState(Predicate<BlockState> predicate) { return new BlockSearch(level, box, filter.and(predicate)); }

    /** Visits the matching blocks until the action answers ABORT. */
    public void forEachUntil(BiFunction<BlockPos, BlockState, Continuation> action) {
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (filter.test(state) && action.apply(pos, state) == Continuation.ABORT) return;
                }
            }
        }
    }
}
