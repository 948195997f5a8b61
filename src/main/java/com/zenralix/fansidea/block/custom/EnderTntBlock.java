package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.CryingTntEntity;
import com.zenralix.fansidea.entity.custom.EnderTntPrimedEntity;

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

import org.jspecify.annotations.Nullable;

/**
 * Ender TNT block. Lighting it spawns an {@link EnderTntPrimedEntity}; a sulfur cube wearing it
 * sends out the same teleport waves while its fuse runs.
 */
public class EnderTntBlock extends TntBlock implements ISulfurCubeTntBehavior {

    public EnderTntBlock(BlockBehaviour.Properties properties) {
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
        EnderTntPrimedEntity tnt = new EnderTntPrimedEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, igniter);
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
        EnderTntPrimedEntity tnt = new EnderTntPrimedEntity(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D,
                explosion.getIndirectSourceEntity());
        tnt.setFuse(CryingTntEntity.getRandomShortFuse(tnt.getFuse(), level.getRandom()));
        level.addFreshEntity(tnt);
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
