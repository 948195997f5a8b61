// Plain stand-in for the host's net.minecraft.util.SpawnUtil, for building and running this mod here; not the host's code.
package net.minecraft.util;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class SpawnUtil {
    private SpawnUtil() {}

    /** Creates one mob of the type on top of the given position and adds it to the level (no space search here). */
    public static <T extends Mob> Optional<T> trySpawnMob(EntityType<T> type, EntitySpawnReason reason, ServerLevel level, BlockPos pos,
                                                          int attempts, int rangeXZ, int rangeY, Strategy strategy, boolean checkCollision) {
        T mob = type.create(level, reason);
        if (mob == null) return Optional.empty();
        mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(mob);
        return Optional.of(mob);
    }

    public enum Strategy {
        ON_TOP_OF_COLLIDER_NO_LEAVES
    }
}
