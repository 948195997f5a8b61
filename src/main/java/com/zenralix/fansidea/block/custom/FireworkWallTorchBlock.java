/*
 * Wall-mounted firework torch that keeps the vanilla wall torch's placement rules and particles
 * and forwards its own behaviour to static helpers on FireworkTorchBlock, so the standing and wall
 * forms act alike. Each placed torch gets a FireworkTorchBlockEntity. setPlacedBy copies data from
 * the placing stack after the vanilla placement runs. useItemOn returns whatever tryAddStar
 * decides for the held stack, and entityInside passes every entity in the block to tryLaunch.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.FireworkTorchBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Wall variant that keeps the same block entity and uses FireworkTorchBlock's placement, star and
 * launch logic.
 */
public class FireworkWallTorchBlock extends WallTorchBlock implements EntityBlock {
    public FireworkWallTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // It uses the same block entity type as the standing torch, so the shared helpers find the
        // same data.
        return new FireworkTorchBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        FireworkTorchBlock.applyPlacementData(level, pos, stack);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The helper's result is returned as it is, so this block adds no item handling of its
        // own.
        return FireworkTorchBlock.tryAddStar(stack, level, pos, player);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                                InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        // Called for each entity inside the torch's cell; tryLaunch decides from the state and the
        // entity whether anything launches.
        FireworkTorchBlock.tryLaunch(state, level, pos, entity);
    }
}
