/*
 * Holds one entity's roll animation, which lasts a fixed number of ticks in a horizontal
 * direction. start() picks a direction, either given or random. The inherited tick() advances
 * animationTicks, and onPostTick ends the roll and flags a sync. serverTick broadcasts
 * RollSyncPayload whenever that flag is set, and clients apply it through applySync.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.network.roll.RollSyncPayload;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class RollAnimationState extends AbstractAnimationState implements ValueIOSerializable {
    public static final String ANIMATION_NAME = "animation.default_player.roll";

    /**
     * The roll ends after 80 ticks, which is 4 seconds at 20 ticks per second.
     */
    private static final int MAX_TICKS = 80;

    private double rollDirX = 0, rollDirZ = 0;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    @Override
    public void start() {
        // Both components are drawn from [-0.5, 0.5) with y at 0, then scaled to unit length. For
        // example, (0.3, 0, -0.4) becomes (0.6, 0, -0.8).
        Vec3 randomDir = new Vec3(Math.random() - 0.5, 0, Math.random() - 0.5).normalize();
        start(randomDir);
    }

    public void start(Vec3 direction) {
        this.isActive = true;
        this.rollDirX = direction.x;
        this.rollDirZ = direction.z;
        resetAnimationState();
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.rollDirX = 0;
        this.rollDirZ = 0;
        resetAnimationState();
    }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0f;

        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }

        // Unlike the kick state, this time is neither clamped nor pulled forward by
        // syncedAnimationTicks.
        float elapsedTicks = (currentGameTime - animStartGameTime) + partialTick;
        return elapsedTicks * 0.05f;
    }

    @Override
    public void serverTick(LivingEntity entity) {
        if (!isActive) return;

        tick();

        if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new RollSyncPayload(entity.getId(), isActive(), getAnimationTicks()));
            clearSyncFlag();
        }
    }

    public Vec3 getRollDirection() {
        return new Vec3(rollDirX, 0, rollDirZ);
    }

    @Override
    protected void onPostTick() {
        // At 80 ticks the roll ends and the direction is cleared. needsSync makes the next
        // serverTick send active=false.
        if (animationTicks >= MAX_TICKS) {
            isActive = false;
            animationTicks = 0;
            rollDirX = 0;
            rollDirZ = 0;
            needsSync = true;
            onAnimationEnd();
            resetParticleTracking();
            resetClientTime();
        }
    }

    @Override
    public void serialize(ValueOutput output) {
        // The direction is not stored, so a restored roll reports a zero direction.
        output.putBoolean("isActive", isActive);
        output.putInt("animationTicks", animationTicks);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.isActive = input.getBooleanOr("isActive", false);
        this.animationTicks = input.getInt("animationTicks").isPresent()
                ? input.getInt("animationTicks").get() : 0;
        resetClientTime();
        syncedAnimationTicks = 0;
        resetParticleTracking();
    }

    public void applySync(boolean active, int animationTicks) {
        boolean wasInactive = !this.isActive;
        this.isActive = active;
        // While active, syncedAnimationTicks only grows. It is set exactly on a fresh start and
        // zeroed on stop.
        if (animationTicks > this.syncedAnimationTicks) {
            this.syncedAnimationTicks = animationTicks;
        }
        if (active && wasInactive) {
            resetClientTime();
            resetParticleTracking();
            this.syncedAnimationTicks = animationTicks;
        }
        if (!active) {
            resetClientTime();
            this.syncedAnimationTicks = 0;
            resetParticleTracking();
        }
    }
}
