/*
 * Helpers that detect a safety helmet in an entity's head slot and build the 0.8-block protection
 * cube centred on its eyes.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SafetyHelmetItem extends Item {
    public static final int MAX_DURABILITY = 120;
    public static final double PROTECTION_BOX_SIZE = 0.8;

    public SafetyHelmetItem(Properties properties) {
        super(properties);
    }

    public static boolean isWearing(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof SafetyHelmetItem;
    }

    /**
     * AABB.ofSize centres the box, so it reaches 0.4 blocks from the eye position on every axis.
     */
    public static AABB createProtectionBox(LivingEntity wearer) {
        Vec3 eyePos = wearer.getEyePosition();
        return AABB.ofSize(eyePos, PROTECTION_BOX_SIZE, PROTECTION_BOX_SIZE, PROTECTION_BOX_SIZE);
    }

    /**
     * Same box, but from the eye position interpolated by partialTicks, which matters between
     * ticks such as during rendering.
     */
    public static AABB createProtectionBox(LivingEntity wearer, float partialTicks) {
        Vec3 eyePos = wearer.getEyePosition(partialTicks);
        return AABB.ofSize(eyePos, PROTECTION_BOX_SIZE, PROTECTION_BOX_SIZE, PROTECTION_BOX_SIZE);
    }
}
