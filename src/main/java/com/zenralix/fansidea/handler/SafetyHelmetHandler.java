/*
 * Runs on each server-side pre-tick of a moving projectile or falling block and looks for nearby
 * living entities wearing the safety helmet. If the entity's path this tick enters a wearer's
 * protection box, it reverses the entity's velocity, wears the helmet down by one point, plays a
 * sound and fires an advancement trigger for players. At most one wearer deflects a given entity
 * per tick.
 */
package com.zenralix.fansidea.handler;

import java.util.List;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.item.custom.SafetyHelmetItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public final class SafetyHelmetHandler {

    private static final double WEARER_SEARCH_INFLATE = 1.5D;
    /**
     * Squared-speed cutoff that skips entities effectively at rest.
     */
    private static final double MIN_MOVEMENT_SQUARED = 1.0E-7D;

    private SafetyHelmetHandler() {
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Pre event) {
        Entity movingEntity = event.getEntity();
        if (!(movingEntity.level() instanceof ServerLevel level)) {
            return;
        }

        if (!(movingEntity instanceof Projectile) && !(movingEntity instanceof FallingBlockEntity)) {
            return;
        }

        Vec3 movement = movingEntity.getDeltaMovement();
        if (movement.lengthSqr() < MIN_MOVEMENT_SQUARED) {
            return;
        }

        AABB currentBox = movingEntity.getBoundingBox();
        AABB sweptBox = currentBox.expandTowards(movement);
        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                sweptBox.inflate(WEARER_SEARCH_INFLATE),
                SafetyHelmetItem::isWearing
        );

        // 遍历所有穿戴安全头盔的生物, 获取安全保护盒与修正后的运动轨迹对比
        for (LivingEntity wearer : candidates) {
            AABB protectionBox = SafetyHelmetItem.createProtectionBox(wearer);
            // Deflects only on entry, when the swept box reaches the protection box but the
            // current box is not yet inside it, so an entity already inside is not flipped again
            // every tick.
            if (!currentBox.intersects(protectionBox) && sweptBox.intersects(protectionBox)) {
                // 反向运动并同步
                movingEntity.setDeltaMovement(movement.scale(-1.0D));
                // Marks the new velocity to be sent to clients.
                movingEntity.syncVelocity = true;
                // 消耗耐久
                wearer.getItemBySlot(EquipmentSlot.HEAD).hurtAndBreak(1, wearer, EquipmentSlot.HEAD);
                // 音效
                level.playSound(null, protectionBox.getCenter().x, protectionBox.getCenter().y, protectionBox.getCenter().z, SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.0F);
                // 进度触发
                if (wearer instanceof ServerPlayer player) {
                    ZenraLixFansIdeaTriggers.SAFETY_HELMET_DEFLECT.get().trigger(player);
                }
                // Stops after the first deflection, since a second wearer would otherwise reverse
                // the entity back.
                return;
            }
        }
    }
}
