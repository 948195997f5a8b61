package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.EnderTntPrimedEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jspecify.annotations.Nullable;

/**
 * Ender TNT block. Lighting it spawns an {@link EnderTntPrimedEntity}; a sulfur cube wearing it
 * sends out the same teleport waves while its fuse runs.
 */
public class EnderTntBlock extends AbstractSpecialTntBlock {

    public EnderTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected EnderTntPrimedEntity createPrimed(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        return new EnderTntPrimedEntity(level, x, y, z, owner);
    }

    @Override
    public int getSulfurCubeFuseTime() {
        return EnderTntPrimedEntity.ENDER_FUSE_TIME;
    }

    @Override
    public void onSulfurCubeTickFuse(SulfurCube cube, ServerLevel serverLevel) {
        // Same rhythm as the primed entity: one wave every TELEPORT_INTERVAL fuse ticks, none at 0.
        int fuse = cube.getFuse();
        if (fuse > 0 && fuse % EnderTntPrimedEntity.TELEPORT_INTERVAL == 0) {
            EnderTntPrimedEntity.teleportWave(serverLevel, cube.position(), cube.getRandom());
        }
    }
}
