/*
 * Holds one entity's spin animation, which runs until stopped or until a long tick limit is
 * reached. start and cancel toggle isActive and reset the inherited timing. The inherited tick()
 * advances animationTicks, and onPostTick ends the spin at the limit and flags a sync. serverTick
 * broadcasts SpinSyncPayload whenever that flag is set, and clients apply it through applySync.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.network.spin.SpinSyncPayload;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class SpinAnimationState extends AbstractAnimationState implements ValueIOSerializable {
    public static final String ANIMATION_NAME = "animation.default_player.spin";
    /**
     * 1200 ticks is 60 seconds at 20 ticks per second.
     */
    private static final int MAX_TICKS = 1200;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    @Override
    public void start() {
        this.isActive = true;
        resetAnimationState();
    }

    @Override
    public void cancel() {
        this.isActive = false;
        resetAnimationState();
    }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) return 0f;
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }
        // Client playback counts from the first frame it is queried; syncedAnimationTicks does not
        // enter into it.
        float elapsedTicks = (currentGameTime - animStartGameTime) + partialTick;
        return elapsedTicks * 0.05f;
    }

    @Override
    protected void onPostTick() {
        // Hitting the limit stops the spin, and needsSync makes this same serverTick send
        // active=false.
        if (animationTicks >= MAX_TICKS) {
            isActive = false;
            animationTicks = 0;
            needsSync = true;
            onAnimationEnd();
            resetParticleTracking();
            resetClientTime();
        }
    }

    @Override
    public void serverTick(LivingEntity entity) {
        // Unlike the other states, this method has no isActive guard of its own before tick().
        tick();
        if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new SpinSyncPayload(entity.getId(), isActive(), getAnimationTicks()));
            clearSyncFlag();
        }
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("isActive", isActive);
        output.putInt("animationTicks", animationTicks);
    }

    @Override
    public void deserialize(ValueInput input) {
        // A missing key falls back to false or 0. Synced ticks and client timing restart.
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
        // While active, syncedAnimationTicks only grows. A fresh start sets it exactly, and a stop
        // zeroes it along with client timing.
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
