/*
 * Wall-mounted form of the four-particle torch. It replaces the parent's animation with the shared
 * wall layout in MicrosoftTorchBlock, which reads this block's FACING.
 */
package com.zenralix.fansidea.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;

public class MicrosoftWallTorchBlock extends WallTorchBlock {
    public MicrosoftWallTorchBlock(Properties properties) {
        super(ParticleTypes.FLAME, properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The parent's particle call is skipped entirely, so no extra vanilla flame appears.
        MicrosoftTorchBlock.spawnWallParticles(state, level, pos, random);
    }
}
