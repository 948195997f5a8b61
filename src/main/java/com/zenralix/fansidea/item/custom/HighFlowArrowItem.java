package com.zenralix.fansidea.item.custom;

import com.zenralix.fansidea.entity.custom.HighFlowArrowEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Ammunition that a bow or crossbow fires as a HighFlowArrowEntity. The weapon gives it its
 * velocity after this creates it.
 */
public class HighFlowArrowItem extends ArrowItem {
    public HighFlowArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter, @Nullable ItemStack weapon) {
        Vec3 pos = new Vec3(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        return HighFlowArrowEntity.create(level, pos, Vec3.ZERO, shooter);
    }
}
