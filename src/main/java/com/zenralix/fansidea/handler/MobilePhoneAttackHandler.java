/*
 * Applies server-side penalties to players who carry a mobile phone item in any inventory slot.
 * When they attack, there is a 30% chance the hit lands on the attacker instead, followed by
 * post-attack enchantment effects and a crit sound, and the original attack is cancelled. When
 * they finish eating, they get bitten tongue, 2 magic damage and red particles at the mouth. When
 * they finish a potion while moving horizontally, they get choking. While bitten tongue is active,
 * starting to eat any food is cancelled and nausea is applied instead.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class MobilePhoneAttackHandler {
    
    /**
     * Compared with nextFloat, which returns a value in [0, 1). A roll of 0.29 redirects the
     * attack; a roll of 0.30 does not.
     */
    private static final float TRIGGER_CHANCE = 0.30f;
    /**
     * Durations are in ticks: 100 ticks is 5 seconds and 80 ticks is 4 seconds at 20 ticks per
     * second.
     */
    private static final int BITTEN_TONGUE_DURATION = 100;
    private static final int CHOKING_DURATION = 80;
    private static final float BITE_DAMAGE = 2.0f;
    /**
     * Compared with the squared horizontal speed, so the real cutoff is a speed of 0.1 blocks per
     * tick.
     */
    private static final double MOVE_THRESHOLD = 0.01;
    /**
     * True only during the redirected self-attack. If that nested attack raises this event again,
     * the flag makes the handler return at once instead of rolling again.
     */
    private static boolean selfAttacking = false;
    
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Only the server rolls for and applies the redirect.
        if (event.getEntity().level().isClientSide()) return;
        if (selfAttacking) return;
        
        Player player = event.getEntity();
        
        if (!playerHasPhoneInInventory(player)) {
            return;
        }
        
        if (player.getRandom().nextFloat() >= TRIGGER_CHANCE) {
            return; // 概率未触发
        }
        
        // 攻击自己
        selfAttacking = true;
        // The finally block resets the flag even if the attack throws. Without it, every later
        // attack would be ignored.
        try {
            player.attack(player);
        } finally {
            selfAttacking = false;
        }
        
        // 触发附魔后处理效果
        EnchantmentHelper.doPostAttackEffects((ServerLevel) player.level(), player, player.createDamageSource());
        
        // 播放攻击音效
        player.level().playSound(
            null,
            player.getX(), player.getY(), player.getZ(),
            SoundEvents.PLAYER_ATTACK_CRIT,
            SoundSource.PLAYERS,
            0.4f, 1.0f
        );
        
        // 取消原版攻击
        event.setCanceled(true);
    }
    
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        // This check has no side test and no phone requirement; only the bitten tongue effect
        // matters.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!player.hasEffect(ZenraLixFansIdeaEffects.BITTEN_TONGUE)) return;
        
        ItemStack item = event.getItem();
        // 被咬舌时需要吃的物品会因想吐而无法使用
        if (item.has(DataComponents.FOOD)) {
            // 需要吃：立即恶心
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100, 0));
            // 取消使用
            event.setCanceled(true);
        }
        // 喝（药水）不受影响
    }
    
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Effects and damage are applied on the server only.
        if (player.level().isClientSide()) return;
        
        // 检查玩家是否持有手机
        if (!playerHasPhoneInInventory(player)) {
            return;
        }
        
        ItemStack item = event.getItem();
        ServerLevel level = (ServerLevel) player.level();
        
        // 吃：附加被咬舌效果 + 掉血
        if (item.has(DataComponents.FOOD)) {
            player.addEffect(new MobEffectInstance(ZenraLixFansIdeaEffects.BITTEN_TONGUE, BITTEN_TONGUE_DURATION, 0));
            player.hurtServer(level, level.damageSources().magic(), BITE_DAMAGE);
            spawnRedParticlesFromMouth(level, player);
            // 咬舌音效
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_HURT, SoundSource.PLAYERS, 0.5f, 1.2f);
            return;
        }
        
        // 喝：有药水效果 + 移动 → 窒息
        if (item.has(DataComponents.POTION_CONTENTS)) {
            // A potion finished while standing still has no effect.
            if (isMoving(player)) {
                player.addEffect(new MobEffectInstance(ZenraLixFansIdeaEffects.CHOKING, CHOKING_DURATION, 0));
                // 窒息音效
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_HURT_DROWN, SoundSource.PLAYERS, 0.5f, 1.0f);
            }
            return;
        }
    }
    
    /**
     * Scans every slot up to getContainerSize and stops at the first phone found.
     */
    private static boolean playerHasPhoneInInventory(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ZenraLixFansIdeaItems.MOBILE_PHONE.get())) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean isMoving(Player player) {
        double horizontalSpeed = player.getDeltaMovement().horizontalDistanceSqr();
        return horizontalSpeed > MOVE_THRESHOLD;
    }

    private static void spawnRedParticlesFromMouth(ServerLevel level, Player player) {
        // The mouth is placed 0.15 below the eyes and 0.28 forward along the look direction, which
        // follows both pitch and head yaw.
        Vec3 look = Vec3.directionFromRotation(player.getXRot(), player.getYHeadRot()).normalize();
        Vec3 mouthPos = player.getEyePosition().subtract(0.0, 0.15, 0.0).add(look.scale(0.28));
        // Six particles are spread 0.15 on each axis with a speed of 0.05.
        level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, mouthPos.x, mouthPos.y, mouthPos.z, 6, 0.15, 0.15, 0.15, 0.05);
    }
}
