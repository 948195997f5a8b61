/*
 * Flies an arrow at a capped speed that drags nearby living entities into a point behind it and
 * flattens each one once. On the server, tick() caps the speed and pulls entities that are beside
 * or behind it. It records each flattened entity's UUID in affectedEntities. A block hit, an
 * entity hit or removal runs cleanupFlatten. That clears this arrow's flattening from every
 * recorded entity, found in any loaded level, and empties the set. Direct entity hits deal 5
 * damage.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.gameplay.flattening.EntityFlattening;
import com.zenralix.fansidea.gameplay.flattening.FlatteningEffect;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A "high flow" arrow without gravity. While in flight it pulls nearby LivingEntities
 * toward its wake and applies a flattening effect to them. The arrow deals 5 damage
 * on direct hit.
 */
public class HighFlowArrowEntity extends AbstractArrow {
    /**
     * ATTRACT_RADIUS bounds both the search box and the distance check. MAINTAIN_SPEED is both the
     * speed cap and the forward part of the pull.
     */
    private static final float ATTRACT_RADIUS = 10.0f;
    private static final float MAINTAIN_SPEED = 2.5f;
    /**
     * The effect receives 1 minus this, which is 0.05.
     */
    private static final float MAX_FLATTEN = 0.95f;

    /** Source type for this arrow's flattening instances, so they can be cleaned up. */
    private static final Identifier FLATTENING_SOURCE_TYPE =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "high_flow_arrow");
    /**
     * Set.add reports a first contact, so each entity is flattened only once per arrow; cleanup
     * clears these UUIDs.
     */
    private final Set<UUID> affectedEntities = new HashSet<>();
    private int soundCooldown = 0;

    public HighFlowArrowEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickup = Pickup.DISALLOWED;
    }

    public static HighFlowArrowEntity create(Level level, Vec3 pos, Vec3 vel, LivingEntity owner) {
        HighFlowArrowEntity arrow = new HighFlowArrowEntity(ZenraLixFansIdeaEntities.HIGH_FLOW_ARROW.get(), level);
        arrow.setOwner(owner);
        arrow.setPos(pos);
        arrow.setDeltaMovement(vel);
        return arrow;
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick() may already have discarded the arrow on a hit, so nothing more runs then.
        if (!this.isAlive()) return;

        // No gravity; cap the speed
        this.setNoGravity(true);
        Vec3 motion = this.getDeltaMovement();
        double speed = motion.length();
        // Faster motion is rescaled to 2.5 along the same direction. For example, (3,0,4) with
        // length 5 becomes (1.5,0,2.0).
        if (speed > MAINTAIN_SPEED) {
            Vec3 dir = motion.normalize();
            this.setDeltaMovement(dir.scale(MAINTAIN_SPEED));
            this.syncVelocity = true;
            motion = this.getDeltaMovement();
        } else if (speed < 0.1) {
            // nearly stopped, do not pull or flatten anything
            return;
        }

        Level level = this.level();
        // Clients stop here; all pulling, sound and particles are done on the server.
        if (!(level instanceof ServerLevel serverLevel)) return;

        Vec3 moveDir = motion.normalize();
        Vec3 myPos = this.position();

        // Find all nearby living entities
        AABB searchBox = this.getBoundingBox().inflate(ATTRACT_RADIUS);
        List<Entity> nearby = serverLevel.getEntities(this, searchBox,
                e -> e instanceof LivingEntity && e.isAlive());

        for (Entity entity : nearby) {
            if (!(entity instanceof LivingEntity living)) continue;

            Vec3 toTarget = living.position().subtract(myPos);
            double distance = toTarget.length();
            // Skips entities outside the sphere and those within 0.5 of the arrow's position.
            if (distance > ATTRACT_RADIUS || distance < 0.5) continue;

            // Only pull entities beside or behind the arrow, not those more than a block ahead
            double dot = toTarget.dot(moveDir);
            // The dot product is the target's distance along the flight direction. For example, 3
            // blocks ahead gives 3 and is skipped, while 2 blocks to the side gives 0 and is
            // pulled.
            if (dot > 1.0) continue; // ahead

            UUID targetUuid = living.getUUID();

            // Target position: a few blocks behind the arrow along its trajectory
            Vec3 wakePos = myPos.subtract(moveDir.scale(6.0));

            // Apply velocity toward wake point
            Vec3 toWake = wakePos.subtract(living.position());
            // Full forward speed plus 30% of the gap to the wake point, replacing the entity's own
            // motion each tick. For example, flying +x with the entity 2 blocks to the side at z =
            // 2, toWake is (-6,0,-2) and the pull is (2.5,0,0) + (-1.8,0,-0.6) = (0.7,0,-0.6).
            Vec3 pullVel = moveDir.scale(MAINTAIN_SPEED).add(toWake.scale(0.3));
            living.setDeltaMovement(pullVel);
            living.syncVelocity = true;

            // Apply flattening on first contact (persistent instance source)
            if (affectedEntities.add(targetUuid)) {
                FlatteningEffect effect = FlatteningEffect.instant(
                        serverLevel.getGameTime(), 1.0f - MAX_FLATTEN, 1.95f, false);
                // Keyed by this arrow's own source, so cleanup removes exactly this instance.
                EntityFlattening.set(living, this.flatteningSource(), effect);
            }
        }

        // Flight sound, then particles: tail smoke + forward core.
        if (this.tickCount % 1 == 0) {
            serverLevel.playSound(null, myPos.x, myPos.y, myPos.z,
                    SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 0.4f, 1.6f);
        }

        Vec3 motionNorm = motion.normalize();
        // The smoke puff sits 1.2 blocks behind, and the sonic-boom particle sits 0.8 blocks
        // ahead.
        Vec3 tail = myPos.subtract(motionNorm.scale(1.2));
        serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                tail.x, tail.y, tail.z,
                2, 0.15, 0.15, 0.15, 0.03);

        Vec3 head = myPos.add(motionNorm.scale(0.8));
        serverLevel.sendParticles(ParticleTypes.SONIC_BOOM,
                head.x, head.y, head.z,
                1, 0.0, 0.0, 0.0, 0.01);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        // Flattening is cleared before the damage, and the arrow is discarded whether or not the
        // hit entity is living.
        cleanupFlatten();
        if (hitResult.getEntity() instanceof LivingEntity target && !this.level().isClientSide()) {
            target.hurtServer((ServerLevel) this.level(),
                    this.damageSources().thrown(this, this.getOwner()), 5.0f);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        cleanupFlatten();
        this.discard();
    }

    private void cleanupFlatten() {
        Level level = this.level();
        if (level instanceof ServerLevel serverLevel) {
            for (UUID uuid : affectedEntities) {
                // Searches every server level because a flattened entity may have changed
                // dimension. The search stops at the first level holding that UUID.
                for (ServerLevel sl : serverLevel.getServer().getAllLevels()) {
                    Entity entity = sl.getEntity(uuid);
                    if (entity instanceof LivingEntity living) {
                        EntityFlattening.clear(living, this.flatteningSource());
                        break;
                    }
                }
            }
        }
        // Runs on the client too, where only the set is emptied. Clearing makes the repeated call
        // from onRemoval after a hit do nothing.
        affectedEntities.clear();
    }

    @Override
    public void onRemoval(Entity.RemovalReason reason) {
        cleanupFlatten();
        super.onRemoval(reason);
    }

    private Identifier flatteningSource() {
        // Combines the arrow type id with this arrow's UUID, so several arrows keep separate
        // flattening instances.
        return EntityFlattening.instanceSource(FLATTENING_SOURCE_TYPE, this.getUUID());
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY; // cannot be picked up
    }
}
