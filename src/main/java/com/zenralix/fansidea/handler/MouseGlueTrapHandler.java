/*
 * Reacts to any living entity jumping while standing on a mouse glue trap block. It plays a slime
 * sound, and on the server it spawns slime particles. If the entity wears boots, they stick: they
 * are removed and dropped as an item at the trap, and the entity pops up and is pushed toward
 * where it faces. Without boots, the entity takes 1 glue trap damage on the server. It then has a
 * 10% chance to break free the same way; otherwise its velocity is replaced so it stays stuck.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.block.custom.MouseGlueTrapBlock;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class MouseGlueTrapHandler {

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        LivingEntity entity = event.getEntity();
        // getOnPos is the block supporting the entity, so the trap only reacts when it is directly
        // underfoot.
        BlockPos under = entity.getOnPos();
        BlockState state = entity.level().getBlockState(under);
        
        if (!(state.getBlock() instanceof MouseGlueTrapBlock)) {
            return;
        }

        // 播放音效和粒子效果
        entity.level().playSound(null, entity.blockPosition(), SoundEvents.SLIME_BLOCK_STEP, entity.getSoundSource(), 0.5F, 1.0F);
        if (entity.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.ITEM_SLIME, entity.getX(), entity.getY(), entity.getZ(), 5, 0.2, 0.1, 0.2, 0.02);
        }

        ItemStack boots = entity.getItemBySlot(EquipmentSlot.FEET);
        boolean hasBoots = !boots.isEmpty();
        
        // 朝实体面向的方向弹开
        float yaw = entity.getYRot();
        // Converts yaw into a facing vector. Yaw 0 gives (0, 1), pointing +Z, and yaw 90 gives
        // (-1, 0), pointing -X.
        double rad = Math.toRadians(yaw);
        double pushX = -Math.sin(rad);
        double pushZ = Math.cos(rad);

        if (hasBoots) {
            // 靴子被粘住并脱落
            entity.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
            
            // The drop is centered horizontally on the trap block.
            double dropX = under.getX() + 0.5;
            double dropY = under.getY() + 0.3; // 放在脚下方块上方
            double dropZ = under.getZ() + 0.5;
            
            ItemEntity boot = new ItemEntity(entity.level(), dropX, dropY, dropZ, boots);
            // The pickup delay stops the entity from picking the boots straight back up while
            // still standing on them.
            boot.setDefaultPickUpDelay();
            entity.level().addFreshEntity(boot);
            
            // 稍微向上弹开
            entity.setPos(entity.getX(), entity.getY() + 0.5, entity.getZ());
            // The push is added to the current velocity: one block per tick along the facing
            // direction plus 0.3 upward. syncVelocity sends the result to clients.
            entity.setDeltaMovement(entity.getDeltaMovement().add(0 + pushX, 0.3, 0 + pushZ));
            entity.syncVelocity = true;
        } else {
            // 没有靴子时受到胶水陷阱伤害
            if (entity.level() instanceof ServerLevel serverLevel) {
                entity.hurtServer(serverLevel, new DamageSource(entity.level().registryAccess()
                    .lookupOrThrow(Registries.DAMAGE_TYPE)
                    .getOrThrow(ZenraLixFansIdeaDamageTypes.GLUE_TRAP)), 1.0F);
            }

            // The escape roll is made on the server only; the outcome reaches the client through velocity sync.
            if (!(entity.level() instanceof ServerLevel)) {
                return;
            }

            // nextFloat below 0.1 is a 10% chance to break free.
            if (entity.getRandom().nextFloat() < 0.1F) {
                // 10% 的概率挣脱并弹开
                entity.setPos(entity.getX(), entity.getY() + 0.5, entity.getZ());
                entity.setDeltaMovement(entity.getDeltaMovement().add(0 + pushX, 0.3, 0 + pushZ));
                entity.syncVelocity = true;
            } else {
                // 其余情况被粘住（滞留）
                entity.setDeltaMovement(0, 0.001, 0);
                entity.syncVelocity = true;
            }
        }
    }
}
