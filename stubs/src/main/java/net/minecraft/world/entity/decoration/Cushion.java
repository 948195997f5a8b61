// Plain stand-in for the host's net.minecraft.world.entity.decoration.Cushion, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Cushion extends BlockAttachedEntity {
    public Cushion(EntityType<? extends Cushion> type, Level level) { super(type, level); }

    /** No collision simulation here: any box is free to place a cushion in. */
    public static boolean canBePlacedAt(Level level, AABB box) { return true; }
    public static boolean wouldSurviveAt(Level level, AABB box) { return true; }
}
