/*
 * Runs a combo kick on the server. While the state is active, each server tick advances the
 * animation, flies the entity toward a living non-player target, and kicks everything in range
 * once it gets close. It then sends the state to tracking clients. `start` grants three charges;
 * each strike that hits spends one and each kill adds one, and the combo ends at zero charges,
 * when no target is found, or outside a server level. On clients, `applySync` copies the server
 * values, turns a smoothed yaw and keeps the animation clock from running backwards. Only
 * activity, ticks, level and charges are persisted.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.ComboKickKillTrigger;
import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.network.combokick.ComboKickSyncPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class ComboKickAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.slide";

    /**
     * A target not reached within this many chase ticks is dropped, and a new one is picked on the
     * next tick.
     */
    private static final int MAX_CHASE_TICKS = 40;
    private static final double FLY_SPEED = 0.7;
    private static final float TURN_SPEED = 22f;
    private static final float TURN_SMOOTH_PER_TICK = 0.5f;
    private static final double ATTACK_RANGE = 2.5;
    private static final float BASE_DAMAGE = 3f;
    /**
     * A cosine of 0 means a target is "in front" when its horizontal direction is within 90
     * degrees of the horizontal look direction.
     */
    private static final double FRONT_COS = 0.0;

    private int level = 0;
    private int remainingCombo = 0;
    private int killStreak = 0;
    /**
     * -1 means no target is cached.
     */
    private int chaseTargetId = -1;
    private int chaseTicks = 0;
    /**
     * The last movement step applied by `flyTick`; it is sent to clients in the sync payload.
     */
    private double flightStepX = 0.0;
    private double flightStepY = 0.0;
    private double flightStepZ = 0.0;
    /**
     * The client yaw fields are written only through `updateClientYaw`, `seedClientYaw` and
     * `applySync`, never by the server tick.
     */
    private float clientYaw = 0f;
    private float clientYawPrev = 0f;

    @Override
    public String getAnimationName() { return ANIMATION_NAME; }

    @Override
    protected int getFallbackAnimationTicks() { return 40; }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0.0f;
        if (animStartGameTime < 0) animStartGameTime = currentGameTime;
        float elapsedTicks = (currentGameTime - animStartGameTime) + partialTick;
        // Taking the larger of local elapsed time and server-synced ticks stops the client clock
        // from lagging the server. Multiplying by 0.05 converts ticks to seconds, so 30 ticks
        // gives 1.5.
        float effectiveTicks = Math.max(elapsedTicks, syncedAnimationTicks + partialTick);
        return effectiveTicks * 0.05f;
    }

    public void start(int level) {
        this.isActive = true;
        this.level = level;
        this.remainingCombo = 3;
        this.killStreak = 0;
        this.chaseTargetId = -1;
        this.chaseTicks = 0;
        this.flightStepX = 0.0;
        this.flightStepY = 0.0;
        this.flightStepZ = 0.0;
        resetAnimationState();
    }

    @Override
    public void start() { start(1); }

    @Override
    public void cancel() {
        this.isActive = false;
        this.level = 0;
        this.remainingCombo = 0;
        this.killStreak = 0;
        this.chaseTargetId = -1;
        this.chaseTicks = 0;
        this.flightStepX = 0.0;
        this.flightStepY = 0.0;
        this.flightStepZ = 0.0;
        resetAnimationState();
    }

    @Override
    public void serverTick(LivingEntity entity) {
        if (!isActive) return;
        tick();
        // `isActive` is checked again so that `flyTick` runs only if the state is still active
        // after `tick()`.
        if (isActive) flyTick(entity);
        if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new ComboKickSyncPayload(
                            entity.getId(), isActive(), level, remainingCombo,
                            getAnimationTicks(), flightStepX, flightStepY, flightStepZ));
            clearSyncFlag();
        }
    }

    @Override
    protected void onPostTick() { /* 无额外逻辑 */ }

    private void flyTick(LivingEntity self) {
        // Outside a server level, targets cannot be looked up, so the combo ends at once.
        if (!(self.level() instanceof ServerLevel serverLevel)) { endCombo(self); return; }

        LivingEntity target = resolveTarget(serverLevel, self);
        if (target == null) { endCombo(self); return; }

        // The aim point is the target's vertical centre, measured from the entity's feet position.
        Vec3 to = target.position().add(0, target.getBbHeight() * 0.5f, 0).subtract(self.position());

        // 朝目标中心飞行，下落速度限制在 -0.15 以内
        Vec3 dir = (to.lengthSqr() < 1.0e-6) ? new Vec3(0, 0, 0.001).normalize() : to.normalize();
        // Only the downward speed is clamped. For example, `dir.y` of -0.6 gives -0.42, which
        // becomes -0.15, while upward motion keeps the full 0.7 scale.
        Vec3 step = new Vec3(dir.x * FLY_SPEED, Math.max(dir.y * FLY_SPEED, -0.15), dir.z * FLY_SPEED);

        self.move(MoverType.SELF, step);

        // A near-vertical direction has no usable heading, so body rotation is left unchanged.
        // `atan2(-x, z)` yields the yaw convention used for entity rotation.
        if (dir.x * dir.x + dir.z * dir.z > 1.0e-6) {
            float targetYaw = (float) Math.toDegrees(Math.atan2(-dir.x, dir.z));
            float yaw = smoothTurn(self.yBodyRot, targetYaw, TURN_SPEED);
            self.yBodyRot = yaw;
        }

        this.flightStepX = step.x;
        this.flightStepY = step.y;
        this.flightStepZ = step.z;

        chaseTicks++;
        // The distance check compares entity positions against 2.5 blocks. On a strike the method
        // returns before setting `needsSync`, so a sync after a strike happens only if `endCombo`
        // set the flag.
        if (self.distanceToSqr(target) <= ATTACK_RANGE * ATTACK_RANGE) {
            strike(self, serverLevel);
            return;
        }
        if (chaseTicks >= MAX_CHASE_TICKS) { chaseTargetId = -1; chaseTicks = 0; }
        needsSync = true;
    }

    private LivingEntity resolveTarget(ServerLevel serverLevel, LivingEntity self) {
        if (chaseTargetId != -1) {
            Entity e = serverLevel.getEntity(chaseTargetId);
            // The cached target is kept only while it is still alive, living, not the entity
            // itself and not a player; otherwise the cache is cleared and a new search runs.
            if (e instanceof LivingEntity living && living.isAlive() && living != self && !(e instanceof Player)) return living;
            chaseTargetId = -1;
        }
        LivingEntity next = findRandomTarget(serverLevel, self, requireFrontTarget());
        if (next != null) chaseTargetId = next.getId();
        return next;
    }

    /**
     * With the default three charges, the first kick needs a target in front. After one hit drops
     * the count to 2, any direction is allowed, until kills raise the count back to 3 or more.
     */
    private boolean requireFrontTarget() { return remainingCombo >= 3; }

    private void strike(LivingEntity self, ServerLevel serverLevel) {
        // The strike hits every living non-player inside this box, not only the chased target.
        AABB box = self.getBoundingBox().inflate(ATTACK_RANGE);
        boolean hit = false;

        for (Entity e : serverLevel.getEntities(self, box, e ->
                e instanceof LivingEntity living1 && living1.isAlive() && living1 != self && !(e instanceof Player))) {
            LivingEntity creature = (LivingEntity) e;
            Player player = self instanceof Player p ? p : null;
            // Damage scales linearly with level: level 2 deals 6.
            float damage = BASE_DAMAGE * level;

            if (player != null) creature.hurtServer(serverLevel, serverLevel.damageSources().playerAttack(player), damage);
            else creature.hurtServer(serverLevel, serverLevel.damageSources().generic(), damage);

            hit = true;

            // A kill is detected right after the hit, and each kill both refunds a charge and
            // advances the streak passed to the advancement trigger.
            if (creature.isDeadOrDying()) {
                // 每次击杀都额外获得一段连击
                remainingCombo++;
                killStreak++;
                if (player instanceof ServerPlayer sp) {
                    ((ComboKickKillTrigger) ZenraLixFansIdeaTriggers.COMBO_KICK_KILL.get()).trigger(sp, killStreak);
                }
            }
        }

        // One charge is spent per strike, however many entities were hit. For example, starting at
        // 3, a strike that kills two mobs gives 3 + 2 - 1 = 4.
        if (hit) {
            remainingCombo--;
            if (remainingCombo <= 0) { endCombo(self); return; }
        }
        // The target is always cleared after a strike that does not end the combo, so the next
        // tick searches again.
        chaseTargetId = -1; chaseTicks = 0;
    }

    private void endCombo(LivingEntity self) {
        // Unlike `cancel`, this sets `needsSync` so clients learn the combo ended, and it runs the
        // end-of-animation hooks.
        this.isActive = false; this.animationTicks = 0; this.level = 0;
        this.remainingCombo = 0; this.killStreak = 0; this.chaseTargetId = -1; this.chaseTicks = 0;
        this.flightStepX = 0.0; this.flightStepY = 0.0; this.flightStepZ = 0.0;
        this.needsSync = true;
        onAnimationEnd(); resetParticleTracking(); resetClientTime();
    }

    private LivingEntity findRandomTarget(ServerLevel serverLevel, LivingEntity self, boolean requireFront) {
        // The search radius grows with level: level 1 searches 25 blocks in each direction.
        double range = 20 + (level * 5);
        AABB box = self.getBoundingBox().inflate(range, range, range);
        Vec3 center = self.position();
        Vec3 look = self.getLookAngle();
        Vec3 lookH = new Vec3(look.x, 0, look.z);
        double lookHLen = lookH.length();
        List<LivingEntity> candidates = new ArrayList<>();

        for (Entity e : serverLevel.getEntities(self, box, e -> e instanceof LivingEntity living1 && living1.isAlive() && living1 != self)) {
            if (e instanceof Player) continue;
            LivingEntity living = (LivingEntity) e;
            if (requireFront) {
                Vec3 to = living.position().subtract(center);
                if (to.lengthSqr() < 1.0e-6) continue;
                Vec3 toH = new Vec3(to.x, 0, to.z).normalize();
                // If the look vector has no horizontal component, the dot product falls back to 0.
                // That passes the `FRONT_COS` test, so every candidate counts as in front.
                double horizDot = lookHLen > 0 ? toH.dot(lookH.normalize()) : 0.0;
                if (horizDot < FRONT_COS) continue;
            }
            candidates.add(living);
        }
        if (candidates.isEmpty()) return null;
        // Each candidate is equally likely to be chosen; returning null here makes `flyTick` end
        // the combo.
        return candidates.get(self.getRandom().nextInt(candidates.size()));
    }

    private static float smoothTurn(float current, float target, float maxDegrees) {
        // Java's `%` keeps the sign, so the result is wrapped into [-180, 180]. For example,
        // current 170 and target -170 give -340, which wraps to 20; that is within 22, so -170 is
        // returned.
        float diff = (target - current) % 360f;
        if (diff > 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
        if (Math.abs(diff) <= maxDegrees) return target;
        // When the gap exceeds the limit, the result steps 22 degrees toward the target and is not
        // normalized, so it may leave [-180, 180].
        return current + Math.copySign(maxDegrees, diff);
    }

    public Vec3 getFlightStep() { return new Vec3(flightStepX, flightStepY, flightStepZ); }
    public boolean hasTargetInFront(LivingEntity self) {
        // On a non-server level this always reports false.
        if (self.level() instanceof ServerLevel serverLevel) return findRandomTarget(serverLevel, self, true) != null;
        return false;
    }
    public void updateClientYaw(double dirX, double dirZ) {
        if (dirX * dirX + dirZ * dirZ < 1.0e-6) return;
        float target = (float) Math.toDegrees(Math.atan2(-dirX, dirZ));
        float yaw = smoothTurn(clientYaw, target, TURN_SPEED);
        clientYawPrev = clientYaw;
        // `clientYaw` moves halfway toward the limited turn on each call, and the previous value
        // is saved for `getRenderYaw` interpolation.
        clientYaw = clientYaw + (yaw - clientYaw) * TURN_SMOOTH_PER_TICK;
    }
    public float getClientYaw() { return clientYaw; }
    public float getClientYawPrev() { return clientYawPrev; }
    public float getRenderYaw(float partialTick) { return clientYawPrev + (clientYaw - clientYawPrev) * partialTick; }
    public void seedClientYaw(float yaw) { this.clientYawPrev = yaw; this.clientYaw = yaw; }

    @Override
    public void serialize(ValueOutput output) {
        // The chase target, kill streak and flight step are not written, so none of them survive a
        // save.
        output.putBoolean("isActive", isActive);
        output.putInt("animationTicks", animationTicks);
        output.putInt("level", level);
        output.putInt("remainingCombo", remainingCombo);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.isActive = input.getBooleanOr("isActive", false);
        // A missing key reads as 0.
        this.animationTicks = input.getInt("animationTicks").isPresent() ? input.getInt("animationTicks").get() : 0;
        this.level = input.getInt("level").isPresent() ? input.getInt("level").get() : 0;
        this.remainingCombo = input.getInt("remainingCombo").isPresent() ? input.getInt("remainingCombo").get() : 0;
        // Client-side timing and particle tracking restart, because elapsed time from before
        // loading does not apply.
        resetClientTime(); syncedAnimationTicks = 0; resetParticleTracking();
    }

    public void applySync(boolean active, int level, int remainingCombo, int animationTicks, double dirX, double dirY, double dirZ) {
        // The old state is captured before it is overwritten, to detect the inactive-to-active
        // edge.
        boolean wasInactive = !isActive;
        isActive = active; this.level = level; this.remainingCombo = remainingCombo;
        this.flightStepX = dirX; this.flightStepY = dirY; this.flightStepZ = dirZ;
        updateClientYaw(dirX, dirZ);
        // While already active, synced ticks only ever increase, so a stale lower value cannot
        // rewind the animation.
        if (animationTicks > syncedAnimationTicks) syncedAnimationTicks = animationTicks;
        // On activation, the synced ticks are taken as-is, even if lower than before, because they
        // begin a new run.
        if (active && wasInactive) {
            resetClientTime();
            resetParticleTracking();
            syncedAnimationTicks = animationTicks;
        }
        // Deactivation clears the timing and flight step, so nothing carries over into the next
        // start.
        if (!active) {
            resetClientTime();
            syncedAnimationTicks = 0;
            resetParticleTracking();
            flightStepX = 0.0; flightStepY = 0.0; flightStepZ = 0.0;
        }
    }
}
