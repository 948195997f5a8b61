package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.BoatFishTntEntity;
import com.zenralix.fansidea.entity.custom.CryingTntEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Boat-fish TNT block. Lighting it spawns a {@link BoatFishTntEntity}, which flies at the nearest
 * boat or fish; a sulfur cube wearing it is steered and set off by the same helpers.
 */
public class BoatFishTntBlock extends TntBlock implements ISulfurCubeTntBehavior {

    public BoatFishTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returning true tells the caller to remove the block; with the TNT gamerule off nothing is
     * spawned and the block stays.
     */
    @Override
    public boolean onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face,
                                @Nullable LivingEntity igniter, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel) || !serverLevel.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return false;
        }
        BoatFishTntEntity tnt = new BoatFishTntEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, igniter);
        level.addFreshEntity(tnt);
        level.playSound(null, tnt.getX(), tnt.getY(), tnt.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }

    /**
     * Blown up by another explosion: the TNT starts with a short random fuse.
     */
    @Override
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return;
        }
        BoatFishTntEntity tnt = new BoatFishTntEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D,
                explosion.getIndirectSourceEntity());
        tnt.setFuse(CryingTntEntity.getRandomShortFuse(tnt.getFuse(), level.getRandom()));
        level.addFreshEntity(tnt);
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
