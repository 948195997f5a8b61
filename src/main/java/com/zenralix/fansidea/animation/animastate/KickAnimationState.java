/*
 * Holds one entity's charged-kick animation state, which the server advances and clients mirror.
 * The server calls serverTick each tick; it runs the inherited tick() and sends a KickSyncPayload
 * to tracking players and the entity itself. The client feeds those packets to applySync and reads
 * getAnimationTime for playback. The "charge" and "kick" timeline events raise the charge level
 * and set the kick flag until release() fixes both. The state is saved and restored through
 * serialize/deserialize.
 */
package com.zenralix.fansidea.animation.animastate;

import com.google.gson.JsonObject;
import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.TimelineEvent;
import com.zenralix.fansidea.network.kick.KickSyncPayload;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class KickAnimationState extends AbstractAnimationState implements ValueIOSerializable {
    public static final String ANIMATION_NAME = "animation.default_player.kick";

    /**
     * Playback time is capped at 1.5 seconds, which is 30 ticks at 0.05 s per tick, the same count
     * getFallbackAnimationTicks returns.
     */
    private static final float ANIMATION_LENGTH = 1.5f;

    private static final int KICK_EVENT_TICK = 28;

    public static final int MAX_CHARGE_LEVEL = 5;

    private int chargeLevel = 0;
    private boolean kickTriggered = false;
    private boolean released = false;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    @Override
    protected int getFallbackAnimationTicks() {
        return 30;
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public boolean isKickTriggered() {
        return kickTriggered;
    }

    public void clearKickTriggered() {
        this.kickTriggered = false;
    }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        // An inactive animation always reports time 0.
        if (!isActive) return 0f;

        // While animStartGameTime is negative, the first call records the current game time as the
        // local start.
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }

        float elapsedTicks = (currentGameTime - animStartGameTime) + partialTick;
        // The local clock is never allowed to run behind the server's tick count. With start 100,
        // now 110 and partial 0.5, elapsed is 10.5; if syncedAnimationTicks is 28, effective
        // becomes 28.5.
        float effectiveTicks = Math.max(elapsedTicks, syncedAnimationTicks + partialTick);

        // Ticks become seconds at 20 per second. The 28.5 ticks above give 1.425 s, while 40 ticks
        // would give 2.0 s and be clamped to 1.5.
        float time = effectiveTicks * 0.05f;
        return Math.min(time, ANIMATION_LENGTH);
    }

    @TimelineEvent("charge")
    private void onCharge(JsonObject params) {
        // After release the charge level is frozen, so later timeline events cannot overwrite the
        // value release() set.
        if (released) return;
        this.chargeLevel = params.get("level").getAsInt();
        this.needsSync = true;
    }

    @TimelineEvent("kick")
    private void onKick() {
        if (released) return;
        this.kickTriggered = true;
        this.needsSync = true;
    }

    @Override
    public void start() {
        this.isActive = true;
        this.chargeLevel = 0;
        this.kickTriggered = false;
        this.released = false;
        resetAnimationState();
    }

    public void release() {
        // Release takes effect at most once per activation and does nothing while inactive.
        if (!isActive || released) return;
        released = true;

        // A release before any charge event still kicks, with charge level 1.
        if (chargeLevel == 0) {
            chargeLevel = 1;
        }

        // The tick counter jumps straight to 28, skipping the rest of the charge-up.
        animationTicks = 28;

        kickTriggered = true;
        needsSync = true;
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.chargeLevel = 0;
        this.kickTriggered = false;
        this.released = false;
        resetAnimationState();
    }

    @Override
    public void serverTick(LivingEntity entity) {
        if (!isActive) return;

        tick();

        // 服务端播完动画时
        if (!isActive) {
            // When tick() has just ended the animation, a final packet with active=false is sent
            // whether or not needsSync is set.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new KickSyncPayload(entity.getId(), getChargeLevel(), false, isKickTriggered(), getAnimationTicks()));
        } else if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new KickSyncPayload(entity.getId(), getChargeLevel(), true, isKickTriggered(), getAnimationTicks()));
            clearSyncFlag();
        }
    }

    public Vec3 getFootWorldPos(LivingEntity entity) {
        // Body yaw is converted from degrees to radians. At yaw 0 the point is 0.15 blocks along
        // +Z and 0.25 blocks up from the entity's feet.
        float bodyYaw = entity.yBodyRot * ((float) Math.PI / 180F);
        double footX = entity.getX() - Math.sin(bodyYaw) * 0.15;
        double footY = entity.getY() + 0.25;
        double footZ = entity.getZ() + Math.cos(bodyYaw) * 0.15;
        return new Vec3(footX, footY, footZ);
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putInt("animationTicks", animationTicks);
        output.putInt("chargeLevel", chargeLevel);
        output.putBoolean("isActive", isActive);
        output.putBoolean("kickTriggered", kickTriggered);
    }

    @Override
    public void deserialize(ValueInput input) {
        // A missing key falls back to 0 or false.
        this.animationTicks = input.getInt("animationTicks").isPresent()
                ? input.getInt("animationTicks").get() : 0;
        this.chargeLevel = input.getInt("chargeLevel").isPresent()
                ? input.getInt("chargeLevel").get() : 0;
        this.isActive = input.getBooleanOr("isActive", false);
        this.kickTriggered = input.getBooleanOr("kickTriggered", false);
        // Client-side timing, synced ticks and particle tracking start over, so playback
        // recomputes from the restored ticks.
        resetClientTime();
        syncedAnimationTicks = 0;
        resetParticleTracking();
    }

    public void applySync(int chargeLevel, boolean active, boolean kickTriggered, int animationTicks) {
        boolean wasInactive = !this.isActive;

        this.chargeLevel = chargeLevel;
        this.isActive = active;
        this.kickTriggered = kickTriggered;
        // While active, syncedAnimationTicks only grows, so a late packet with 15 ticks after one
        // with 20 leaves it at 20.
        if (animationTicks > this.syncedAnimationTicks) {
            this.syncedAnimationTicks = animationTicks;
        }

        // On a fresh start the value is set exactly, even if it is lower than the previous one.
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
