package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.utils.CookingRecipeUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Torch that smelts the item entities that touch it, like a furnace with no fuel or delay.
 */
public class FurnaceTorchBlock extends TorchBlock {
    public FurnaceTorchBlock(SimpleParticleType flameParticle, BlockBehaviour.Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        smeltItemEntity(level, entity);
    }

    /**
     * Shared with FurnaceWallTorchBlock. The whole stack is smelted at once; results beyond one
     * stack spawn as extra item entities at the same spot.
     */
    static void smeltItemEntity(Level level, Entity entity) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ItemEntity itemEntity)) {
            return;
        }

        CookingRecipeUtil.ConversionResult result = CookingRecipeUtil.cookStack(serverLevel, itemEntity.getItem(), RecipeType.SMELTING);
        // A stack with no smelting recipe is left as it is.
        if (!result.converted()) {
            return;
        }

        itemEntity.setItem(result.stacks().getFirst());
        Vec3 movement = itemEntity.getDeltaMovement();
        for (ItemStack overflow : result.stacks().subList(1, result.stacks().size())) {
            serverLevel.addFreshEntity(new ItemEntity(serverLevel,
                    itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(), overflow,
                    movement.x, movement.y, movement.z));
        }
    }
}
