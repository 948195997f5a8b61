/*
 * A boat that capsizes on the server when any player riding it has every main-inventory slot
 * filled. Capsizing sets a synced flag, fires an advancement trigger for each riding player,
 * ejects all passengers, drops every riding player's items and plays splash effects. While the
 * flag is set, the boat refuses passengers, sets dismounting players down in water under the hull
 * when there is room, and is destroyed with the upside-down boat item; any interaction on the
 * server clears the flag again. Clients step a progress counter toward the flag, which
 * getTurnAngle turns into a 0–180 degree render angle, and the flag is saved under its own tag.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class TurnedBoatEntity extends Boat {
    /**
     * Length of the flip animation: client progress moves one unit per tick, so a full flip or
     * restore takes 10 ticks, and getTurnAngle divides by this value to get a 0..1 fraction.
     */
    public static final int TURN_ANIMATION_TICKS = 10;

    private static final String TAG_TURNED = "Turned";
    /**
     * Synced so the client animation reads the state that the server sets in tryTurnOver and
     * interact.
     */
    private static final EntityDataAccessor<Boolean> DATA_TURNED =
            SynchedEntityData.defineId(TurnedBoatEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Client-side animation state, kept between 0 and TURN_ANIMATION_TICKS; turnProgressO holds
     * the previous tick's value for interpolation, and the flag below makes the first client tick
     * snap instead of animate.
     */
    private float turnProgress;
    private float turnProgressO;
    private boolean clientTurnProgressInitialized;

    public TurnedBoatEntity(EntityType<? extends Boat> entityType, Level level) {
        super(entityType, level, () -> (Item) ZenraLixFansIdeaItems.TURNED_BOAT.get());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(DATA_TURNED, false);
    }

    @Override
    public void tick() {
        super.tick();

        // Clients only animate, and the server checks for capsizing only while the boat is
        // upright, so a turned boat is never re-checked.
        if (level().isClientSide()) {
            tickClientTurnAnimation();
        } else if (!isTurned()) {
            tryTurnOver();
        }
    }

    private void tickClientTurnAnimation() {
        float targetProgress = isTurned() ? TURN_ANIMATION_TICKS : 0.0F;
        // The first tick snaps to the target, so a boat that is already turned when it appears on
        // the client shows flipped without playing the flip.
        if (!clientTurnProgressInitialized) {
            turnProgress = targetProgress;
            turnProgressO = targetProgress;
            clientTurnProgressInitialized = true;
            return;
        }

        // The old value is saved before stepping so that frames can be blended between the two
        // ticks; each step moves one unit and is clamped at the target, for example 9 → 10 and
        // then it stays at 10.
        turnProgressO = turnProgress;
        if (turnProgress < targetProgress) {
            turnProgress = Math.min(turnProgress + 1.0F, targetProgress);
        } else if (turnProgress > targetProgress) {
            turnProgress = Math.max(turnProgress - 1.0F, targetProgress);
        }
    }

    private void tryTurnOver() {
        // Only server players count for the capsize check and the trigger; other passengers are
        // still thrown off by ejectPassengers.
        List<ServerPlayer> playerPassengers = getPassengers().stream()
                .filter(ServerPlayer.class::isInstance)
                .map(ServerPlayer.class::cast)
                .toList();

        // One player with a full inventory is enough; with no player passengers noneMatch is true
        // and nothing happens.
        if (playerPassengers.stream().noneMatch(TurnedBoatEntity::hasFullMainInventory)) {
            return;
        }

        // The flag is set before ejection so that getDismountLocationForPassenger already chooses
        // the underwater spot and canAddPassenger blocks re-boarding.
        setTurned(true);
        playerPassengers.forEach(player -> ZenraLixFansIdeaTriggers.TURNED_BOAT_FLIP.get().trigger(player));

        ejectPassengers();
        // Every riding player drops every item, not only the one whose inventory was full.
        playerPassengers.forEach(player -> player.getInventory().dropAll());

        playTurnOverEffects();
    }

    /**
     * True only when no slot in the non-equipment part of the inventory is empty.
     */
    private static boolean hasFullMainInventory(Player player) {
        return player.getInventory().getNonEquipmentItems().stream().allMatch(stack -> !stack.isEmpty());
    }

    private void playTurnOverEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 center = position().add(0.0D, 0.2D, 0.0D);
        // A null player sends the sound to everyone nearby, including the riders who were just
        // ejected.
        serverLevel.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_SPLASH, SoundSource.NEUTRAL, 1.0F, 0.8F);
        serverLevel.sendParticles(ParticleTypes.SPLASH, center.x, center.y, center.z, 24, 0.8D, 0.2D, 0.8D, 0.12D);
        serverLevel.sendParticles(ParticleTypes.BUBBLE, center.x, center.y, center.z, 12, 0.65D, 0.15D, 0.65D, 0.08D);
    }

    private void playRestoreEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 center = position().add(0.0D, 0.2D, 0.0D);
        serverLevel.playSound(null, center.x, center.y, center.z, SoundEvents.BOAT_PADDLE_WATER, SoundSource.NEUTRAL, 0.8F, 1.15F);
        serverLevel.sendParticles(ParticleTypes.SPLASH, center.x, center.y, center.z, 10, 0.6D, 0.1D, 0.6D, 0.06D);
    }

    @Override
    protected void destroy(ServerLevel level, DamageSource source) {
        if (isTurned()) {
            // A turned boat is destroyed with the upside-down boat item instead of the default
            // destroy path.
            this.destroy(level, ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get());
        } else {
            super.destroy(level, source);
        }
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Boarding is blocked until interact rights the boat.
        return !isTurned() && super.canAddPassenger(passenger);
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // Only players get the underwater spot; other entities, or a case with no valid spot, use
        // the base dismount rule.
        if (isTurned() && passenger instanceof Player) {
            Vec3 underwaterTarget = findUnderwaterDismountLocation(passenger);
            if (underwaterTarget != null) {
                return underwaterTarget;
            }
        }

        return super.getDismountLocationForPassenger(passenger);
    }

    /**
     * Tries three depths below the boat: the passenger's full height, then 1.0, then 0.5. For a
     * 1.8-tall player these are y−1.8, y−1.0 and y−0.5, and the first spot that passes is used.
     */
    private Vec3 findUnderwaterDismountLocation(LivingEntity passenger) {
        Vec3 target = tryUnderwaterDismountLocation(passenger, passenger.getBbHeight());
        if (target == null) {
            target = tryUnderwaterDismountLocation(passenger, 1.0D);
        }
        if (target == null) {
            target = tryUnderwaterDismountLocation(passenger, 0.5D);
        }
        return target;
    }

    private Vec3 tryUnderwaterDismountLocation(LivingEntity passenger, double depth) {
        Vec3 target = new Vec3(getX(), getY() - depth, getZ());
        // The target is the passenger's feet position: the block containing it must be water, and
        // the passenger's current box, shifted to that spot, must not hit any block.
        if (!level().isWaterAt(BlockPos.containing(target))) {
            return null;
        }

        return level().noBlockCollision(
                passenger,
                passenger.getBoundingBox().move(target.subtract(passenger.position()))
        ) ? target : null;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        if (!isTurned()) {
            return super.interact(player, hand, location);
        }

        // The client only reports success; the server clears the flag, so any player using any
        // hand rights the boat.
        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        setTurned(false);
        playRestoreEffects();
        return InteractionResult.SUCCESS_SERVER;
    }

    public boolean isTurned() {
        return entityData.get(DATA_TURNED);
    }

    public void setTurned(boolean turned) {
        entityData.set(DATA_TURNED, turned);
    }

    public float getTurnAngle(float partialTick) {
        // Example: turnProgressO 4, turnProgress 5 and partialTick 0.5 give 4.5/10 = 0.45;
        // smoothstep gives 0.45²·(3−0.9) ≈ 0.425, which is about 76.5 degrees.
        float progress = Mth.clamp(Mth.lerp(partialTick, turnProgressO, turnProgress) / (float)TURN_ANIMATION_TICKS, 0.0F, 1.0F);
        return (float)(Mth.smoothstep(progress) * 180.0D);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean(TAG_TURNED, isTurned());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing tag leaves the boat upright.
        setTurned(input.getBooleanOr(TAG_TURNED, false));
    }
}
