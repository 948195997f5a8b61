/*
 * After a wearer takes health damage, a basin worn on the head loses durability. When the basin
 * breaks, it is removed and bursts with explosion effects that hurt nearby living entities.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.item.custom.BasinBlockItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class BasinDurabilityHandler {

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity entity = event.getEntity();
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        if (!(head.getItem() instanceof BasinBlockItem)) return;

        // Damage of at least one point per hit is rounded up. Example: 2.3 health damage costs 3
        // durability, and 0 still costs 1.
        int damageAmount = Math.max(1, (int) Math.ceil(event.getHealthDamage()));
        head.hurtAndBreak(damageAmount, entity, EquipmentSlot.HEAD);

        // Either condition counts as broken: the stack emptied by hurtAndBreak, or damage at its
        // maximum.
        if (head.isEmpty() || head.getDamageValue() >= head.getMaxDamage()) {
            entity.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            explodeBasin(entity);
        }
    }

    private static void explodeBasin(LivingEntity entity) {
        if (entity.level().isClientSide()) return;
        if (!(entity.level() instanceof ServerLevel server)) return;

        double x = entity.getX();
        // Effects are centered at eye height, around the head.
        double y = entity.getY() + entity.getEyeHeight();
        double z = entity.getZ();

        server.sendParticles(ParticleTypes.EXPLOSION, x, y, z, 1, 0, 0, 0, 0);
        server.sendParticles(ParticleTypes.SMOKE, x, y, z, 8, 0.4, 0.4, 0.4, 0.02);
        server.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 0.8F, 1.2F);

        // The box is the wearer's block cell grown by 2.5 on every side, and each living entity
        // inside takes 2 explosion damage attributed to the wearer.
        for (Entity nearby : server.getEntities(entity, new AABB(entity.blockPosition()).inflate(2.5))) {
            if (nearby != entity && nearby instanceof LivingEntity target) {
                target.hurtServer(server, server.damageSources().explosion(null, entity), 2.0F);
            }
        }
    }
}
