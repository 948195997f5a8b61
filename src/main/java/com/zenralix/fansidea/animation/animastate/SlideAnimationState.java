/*
 * Holds one entity's slide: a timed move along a stored direction, followed by a short cooldown.
 * While the slide is active, the inherited tick() advances animationTicks and onPostTick ends the
 * slide at a length scaled by speedMultiplier. Ending the slide starts the cooldown and flags a
 * sync. The overridden tick() keeps counting the cooldown after the slide ends. serverTick runs
 * while either is pending and broadcasts only the active flag, from which applySync rebuilds the
 * same transitions on the client.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.network.slide.SlideSyncPayload;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class SlideAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.slide";
    /**
     * Counts down by one per tick and blocks nothing by itself; callers check isOnCooldown().
     */
    private int cooldownTicks = 0;
    private double slideDirX = 0, slideDirY = 0, slideDirZ = 0;
    private double speedMultiplier = 1.0;

    public static final int SLIDE_DURATION = 20;
    public static final int COOLDOWN_DURATION = 5;
    public static final double SLIDE_SPEED = 0.6;
    public static final double KNOCKBACK_SPEED = 2.0;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    public int getSlideTicks() {
        return animationTicks;
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public Vec3 getSlideDirection() {
        return new Vec3(slideDirX, slideDirY, slideDirZ);
    }

    public boolean isOnCooldown() {
        return cooldownTicks > 0;
    }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0f;
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }
        float elapsedTicks = (currentGameTime - animStartGameTime) + partialTick;
        return elapsedTicks * 0.05f;
    }



    @Override
    public void tick() {
        // super.tick() stops at once while inactive, so after the slide ends the cooldown counts
        // down here.
        if (!isActive) {
            if (cooldownTicks > 0) cooldownTicks--;
            return;
        }
        super.tick();
    }

    @Override
    protected void onPostTick() {
        // A slide started while cooldown remains keeps counting it down here.
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }

        // The end tick scales with the multiplier: 1.0 ends at 20 ticks and 1.5 at 30.
        if (isActive && animationTicks >= SLIDE_DURATION * getSpeedMultiplier()) {
            deactivate();
        }
    }

    @Override
    public void start() {
        this.isActive = true;
        // The no-argument start leaves a zero direction.
        this.slideDirX = 0;
        this.slideDirY = 0;
        this.slideDirZ = 0;
        resetAnimationState();
    }

    public void start(Vec3 direction) {
        this.isActive = true;
        this.slideDirX = direction.x;
        this.slideDirY = direction.y;
        this.slideDirZ = direction.z;
        resetAnimationState();
    }

    private void deactivate() {
        this.isActive = false;
        this.animationTicks = 0;
        // Ending normally sets a 5-tick cooldown and schedules a sync packet carrying
        // active=false.
        this.cooldownTicks = COOLDOWN_DURATION;
        this.needsSync = true;
        resetClientTime();
        resetParticleTracking();
    }

    @Override
    public void cancel() {
        // Cancelling ends the slide without starting a cooldown and keeps the stored direction.
        this.isActive = false;
        resetAnimationState();
    }

    @Override
    public void serverTick(LivingEntity entity) {
        // Ticking continues after the slide only until the cooldown reaches zero.
        if (!isActive && cooldownTicks <= 0) return;
        tick();
        if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, new SlideSyncPayload(entity.getId(), isActive()));
            clearSyncFlag();
        }
    }

    public Vec3 getSlideVelocity() {
        // The direction is normalized, then scaled by 0.6 × multiplier. (3, 0, 4) with multiplier
        // 1 gives (0.36, 0, 0.48).
        return new Vec3(slideDirX, slideDirY, slideDirZ)
                .normalize().scale(SLIDE_SPEED * speedMultiplier);
    }

    public void setSpeedMultiplier(double multiplier) {
        this.speedMultiplier = multiplier;
    }

    public double getSpeedMultiplier() {
        return speedMultiplier;
    }

    public float getProgress(float partialTick) {
        if (isActive) {
            // Progress uses the fixed 20-tick length and ignores speedMultiplier. At 10 ticks with
            // partial 0.5 it gives 0.525, and it never exceeds 1.
            return (float) Math.clamp((animationTicks + partialTick) / ((float) SLIDE_DURATION), 0.0F, 1.0F);
        }
        return 0f;
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("isActive", isActive);
        output.putInt("animationTicks", animationTicks);
        output.putInt("cooldownTicks", cooldownTicks);
        output.putDouble("slideDirX", slideDirX);
        output.putDouble("slideDirY", slideDirY);
        output.putDouble("slideDirZ", slideDirZ);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.isActive = input.getBooleanOr("isActive", false);
        // A missing key falls back to 0 or false. speedMultiplier is not stored.
        this.animationTicks = input.getInt("animationTicks").isPresent()
                ? input.getInt("animationTicks").get() : 0;
        this.cooldownTicks = input.getInt("cooldownTicks").isPresent()
                ? input.getInt("cooldownTicks").get() : 0;
        this.slideDirX = input.getDoubleOr("slideDirX", 0.0);
        this.slideDirY = input.getDoubleOr("slideDirY", 0.0);
        this.slideDirZ = input.getDoubleOr("slideDirZ", 0.0);
        resetClientTime();
        resetParticleTracking();
    }

    public void applySync(boolean active) {
        // A packet that repeats the current state changes nothing.
        if (active && !this.isActive) {
            this.isActive = true;
            this.animationTicks = 0;
            resetClientTime();
            resetParticleTracking();
        } else if (!active && this.isActive) {
            this.isActive = false;
            this.animationTicks = 0;
            // Mirrors deactivate(), so the client starts the same 5-tick cooldown when the server
            // reports the end.
            this.cooldownTicks = COOLDOWN_DURATION;
            resetClientTime();
            resetParticleTracking();
        }
    }
}
