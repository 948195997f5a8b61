// Plain stand-in for the host's net.minecraft.world.phys.shapes.Shapes, for building and running this mod here; not the host's code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }

    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape result = first;
        for (VoxelShape s : others) result = join(result, s, BooleanOp.OR);
        return result;
    }

    /** Only the union is kept as boxes; other operations keep the first shape. */
    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (!op.apply(false, true)) return first;
        List<AABB> all = new ArrayList<>(first.boxes);
        all.addAll(second.boxes);
        return new VoxelShape(all);
    }
}
