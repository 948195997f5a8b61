/*
 * Carries out the reverse action of a ReverseCardItem by swapping places with the nearest living
 * entity. reverse acts only on a ServerLevel. It scans the user's bounding box, grown by
 * getActionRange, picks the entity with the smallest squared distance, and teleports each of the
 * two to the other's old position.
 */
package com.zenralix.fansidea.item.custom;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 位置反转牌。
 *
 * <p>使用时：与范围内最近的生物交换位置。</p>
 */
public class SwapReverseCardItem extends ReverseCardItem {
    public SwapReverseCardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void reverse(ServerPlayer user, Level level, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // inflate grows the box by the range on every axis in both directions, so the search area
        // is a box and not a sphere; an entity near a corner can be farther away than the range.
        AABB box = user.getBoundingBox().inflate(getActionRange());
        // The user is left out of the scan. With nobody in range the card is still used up.
        serverLevel.getEntitiesOfClass(LivingEntity.class, box, e -> e != user)
                .stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(user)))
                .ifPresent(other -> {
                    // Both positions are read before either teleport, because the first teleport
                    // changes user.position().
                    Vec3 userPos = user.position();
                    Vec3 otherPos = other.position();
                    user.teleportTo(otherPos.x, otherPos.y, otherPos.z);
                    other.teleportTo(userPos.x, userPos.y, userPos.z);
                    // Neither keeps the fall distance from where it was.
                    user.resetFallDistance();
                    other.resetFallDistance();
                });
    }
}
