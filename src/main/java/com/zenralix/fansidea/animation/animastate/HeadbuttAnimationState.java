/*
 * Runs a server-driven headbutt move. start captures living entities in a forward cone, and each
 * tick they are held in front of the caster's eyes while the player queues repeated strikes.
 * Control passes through WINDUP and then alternates WAITING and STRIKING until the strike quota, a
 * wait timeout or the loss of all targets leads to RECOVERY. The base tick loop advances
 * animationTicks and fires the "damage" timeline event, which serverTick turns into a damage pass;
 * segment-end phase changes happen in onPostTick. Changes set needsSync, so serverTick pushes a
 * payload to the caster and trackers, and applySync mirrors it on the client.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.HeadbuttActionTrigger;
import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.TimelineEvent;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.network.headbutt.HeadbuttStartHandler;
import com.zenralix.fansidea.network.headbutt.HeadbuttSyncPayload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class HeadbuttAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.headbutt";

    /**
     * Timeline ticks: wind-up runs 0 to 3, each strike replays 3 to 8 and recovery plays 8 to 10;
     * getAnimationTime multiplies by 0.05, so the whole clip lasts 0.5 seconds.
     */
    private static final int WINDUP_END_TICK = 3;
    private static final int STRIKE_END_TICK = 8;
    private static final int ANIMATION_END_TICK = 10;
    /**
     * Counted only while WAITING; 40 idle ticks (two seconds) without a queued strike ends the
     * combo.
     */
    private static final int WAIT_TIMEOUT_TICKS = 40;
    /**
     * The strike quota is level() times this, so level 2 allows 6 strikes.
     */
    private static final int STRIKES_PER_LEVEL = 3;
    /**
     * Upper bound on the distance from the eye to a target's bounding-box centre; it is also used
     * to inflate the entity search box.
     */
    private static final double CAPTURE_RANGE = 3.0;
    // 90° forward cone: targets must be within 45° of the look direction.
    private static final double CAPTURE_COS = Math.cos(Math.toRadians(45.0));
    /**
     * Captured targets are pinned this far along the look vector from the eyes.
     */
    private static final double ANCHOR_DISTANCE = 1.25;

    // Impact particles
    private static final int PARTICLES_PER_LEVEL = 8;
    private static final double PARTICLE_ORIGIN_OFFSET = 1.2;
    // Cone half-angle (40°).
    private static final double PARTICLE_CONE_RADIUS = Math.tan(Math.toRadians(40.0));
    private static final double PARTICLE_BASE_SPEED = 1.2;
    private static final double PARTICLE_SPEED_PER_LEVEL = 0.15;

    public enum Phase {
        WINDUP,
        WAITING,
        STRIKING,
        RECOVERY
    }

    /**
     * Held as server state; the client receives it as an ordinal through applySync, so reordering
     * the constants changes what a payload means.
     */
    private Phase phase = Phase.WINDUP;
    private int completedStrikes;
    /**
     * Strikes requested while not WAITING; one is consumed each time a wind-up or strike ends, and
     * all are dropped on recovery.
     */
    private int queuedStrikes;
    private int waitTicks;
    private int level;
    private double helmetArmor;
    private boolean damageTriggered;
    /**
     * Set once the last strike has released its targets, so the empty-target check in serverTick
     * does not cut that strike's animation short.
     */
    private boolean finalStrikeReleased;
    /**
     * Holds UUIDs, so entities that unload, die or turn spectator are dropped on the next anchor
     * pass.
     */
    private final List<UUID> capturedTargets = new ArrayList<>();

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    @Override
    protected int getFallbackAnimationTicks() {
        return ANIMATION_END_TICK;
    }

    @Override
    // Phase-dependent timeline sampling for this animation.
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) {
            return 0.0f;
        }
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }
        float elapsed = (float) (currentGameTime - animStartGameTime) + partialTick;

        // Each case adds elapsed time to the tick its segment started at and clamps to that
        // segment's end: a strike begun at tick 3 with 2.5 ticks elapsed samples 5.5 × 0.05 =
        // 0.275 s and never passes 0.4 s.
        return switch (phase) {
            // Clamp playback after each phase reaches its local end tick.
            case WINDUP -> Math.min((float) WINDUP_END_TICK, (float) syncedAnimationTicks + elapsed)
                    * 0.05f;
            // Hold the last wind-up frame while waiting for the next strike.
            case WAITING -> WINDUP_END_TICK * 0.05f;
            case STRIKING -> Math.min((float) STRIKE_END_TICK, (float) syncedAnimationTicks + elapsed)
                    * 0.05f;
            case RECOVERY -> Math.min((float) ANIMATION_END_TICK, (float) syncedAnimationTicks + elapsed)
                    * 0.05f;
        };
    }

    @Override
    public void start() {
    }

    /**
     * Returns false with every field untouched when the cone is empty; otherwise it resets all
     * combo state, stores the target UUIDs and pins the targets at once so they do not drift
     * before the first tick.
     */
    public boolean start(ServerPlayer player, int level, double helmetArmor) {
        List<LivingEntity> targets = findTargets(player);
        if (targets.isEmpty()) {
            return false;
        }

        isActive = true;
        phase = Phase.WINDUP;
        completedStrikes = 0;
        queuedStrikes = 0;
        waitTicks = 0;
        this.level = level;
        // Negative armor is clamped to zero so strike power is never negative.
        this.helmetArmor = Math.max(0.0, helmetArmor);
        damageTriggered = false;
        finalStrikeReleased = false;
        capturedTargets.clear();
        for (LivingEntity target : targets) {
            capturedTargets.add(target.getUUID());
        }
        resetAnimationState();
        anchorTargets(player.level(), player);
        return true;
    }

    public void queueStrike() {
        if (!isActive || this.phase == Phase.RECOVERY) {
            return;
        }

        // Capacity counts the strike in progress and those already queued: at level 1 (quota 3),
        // with 1 completed, one striking and 1 queued, capacity is 0 and the request is ignored.
        int currentStrike = this.phase == Phase.STRIKING ? 1 : 0;
        int capacity = maxStrikes() - completedStrikes - currentStrike - queuedStrikes;
        if (capacity <= 0) {
            return;
        }

        // In WAITING the strike starts at once; during WINDUP or STRIKING it is buffered until
        // that segment ends.
        if (this.phase == Phase.WAITING) {
            beginStrike();
        } else {
            queuedStrikes++;
            needsSync = true;
        }
    }

    @Override
    public void cancel() {
        isActive = false;
        clearSpecificState();
        resetAnimationState();
    }

    @TimelineEvent("damage")
    private void onDamage() {
        damageTriggered = true;
        needsSync = true;
    }

    @Override
    public void serverTick(LivingEntity entity) {
        if (!isActive) {
            return;
        }

        // If the entity is not a server player, is dead, or its helmet no longer has the
        // enchantment, the move aborts and the inactive state is synced at once.
        if (!(entity instanceof ServerPlayer player)
                || !player.isAlive()
                || HeadbuttStartHandler.getEnchantmentLevel(player, player.getItemBySlot(EquipmentSlot.HEAD)) <= 0) {
            cancel();
            sync(entity);
            return;
        }

        ServerLevel level = player.level();
        // Re-pinning runs before the phase logic and prunes invalid targets, so the emptiness
        // check below sees the current list.
        anchorTargets(level, player);

        // If every target is gone before the last strike released them, the combo ends early;
        // after the final strike the list is empty on purpose, and finalStrikeReleased lets that
        // strike finish.
        if (capturedTargets.isEmpty() && this.phase != Phase.RECOVERY && !finalStrikeReleased) {
            beginRecovery();
        }

        // WAITING does not advance the timeline, so tick() is skipped and only the idle counter
        // grows.
        if (this.phase == Phase.WAITING) {
            waitTicks++;
            if (queuedStrikes > 0) {
                queuedStrikes--;
                beginStrike();
            } else if (waitTicks >= WAIT_TIMEOUT_TICKS) {
                beginRecovery();
            }
        } else {
            tick();
        }

        // Damage is applied after tick(), so a damage event fired during this tick's timeline
        // advance lands in the same server tick.
        if (damageTriggered) {
            applyStrike(level, player);
            damageTriggered = false;
        }

        if (needsSync()) {
            sync(entity);
        }
    }

    @Override
    protected void onPostTick() {
        // At the end of the wind-up, animationTicks snaps to 3 and the phase becomes WAITING; a
        // strike queued during the wind-up starts immediately.
        if (this.phase == Phase.WINDUP && animationTicks >= WINDUP_END_TICK) {
            this.phase = Phase.WAITING;
            this.animationTicks = WINDUP_END_TICK;
            this.waitTicks = 0;
            resetClientTime();
            needsSync = true;
            if (queuedStrikes > 0) {
                queuedStrikes--;
                beginStrike();
            }
        } else if (this.phase == Phase.STRIKING && animationTicks >= STRIKE_END_TICK) {
            // completedStrikes rises only here, at the end of a strike segment, so applyStrike
            // sees the count from before the current strike.
            completedStrikes++;
            if (completedStrikes >= maxStrikes()) {
                beginRecovery();
            } else if (queuedStrikes > 0) {
                queuedStrikes--;
                beginStrike();
            } else {
                this.phase = Phase.WAITING;
                this.animationTicks = WINDUP_END_TICK;
                this.waitTicks = 0;
                resetClientTime();
                needsSync = true;
            }
        }
    }

    @Override
    protected void onAnimationEnd() {
        // Release retained targets when the final recovery animation completes.
        clearSpecificState();
    }

    /**
     * Rewinds the timeline to the end of the wind-up so the strike segment (3 to 8) replays, and
     * clears any stale damage flag.
     */
    private void beginStrike() {
        this.phase = Phase.STRIKING;
        this.animationTicks = WINDUP_END_TICK;
        this.waitTicks = 0;
        this.damageTriggered = false;
        this.syncedAnimationTicks = WINDUP_END_TICK;
        resetClientTime();
        needsSync = true;
    }

    /**
     * Jumps to the recovery segment, drops queued strikes and releases targets; onAnimationEnd
     * clears the remaining fields.
     */
    private void beginRecovery() {
        this.phase = Phase.RECOVERY;
        this.animationTicks = STRIKE_END_TICK;
        this.queuedStrikes = 0;
        this.capturedTargets.clear();
        this.syncedAnimationTicks = STRIKE_END_TICK;
        resetClientTime();
        needsSync = true;
    }

    private List<LivingEntity> findTargets(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        AABB search = player.getBoundingBox().inflate(CAPTURE_RANGE);

        // Cone test: the normalised offset to the box centre, dotted with the look vector, must be
        // at least cos 45° (about 0.707); a target 60° off gives 0.5 and is rejected.
        return level.getEntitiesOfClass(LivingEntity.class, search, target -> {
            if (target == player || !target.isAlive() || target.isSpectator()) {
                return false;
            }
            Vec3 offset = target.getBoundingBox().getCenter().subtract(eye);
            double distance = offset.length();
            // Near-zero distances are excluded before the offset is divided by the distance.
            return distance > 1.0E-6
                    && distance <= CAPTURE_RANGE
                    && offset.scale(1.0 / distance).dot(look) >= CAPTURE_COS;
        });
    }

    private void anchorTargets(ServerLevel level, ServerPlayer player) {
        if (this.phase == Phase.RECOVERY) {
            return;
        }

        Vec3 anchor = player.getEyePosition().add(player.getLookAngle().normalize().scale(ANCHOR_DISTANCE));
        Iterator<UUID> iterator = capturedTargets.iterator();
        while (iterator.hasNext()) {
            Entity entity = level.getEntity(iterator.next());
            if (!(entity instanceof LivingEntity target) || !target.isAlive() || target.isSpectator()) {
                iterator.remove();
                continue;
            }

            // Centre the target's body on the anchor point in front of the caster's eyes.
            target.teleportTo(anchor.x, anchor.y - target.getBbHeight() * 0.5, anchor.z);
            // Zero velocity, a forced velocity sync and a stopped path keep the target from
            // drifting or walking away between teleports.
            target.setDeltaMovement(Vec3.ZERO);
            target.syncVelocity = true;
            if (target instanceof Mob mob) {
                mob.getNavigation().stop();
            }
        }
    }

    private void applyStrike(ServerLevel level, ServerPlayer player) {
        // Power is helmet armor times level: armor 3 at level 2 gives 6 damage per strike.
        float power = (float) (helmetArmor * level());
        // True during the last strike because completedStrikes only rises when a strike segment
        // ends, for example with a quota of 6 and 5 strikes completed.
        boolean finalStrike = completedStrikes == maxStrikes() - 1;
        Vec3 direction = horizontalDirection(player);
        boolean hit = false;
        boolean hardImpact = false;
        DamageSource headbuttSource = new DamageSource(
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(ZenraLixFansIdeaDamageTypes.HEADBUTT),
                player);

        // Iterates a copy because the final strike clears the list below.
        for (UUID targetId : List.copyOf(capturedTargets)) {
            if (!(level.getEntity(targetId) instanceof LivingEntity target) || !target.isAlive()) {
                continue;
            }

            // Clearing invulnerability frames lets consecutive strikes land even inside the
            // target's hurt cooldown.
            target.setInvulnerableTime(0);
            // A rejected hurt counts neither as a hit nor toward kills or knockback.
            if (!target.hurtServer(level, headbuttSource, power)) {
                continue;
            }

            hit = true;
            // An iron golem, or a target whose helmet gives positive armor, switches the impact
            // sound to the anvil.
            hardImpact |= target instanceof IronGolem || hasArmoredHelmet(target);
            if (target.isDeadOrDying()) {
                // Kill triggers fire only for the three listed mob types, checked right after the
                // hit that killed them.
                HeadbuttActionTrigger.Action killAction = switch (target) {
                    case Creeper ignored -> HeadbuttActionTrigger.Action.KILL_CREEPER;
                    case IronGolem ignored -> HeadbuttActionTrigger.Action.KILL_IRON_GOLEM;
                    case Warden ignored -> HeadbuttActionTrigger.Action.KILL_WARDEN;
                    default -> null;
                };
                if (killAction != null) {
                    ZenraLixFansIdeaTriggers.HEADBUTT_ACTION.get().trigger(player, killAction);
                }
            }
            // Only the final strike launches targets: with power 6 they get horizontal speed 1.2
            // along the ground direction of the look and 0.6 upward.
            if (finalStrike) {
                target.setDeltaMovement(
                        direction.x * power * 0.2,
                        power * 0.1,
                        direction.z * power * 0.2);
                target.syncVelocity = true;
            }
        }

        // Each strike produces one HIT trigger, one particle burst and one sound, however many
        // targets it hit.
        if (hit) {
            ZenraLixFansIdeaTriggers.HEADBUTT_ACTION.get().trigger(player, HeadbuttActionTrigger.Action.HIT);
            spawnImpactParticles(level, player, level());
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    hardImpact ? SoundEvents.ANVIL_LAND : SoundEvents.PLAYER_ATTACK_CRIT,
                    SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // Releasing the targets after the final strike stops anchorTargets from pulling the
        // launched entities back.
        if (finalStrike) {
            finalStrikeReleased = true;
            capturedTargets.clear();
        }
    }

    /**
     * Sums the head item's armor modifiers over a base of 0.
     */
    private static boolean hasArmoredHelmet(LivingEntity target) {
        return target.getItemBySlot(EquipmentSlot.HEAD)
                .getAttributeModifiers()
                .compute(Attributes.ARMOR, 0.0, EquipmentSlot.HEAD) > 0.0;
    }

    // Sparky shower emanating from the player's head along their look direction.
    // Server-side: the CRIT particles are sent to clients tracking the chunk.
    private static void spawnImpactParticles(ServerLevel level, ServerPlayer player, int enchantmentLevel) {
        Vec3 forward = player.getLookAngle().normalize();
        Vec3 origin = player.getEyePosition().add(forward.scale(PARTICLE_ORIGIN_OFFSET));

        // Build an orthonormal basis around the look direction.
        Vec3 referenceAxis = Math.abs(forward.y) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        // When the look is nearly vertical, the X axis is used as the reference because a cross
        // product with a parallel axis would be zero.
        Vec3 right = forward.cross(referenceAxis).normalize();
        Vec3 up = right.cross(forward).normalize();

        RandomSource random = level.getRandom();
        // Level 2 gives 16 particles at speed 1.5.
        int particleCount = PARTICLES_PER_LEVEL * enchantmentLevel;
        double speed = PARTICLE_BASE_SPEED + PARTICLE_SPEED_PER_LEVEL * enchantmentLevel;
        for (int i = 0; i < particleCount; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // Taking the square root of a uniform value spreads directions evenly over a disk of
            // radius tan 40° instead of bunching them at the centre.
            double radius = Math.sqrt(random.nextDouble()) * PARTICLE_CONE_RADIUS;
            Vec3 particleDirection = forward
                    .add(right.scale(Math.cos(angle) * radius))
                    .add(up.scale(Math.sin(angle) * radius))
                    .normalize();
            level.sendParticles(ParticleTypes.CRIT,
                    origin.x, origin.y, origin.z,
                    0, // count 0 ⇒ deltaX/Y/Z are direction vectors, speed = magnitude
                    particleDirection.x, particleDirection.y, particleDirection.z,
                    speed);
        }
    }

    /**
     * Gives the ground-plane direction for the final knockback. When the look is straight up or
     * down it has no horizontal part, so the yaw supplies the facing: yaw 0 yields (0, 0, 1).
     */
    private static Vec3 horizontalDirection(ServerPlayer player) {
        Vec3 look = player.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
        if (horizontal.lengthSqr() > 1.0E-6) {
            return horizontal.normalize();
        }
        double yaw = Math.toRadians(player.getYRot());
        return new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    /**
     * Never below 1, so a stored level of 0 still gives a quota of 3 and nonzero power.
     */
    private int level() {
        return Math.max(1, level);
    }

    private int maxStrikes() {
        return level() * STRIKES_PER_LEVEL;
    }

    private void clearSpecificState() {
        phase = Phase.WINDUP;
        completedStrikes = 0;
        queuedStrikes = 0;
        waitTicks = 0;
        level = 0;
        helmetArmor = 0;
        damageTriggered = false;
        finalStrikeReleased = false;
        capturedTargets.clear();
    }

    /**
     * Clears needsSync after sending so the same state is not resent on the next tick.
     */
    private void sync(LivingEntity entity) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, createSyncPayload(entity));
        clearSyncFlag();
    }

    public HeadbuttSyncPayload createSyncPayload(LivingEntity entity) {
        return new HeadbuttSyncPayload(entity.getId(), isActive(), phase.ordinal(), getAnimationTicks(), completedStrikes);
    }

    public void applySync(boolean active, int phaseOrdinal, int ticks, int completedStrikes) {
        // An out-of-range ordinal falls back to WINDUP instead of throwing.
        Phase nextPhase = phaseOrdinal >= 0 && phaseOrdinal < Phase.values().length
                ? Phase.values()[phaseOrdinal]
                : Phase.WINDUP;

        this.isActive = active;
        this.phase = nextPhase;
        this.animationTicks = ticks;
        // Both tick fields take the server value, so getAnimationTime resumes the segment from
        // there.
        this.syncedAnimationTicks = ticks;
        this.completedStrikes = completedStrikes;
        resetClientTime();
        if (!active) {
            resetParticleTracking();
        }
    }

    @Override
    public void serialize(ValueOutput output) {
        // Always saves the state as inactive, and deserialize resets every field, so a combo never
        // survives a save and reload.
        output.putBoolean("isActive", false);
    }

    @Override
    public void deserialize(ValueInput input) {
        isActive = false;
        animationTicks = 0;
        syncedAnimationTicks = 0;
        clearSpecificState();
        resetClientTime();
        resetParticleTracking();
    }
}
