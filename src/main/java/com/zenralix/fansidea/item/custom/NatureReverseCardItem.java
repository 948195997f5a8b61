/*
 * Toggles crop growth around a player who uses the card, or around the card's holder when it dies.
 * Both paths call reverseCrops with getActionRange as a square radius in X and Z around the
 * entity's block position.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class NatureReverseCardItem extends ReverseCardItem {
    public NatureReverseCardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        if (level instanceof ServerLevel serverLevel) {
            reverseCrops(serverLevel, user.blockPosition(), getActionRange());
        }
    }

    @Override
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        reverseCrops(level, dead.blockPosition(), getActionRange());
    }

    // Mature crops are reset to age 0, all others jump to max age.
    private static void reverseCrops(ServerLevel serverLevel, BlockPos center, int radius) {
        // The scan covers (2 * radius + 1) squared columns; with radius 2 that is 25 columns.
        int cx = center.getX(), cz = center.getZ();
        boolean any = false;
        for (int x = cx - radius; x <= cx + radius; x++) {
            for (int z = cz - radius; z <= cz + radius; z++) {
                // Per column only nine layers are checked, from the MOTION_BLOCKING heightmap
                // height down eight blocks, clamped at the world's minimum Y, so crops further
                // below are not touched.
                int topY = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                for (int y = Math.max(serverLevel.getMinY(), topY - 8); y <= topY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = serverLevel.getBlockState(pos);
                    if (state.getBlock() instanceof CropBlock crop) {
                        int age = crop.getAge(state);
                        int maxAge = crop.getMaxAge();
                        // Worked example with max age 7: age 7 gives 0, age 3 gives 7.
                        int newAge = age >= maxAge ? 0 : maxAge;
                        // setBlockAndUpdate sends the change to clients and notifies neighboring
                        // blocks.
                        serverLevel.setBlockAndUpdate(pos, crop.getStateForAge(newAge));
                        any = true;
                    }
                }
            }
        }
    }

}
