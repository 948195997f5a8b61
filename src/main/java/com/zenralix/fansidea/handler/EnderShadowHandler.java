/*
 * Gives the same server-side effect to melee hits made with an EnderShadowSwordItem in the main
 * hand and to impacts of arrows whose persistent data carries the ender_shadow flag. An explosion
 * goes off at the target or impact point, and a living target is launched upward. A counted task
 * then teleports the player to 2 blocks short of the target along the player's facing, or beside
 * the impact point, and plays the enderman teleport sound.
 */
package com.zenralix.fansidea.handler;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.item.custom.EnderShadowSwordItem;
import com.zenralix.fansidea.utils.TickUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber(modid = "tanglanfansidea")
public class EnderShadowHandler {

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        // Client-side attacks are ignored; the effect is only applied on the server.
        if (event.getEntity().level().isClientSide()) return;

        Player player = event.getEntity();
        if (!(player.getMainHandItem().getItem() instanceof EnderShadowSwordItem)) return;

        if (event.getTarget() instanceof LivingEntity target) {
            ZenraLixFansIdea.LOGGER.info("Attack performEnderShadowEffect");
            Vec3 hitPos = target.position();
            performEnderShadowEffect(player, target, hitPos);
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof AbstractArrow arrow) {
            // A missing flag reads as false, so untagged arrows are left alone.
            if (!arrow.getPersistentData().getBoolean("tanglanfansidea.ender_shadow").orElse(false)) return;

            HitResult hit = event.getRayTraceResult();
            LivingEntity target = null;
            Vec3 hitPos;

            // A living entity hit sets the target and uses its position. Any other hit, including
            // a non-living entity, uses the hit location and leaves target null.
            if (hit.getType() == HitResult.Type.ENTITY && hit instanceof EntityHitResult entityHit) {
                if (entityHit.getEntity() instanceof LivingEntity living) {
                    target = living;
                    hitPos = target.position();
                } else {
                    hitPos = hit.getLocation();
                }
            } else {
                hitPos = hit.getLocation();
            }

            // Only arrows owned by a player trigger the effect.
            if (arrow.getOwner() instanceof Player player) {
                performEnderShadowEffect(player, target, hitPos);
            }
        }
    }

    private static void performEnderShadowEffect(Player player, LivingEntity target, Vec3 center) {
        if (player.level() instanceof ServerLevel level) {
            // A radius 2.5 explosion credited to the player, using mob block interaction.
            level.explode(player, center.x, center.y, center.z, 2.5F, Level.ExplosionInteraction.MOB);
            if (target != null && target.isAlive()) {
                // Sets vertical speed to 1.5 but keeps horizontal motion; syncVelocity marks the
                // new velocity to be sent.
                target.setDeltaMovement(target.getDeltaMovement().x, 1.5, target.getDeltaMovement().z);
                target.syncVelocity = true;
            }
            Player finalPlayer = player;
            LivingEntity finalTarget = target;
            Vec3 finalCenter = center;
            TickUtil.addTask(new TickUtil.CountedTask(10) {
                @Override
                public void execute() {
                    // The body acts only on the pass where executedTicks is 9; earlier passes do
                    // nothing.
                    if (executedTicks == 9) {
                        ZenraLixFansIdea.LOGGER.info("performEnderShadowEffect");
                        ServerLevel sl = (ServerLevel) finalPlayer.level();
                        if (finalTarget != null && finalTarget.isAlive()) {
                            double reverseDistance = 2.0;
                            float yaw = finalPlayer.getYRot();
                            // Yaw becomes a horizontal facing vector. At yaw 0, dir is (0, 1), so
                            // a target at (10, 64, 10) puts the player at (10, 64, 8). At yaw 90,
                            // dirX is -1 and dirZ is about 0, giving (12, 64, 10).
                            double radians = Math.toRadians(yaw);
                            double dirX = -Math.sin(radians);
                            double dirZ = Math.cos(radians);
                            double tpX = finalTarget.getX() - dirX * reverseDistance;
                            double tpY = finalTarget.getY();
                            double tpZ = finalTarget.getZ() - dirZ * reverseDistance;
                            finalPlayer.teleportTo(tpX, tpY, tpZ);
                        } else {
                            // With no live target, the player lands one block toward negative X
                            // from the impact point.
                            finalPlayer.teleportTo(finalCenter.x - 1.0, finalCenter.y, finalCenter.z);
                        }
                        // Clears the accumulated fall distance after the teleport.
                        finalPlayer.resetFallDistance();
                        sl.playSound(null, finalPlayer.getX(), finalPlayer.getY(), finalPlayer.getZ(),
                                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            });
        }
    }
}
