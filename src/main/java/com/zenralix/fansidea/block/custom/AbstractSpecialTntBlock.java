package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.entity.custom.CryingTntEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

/**
 * A special TNT block: lit or blown up, it spawns its own primed entity instead of vanilla TNT; a sulfur cube
 * wearing it takes its fuse and behaviour through {@link ISulfurCubeTntBehavior}.
 */
public abstract class AbstractSpecialTntBlock extends TntBlock implements ISulfurCubeTntBehavior {

    protected AbstractSpecialTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** The primed entity of this TNT, centred on the block. */
    protected abstract PrimedTnt createPrimed(Level level, double x, double y, double z, @Nullable LivingEntity owner);

    /**
     * Every way of lighting TNT ends here. Returning true tells the caller to remove the block; with
     * the TNT gamerule off nothing is spawned and the block stays.
     */
    @Override
    public boolean onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face,
                                @Nullable LivingEntity igniter, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel) || !serverLevel.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return false;
        }
        PrimedTnt tnt = createPrimed(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, igniter);
        level.addFreshEntity(tnt);
        level.playSound(null, tnt.getX(), tnt.getY(), tnt.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        return true;
    }

    /**
     * Blown up by another explosion: the block is already gone, so the TNT starts with a short
     * random fuse instead of its full one.
     */
    @Override
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) {
            return;
        }
        PrimedTnt tnt = createPrimed(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, explosion.getIndirectSourceEntity());
        tnt.setFuse(CryingTntEntity.getRandomShortFuse(tnt.getFuse(), level.getRandom()));
        level.addFreshEntity(tnt);
    }
}
