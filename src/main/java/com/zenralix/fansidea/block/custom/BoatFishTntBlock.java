package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.BoatFishTntEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Boat-fish TNT block. Lighting it spawns a {@link BoatFishTntEntity}, which flies at the nearest
 * boat or fish; a sulfur cube wearing it is steered and set off by the same helpers.
 */
public class BoatFishTntBlock extends AbstractSpecialTntBlock {

    public BoatFishTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected BoatFishTntEntity createPrimed(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        return new BoatFishTntEntity(level, x, y, z, owner);
    }

    @Override
    public int getSulfurCubeFuseTime() {
        return BoatFishTntEntity.DEFAULT_FUSE_TIME;
    }

    @Override
    public void onSulfurCubeTickFuse(SulfurCube cube, ServerLevel serverLevel) {
        // The cube keeps no direction of its own, so the nearest target is looked up again every
        // fuse tick. With nothing in range the cube is left to move on its own.
        Vec3 direction = BoatFishTntEntity.findLockedDirection(serverLevel, cube);
        if (direction != null) {
            BoatFishTntEntity.applyLockedMovement(cube, direction);
        }
    }

    @Override
    public boolean shouldSulfurCubeDetonate(SulfurCube cube, ServerLevel serverLevel) {
        return BoatFishTntEntity.hasDetonationTarget(serverLevel, cube);
    }
}
