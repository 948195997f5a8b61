// Plain stand-in for the host's net.minecraft.world.phys.shapes.VoxelShape, for building and running this mod here; not the host's code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A union of boxes in block-local coordinates (0..1). */
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }

    public List<AABB> toAabbs() { return boxes; }

    /** Nearest hit of the segment from..to (world coordinates) on this shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB b : boxes) {
            AABB w = b.move(pos.getX(), pos.getY(), pos.getZ());
            Vec3 hit = w.clip(from, to).orElse(null);
            if (hit != null && (best == null || from.distanceToSqr(hit) < from.distanceToSqr(best))) { best = hit; bestBox = w; }
        }
        if (best == null) return null;
        return new BlockHitResult(best, face(bestBox, best), pos, bestBox.contains(from));
    }

    private static Direction face(AABB b, Vec3 p) {
        double[] d = {Math.abs(p.x - b.minX), Math.abs(p.x - b.maxX), Math.abs(p.y - b.minY), Math.abs(p.y - b.maxY), Math.abs(p.z - b.minZ), Math.abs(p.z - b.maxZ)};
        Direction[] f = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        int k = 0;
        for (int i = 1; i < 6; i++) if (d[i] < d[k]) k = i;
        return f[k];
    }
}
