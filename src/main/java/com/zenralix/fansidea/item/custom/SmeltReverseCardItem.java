/*
 * A reverse card that smelts things with a SMELTING recipe index built anew on each use. On use it
 * converts the user's inventory slots in place and then smelts item entities around the user. When
 * an entity carrying the card dies, the same treatment applies to item entities around the dead
 * entity. Each conversion yields one or more stacks; the first replaces the source and any extra
 * stacks are given or spawned separately.
 */
package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.utils.CookingRecipeUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SmeltReverseCardItem extends ReverseCardItem {
    public SmeltReverseCardItem(Properties properties) {
        super(properties);
    }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        CookingRecipeUtil.CookingRecipeIndex<?> recipes = CookingRecipeUtil.createIndex(serverLevel, RecipeType.SMELTING);
        List<ItemStack> overflow = new ArrayList<>();
        int size = user.getInventory().getContainerSize();
        // Each slot is converted at most once; the first result replaces the slot's contents.
        for (int i = 0; i < size; i++) {
            ItemStack slot = user.getInventory().getItem(i);
            CookingRecipeUtil.ConversionResult result = recipes.convert(slot, serverLevel.getRandom());
            if (result.converted()) {
                user.getInventory().setItem(i, result.stacks().getFirst());
                overflow.addAll(result.stacks().subList(1, result.stacks().size()));
            }
        }
        // Extra stacks are added only after the scan, so they cannot land in slots the loop has
        // yet to visit and be smelted again.
        for (ItemStack result : overflow) {
            // Inventory.add moves what fits and shrinks the stack, so only the leftover that did
            // not fit is dropped.
            user.getInventory().add(result);
            if (!result.isEmpty()) {
                user.drop(result, false, Prediction.SERVER_ONLY);
            }
        }
        reverseNearbyItems(serverLevel, user.position(), getActionRange(), recipes);
    }

    @Override
    public void onAttachedDeath(LivingEntity dead, DamageSource source, ServerLevel level) {
        CookingRecipeUtil.CookingRecipeIndex<?> recipes = CookingRecipeUtil.createIndex(level, RecipeType.SMELTING);
        reverseNearbyItems(level, dead.position(), getActionRange(), recipes);
    }

    private static void reverseNearbyItems(ServerLevel serverLevel, Vec3 center, int radius,
            CookingRecipeUtil.CookingRecipeIndex<?> recipes) {
        // Builds a cube reaching radius blocks each way from the centre, e.g. radius 8 gives a
        // 16-block cube.
        AABB box = new AABB(center, center).inflate(radius);
        for (ItemEntity itemEntity : serverLevel.getEntitiesOfClass(ItemEntity.class, box)) {
            CookingRecipeUtil.ConversionResult result = recipes.convert(itemEntity.getItem(), serverLevel.getRandom());
            if (!result.converted()) continue;
            itemEntity.setItem(result.stacks().getFirst());
            for (ItemStack overflow : result.stacks().subList(1, result.stacks().size())) {
                Vec3 movement = itemEntity.getDeltaMovement();
                // Extra stacks spawn at the original entity's position with its current motion, so
                // they travel with it.
                ItemEntity extra = new ItemEntity(serverLevel,
                        itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(), overflow,
                        movement.x, movement.y, movement.z);
                serverLevel.addFreshEntity(extra);
            }
        }
    }
}
