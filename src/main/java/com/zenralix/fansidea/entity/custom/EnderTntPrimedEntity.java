/*
 * A primed ender TNT that renders the ender TNT block and, while its fuse burns, keeps pulling
 * nearby living entities to random spots around itself. tick starts teleportWave on the server
 * every TELEPORT_INTERVAL fuse ticks. teleportWave picks victims and asks findSurfacePos for a
 * standable landing, falling back to a random point near the centre when the scan finds none.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.EnderTntBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class EnderTntPrimedEntity extends PrimedTnt {

    public static final int ENDER_FUSE_TIME = 200;
    public static final int TELEPORT_INTERVAL = 10;

    private static final double SEARCH_RADIUS = 50.0D;
    private static final double LANDING_RADIUS = 3.0D;
    private static final int MIN_TELEPORT = 2;
    private static final int MAX_TELEPORT = 4;
    private static final int PORTAL_PARTICLE_COUNT = 30;

    public EnderTntPrimedEntity(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
        this.setBlockState(((EnderTntBlock) ZenraLixFansIdeaBlocks.ENDER_TNT.get()).defaultBlockState());
    }

    public EnderTntPrimedEntity(Level level, double x, double y, double z, @Nullable LivingEntity sourceEntity) {
        super(level, x, y, z, sourceEntity);
        // Only this positional constructor sets the 200-tick fuse, while both constructors set the
        // rendered block.
        this.setFuse(ENDER_FUSE_TIME);
        this.setBlockState(((EnderTntBlock) ZenraLixFansIdeaBlocks.ENDER_TNT.get()).defaultBlockState());
    }

    @Override
    public void tick() {
        super.tick();
        int fuse = getFuse();
        // The fuse is read after super.tick has counted it down, so waves fire at multiples of 10
        // above zero; a 200-tick fuse gives 190, 180 and so on down to 10.
        if (fuse > 0 && fuse % TELEPORT_INTERVAL == 0 && !level().isClientSide()) {
            teleportWave((ServerLevel) level(), position(), random);
        }
    }

    public static void teleportWave(ServerLevel level, Vec3 center, RandomSource rng) {
        // The search box is a cube 100 blocks wide centred on the TNT. The filter skips dead
        // entities, spectators and anything within 3 blocks, because the squared distance must
        // exceed 9.
        AABB searchBox = AABB.ofSize(center, SEARCH_RADIUS * 2, SEARCH_RADIUS * 2, SEARCH_RADIUS * 2);
        double landingRadiusSq = LANDING_RADIUS * LANDING_RADIUS;
        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class, searchBox,
                e -> e.isAlive() && !e.isSpectator() && e.distanceToSqr(center.x(), center.y(), center.z()) > landingRadiusSq
        );
        if (candidates.isEmpty()) return;

        // 2 + nextInt(3) gives 2 to 4 teleports, capped by the number of candidates; a roll of 4
        // with only 3 candidates moves 3.
        int count = Math.min(MIN_TELEPORT + rng.nextInt(MAX_TELEPORT - MIN_TELEPORT + 1), candidates.size());

        for (int i = 0; i < count; i++) {
            // Removing the chosen entity from the list means no one is teleported twice in one
            // wave.
            LivingEntity victim = candidates.remove(rng.nextInt(candidates.size()));

            // 先计算落点，找不到可站立表面时在 center 附近随机取点
            BlockPos landing = findSurfacePos(level, rng, center);
            double tx = landing != null ? landing.getX() + 0.5D
                                        : center.x() + (rng.nextDouble() - 0.5D) * LANDING_RADIUS * 2;
            // The landing Y is the open cell itself, so the entity stands on the solid block
            // below; the fallback keeps the centre's height.
            double ty = landing != null ? landing.getY()
                                        : center.y();
            double tz = landing != null ? landing.getZ() + 0.5D
                                        : center.z() + (rng.nextDouble() - 0.5D) * LANDING_RADIUS * 2;

            // 出发点粒子（实体身体中央）
            level.sendParticles(ParticleTypes.PORTAL,
                    victim.getX(), victim.getY() + victim.getBbHeight() / 2.0D, victim.getZ(),
                    PORTAL_PARTICLE_COUNT, 0.3D, 0.6D, 0.3D, 0.05D);
            // 落点粒子（传送后实体身体中央）
            level.sendParticles(ParticleTypes.PORTAL,
                    tx, ty + 1.0D, tz,
                    PORTAL_PARTICLE_COUNT, 0.3D, 0.6D, 0.3D, 0.05D);

            victim.teleportTo(tx, ty, tz);
            level.playSound(null, tx, ty, tz, SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1f, 1f);
        }
    }

    /**
     * 在 center 的 ±LANDING_RADIUS 方块水平范围内随机一列，向下扫描找可站立表面。
     * 可站立条件：当前位置与上方一格都不是固体方块或水体，下方一格是固体方块。
     */
    @Nullable
    public static BlockPos findSurfacePos(ServerLevel level, RandomSource rng, Vec3 center) {
        // Each offset is uniform between -3 and +3 blocks and is then floored to a block column.
        double dx = (rng.nextDouble() - 0.5D) * LANDING_RADIUS * 2.0D;
        double dz = (rng.nextDouble() - 0.5D) * LANDING_RADIUS * 2.0D;
        int startX = (int) Math.floor(center.x() + dx);
        int startZ = (int) Math.floor(center.z() + dz);

        // The scan starts at the world's top and moves down one block per step until it reaches
        // the bottom.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(startX, level.getMaxY(), startZ);
        while (cursor.getY() > level.getMinY()) {
            BlockState below = level.getBlockState(cursor.move(Direction.DOWN));
            // For a column with grass at 63 under open air, the cursor reaches 63, finds 64 and 65
            // clear, and returns 64.
            if (below.isSolid()) {
                cursor.move(Direction.UP);
                BlockState at = level.getBlockState(cursor);
                BlockState above = level.getBlockState(cursor.move(Direction.UP));
                if (!at.isSolid() && !at.getFluidState().is(FluidTags.WATER)
                        && !above.isSolid() && !above.getFluidState().is(FluidTags.WATER)) {
                    // After the checks the cursor sits two above the solid block, so one step down
                    // returns the first open cell.
                    return cursor.move(Direction.DOWN).immutable();
                }
                // Back to the solid block, so the next step looks below it; going back only one
                // would test the same solid block again, forever.
                cursor.move(0, -2, 0);
            }
        }
        // Null means the column has no standable spot, and teleportWave then uses its random
        // fallback.
        return null;
    }
}
