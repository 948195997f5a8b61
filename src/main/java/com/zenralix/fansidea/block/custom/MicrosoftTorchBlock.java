/*
 * Torch whose animation shows four particle points at once: redstone dust, copper flame, soul
 * flame and a normal flame. On a floor torch the points sit on the diagonal corners around the
 * block centre. The static spawnWallParticles, which the wall variant calls, places the same four
 * points on the tilted tip of a wall torch, oriented by its FACING. Each flame is paired with a
 * smoke particle at the same spot, while the dust is randomly jittered.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;

public class MicrosoftTorchBlock extends TorchBlock {
    /**
     * Half of a 1/16 pixel, so neighbouring points are 2/32 = 1/16 block apart, one pixel.
     */
    private static final double PIXEL_OFFSET = 1.0 / 32.0;
    private static final double PARTICLE_HEIGHT = 0.7;

    public MicrosoftTorchBlock(Properties properties) {
        // The parent's flame particle goes unused, because animateTick is overridden.
        super(ParticleTypes.FLAME, properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The block centre; the four points go at (±1/32, ±1/32) around it at height 0.7.
        double x = pos.getX() + 0.5;
        double z = pos.getZ() + 0.5;
        double y = pos.getY() + PARTICLE_HEIGHT;

        spawnRedstoneParticle(level, random, x - PIXEL_OFFSET, y, z - PIXEL_OFFSET);
        spawnFlameParticle(level, ParticleTypes.COPPER_FIRE_FLAME, x + PIXEL_OFFSET, y, z - PIXEL_OFFSET);
        spawnFlameParticle(level, ParticleTypes.SOUL_FIRE_FLAME, x - PIXEL_OFFSET, y, z + PIXEL_OFFSET);
        spawnFlameParticle(level, ParticleTypes.FLAME, x + PIXEL_OFFSET, y, z + PIXEL_OFFSET);
    }

    static void spawnWallParticles(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The state must carry the wall torch FACING property. getValue throws on a state without
        // it, so this suits wall torch states only.
        Direction facing = state.getValue(MicrosoftWallTorchBlock.FACING);
        Direction opposite = facing.getOpposite();
        Direction clockwise = facing.getClockWise();

        // Tip of the wall torch, with the four flames laid out on its tilted top
        double baseX = pos.getX() + 0.5 + 0.27 * opposite.getStepX();
        // The base is 0.92 up and moved 0.27 blocks along the opposite of FACING.
        double baseY = pos.getY() + 0.92;
        double baseZ = pos.getZ() + 0.5 + 0.27 * opposite.getStepZ();
        // A tilt of π/8 (22.5°) gives tiltOffset ≈ 0.0289 and tiltHeight ≈ 0.0120. Points moved
        // toward FACING sit higher, and points moved toward the opposite side sit lower. For
        // FACING NORTH, opposite is SOUTH (stepZ +1) and clockwise is EAST (stepX +1). The dust
        // then lands at x−1/32, z−0.0289, y+0.0120 from the base.
        double tiltOffset = PIXEL_OFFSET * Math.cos(Math.PI / 8.0);
        double tiltHeight = PIXEL_OFFSET * Math.sin(Math.PI / 8.0);

        spawnWallParticle(
                level,
                random,
                DustParticleOptions.REDSTONE,
                false,
                baseX - PIXEL_OFFSET * clockwise.getStepX() - tiltOffset * opposite.getStepX(),
                baseY + tiltHeight,
                baseZ - PIXEL_OFFSET * clockwise.getStepZ() - tiltOffset * opposite.getStepZ()
        );
        spawnWallParticle(
                level,
                random,
                ParticleTypes.COPPER_FIRE_FLAME,
                true,
                baseX + PIXEL_OFFSET * clockwise.getStepX() - tiltOffset * opposite.getStepX(),
                baseY + tiltHeight,
                baseZ + PIXEL_OFFSET * clockwise.getStepZ() - tiltOffset * opposite.getStepZ()
        );
        spawnWallParticle(
                level,
                random,
                ParticleTypes.SOUL_FIRE_FLAME,
                true,
                baseX - PIXEL_OFFSET * clockwise.getStepX() + tiltOffset * opposite.getStepX(),
                baseY - tiltHeight,
                baseZ - PIXEL_OFFSET * clockwise.getStepZ() + tiltOffset * opposite.getStepZ()
        );
        spawnWallParticle(
                level,
                random,
                ParticleTypes.FLAME,
                true,
                baseX + PIXEL_OFFSET * clockwise.getStepX() + tiltOffset * opposite.getStepX(),
                baseY - tiltHeight,
                baseZ + PIXEL_OFFSET * clockwise.getStepZ() + tiltOffset * opposite.getStepZ()
        );
    }

    /**
     * Redstone dust is recognised by identity and spawned with jitter. Any other particle spawns,
     * with smoke, only when includeSmoke is true, and otherwise nothing appears.
     */
    private static void spawnWallParticle(
            Level level,
            RandomSource random,
            net.minecraft.core.particles.ParticleOptions particle,
            boolean includeSmoke,
            double x,
            double y,
            double z
    ) {
        if (particle == DustParticleOptions.REDSTONE) {
            spawnRedstoneParticle(level, random, x, y, z);
            return;
        }

        if (includeSmoke) {
            spawnFlameParticle(level, particle, x, y, z);
        }
    }

    private static void spawnRedstoneParticle(Level level, RandomSource random, double x, double y, double z) {
        // Jitters each axis by up to ±0.1 around the point, with zero velocity.
        level.addParticle(
                DustParticleOptions.REDSTONE,
                x + (random.nextDouble() - 0.5) * 0.2,
                y + (random.nextDouble() - 0.5) * 0.2,
                z + (random.nextDouble() - 0.5) * 0.2,
                0.0,
                0.0,
                0.0
        );
    }

    private static void spawnFlameParticle(Level level, net.minecraft.core.particles.ParticleOptions flameParticle, double x, double y, double z) {
        // Smoke and flame share the exact point and have no velocity.
        level.addParticle(ParticleTypes.SMOKE, x, y, z, 0.0, 0.0, 0.0);
        level.addParticle(flameParticle, x, y, z, 0.0, 0.0, 0.0);
    }
}
