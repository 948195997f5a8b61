/*
 * A two-seat boat that works as an underwater vehicle. On the client, while the local player
 * steers it in water, tick clears its velocity before the base boat tick and then drives it from
 * the rider's look direction, movement keys and jump; gravity is off in that state. On each server
 * tick it refreshes a short, hidden water-breathing effect on living passengers. It also turns any
 * growth in each riding player's boat-distance stat into its own stat and advancement trigger,
 * keeping the last reading for each player. Seats hang 1.2 blocks below the hull, and the paddle
 * animation follows the key flags from setInput.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class UpsideDownBoatEntity extends Boat {
    /**
     * Scales the rider's input vector, so a full forward input with a level look moves 1.15 blocks
     * per tick.
     */
    public static final double MOVEMENT_SPEED = 1.15D;
    /**
     * A negative offset puts riders below the hull.
     */
    private static final double PASSENGER_Y_OFFSET = -1.2D;
    /**
     * The effect lasts 10 ticks and is renewed once 5 or fewer remain, so riders never run out
     * while aboard.
     */
    private static final int WATER_BREATHING_DURATION_TICKS = 10;
    private static final float YAW_LERP_FACTOR = 0.08F;
    private static final float REVERSE_SPEED_MULTIPLIER = 0.5F;
    private static final float JUMP_ASCENT_INPUT = 0.5F;

    private boolean inputLeft;
    private boolean inputRight;
    private boolean inputForward;
    private boolean inputBackward;
    /**
     * Server-only record of each riding player's last boat-distance reading, pruned every tick.
     */
    private final Map<UUID, Integer> lastBoatDistanceByPassenger = new HashMap<>();

    public UpsideDownBoatEntity(EntityType<? extends Boat> entityType, Level level) {
        super(entityType, level, () -> (Item) ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get());
    }

    @Override
    public boolean isFlyingVehicle() {
        return true;
    }

    @Override
    public void tick() {
        if (this.isUnderWater()) {
            this.outOfControlTicks = 0.0F;
        }

        // Velocity is cleared before the base tick so base boat motion does not carry over; the
        // condition is checked again after super.tick, because that tick can change whether the
        // boat is in water.
        boolean locallyControlledInWater = this.isLocallyControlledInWater();
        if (locallyControlledInWater) {
            this.setDeltaMovement(Vec3.ZERO);
        }

        super.tick();

        if (this.level().isClientSide()) {
            if (this.isLocallyControlledInWater()) {
                this.controlRiddenMovement();
            }
        } else {
            this.applyPassengerWaterBreathing();
            this.trackPassengerDistance();
        }
    }

    @Override
    protected double getDefaultGravity() {
        // Without gravity in water, the boat stays at the height the rider steers it to.
        return this.hasPlayerController() && this.isInWater() ? 0.0D : super.getDefaultGravity();
    }

    public void setInput(boolean left, boolean right, boolean up, boolean down) {
        this.inputLeft = left;
        this.inputRight = right;
        this.inputForward = up;
        this.inputBackward = down;
        this.updatePaddleState();
    }

    protected void controlBoat() {
        this.updatePaddleState();
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Only the passenger count, up to 2, and space for the passenger are checked here.
        return this.getPassengers().size() < this.getMaxPassengers() && this.hasEnoughSpaceFor(passenger);
    }

    @Override
    protected int getMaxPassengers() {
        return 2;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        double forwardOffset = 0.0D;
        // A single rider sits centred; with two riders, the first sits 0.2 forward and the second
        // 0.6 back, rotated by the boat's yaw.
        if (this.getPassengers().size() > 1) {
            forwardOffset = this.getPassengers().indexOf(passenger) == 0 ? 0.2D : -0.6D;
        }
        return new Vec3(0.0D, PASSENGER_Y_OFFSET, forwardOffset).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
    }

    protected @Nullable AABB modifyPassengerFluidInteractionBox(AABB passengerBox) {
        return passengerBox;
    }

    private boolean hasPlayerController() {
        return this.getControllingPassenger() instanceof Player;
    }

    private boolean isLocallyControlledInWater() {
        return this.level().isClientSide() && this.isLocalInstanceAuthoritative() && this.hasPlayerController() && this.isInWater();
    }

    private void controlRiddenMovement() {
        LivingEntity controller = this.getControllingPassenger();
        if (controller == null) {
            return;
        }

        float strafe = -controller.xxa;
        float forward = 0.0F;
        float vertical = 0.0F;

        if (controller.zza != 0.0F) {
            // Pitch splits the motion into forward and vertical parts. Looking 30 degrees up
            // (pitch −30) gives forward 0.866 and vertical 0.5; moving backward scales both by
            // −0.5, and jumping adds 0.5 upward.
            float direction = controller.zza > 0.0F ? 1.0F : -REVERSE_SPEED_MULTIPLIER;
            forward = Mth.cos(controller.getXRot() * Mth.DEG_TO_RAD) * direction;
            vertical = -Mth.sin(controller.getXRot() * Mth.DEG_TO_RAD) * direction;
        }
        if (controller.isJumping()) {
            vertical += JUMP_ASCENT_INPUT;
        }

        float yaw = controller.getYRot() * Mth.DEG_TO_RAD;
        double sinYaw = Mth.sin(yaw);
        double cosYaw = Mth.cos(yaw);
        // The input is rotated by the rider's yaw; at yaw 0, forward maps to +z and strafe to −x,
        // before scaling by MOVEMENT_SPEED.
        Vec3 velocity = new Vec3(forward * -sinYaw - strafe * cosYaw, vertical, forward * cosYaw - strafe * sinYaw)
                .scale(MOVEMENT_SPEED);
        this.setDeltaMovement(velocity);
        // The boat moves at once with the computed velocity, and the velocity is marked for
        // syncing.
        this.move(MoverType.SELF, velocity);
        this.syncVelocity = true;

        // wrapDegrees picks the short way round. With the rider at 350 and the boat at 10, the
        // difference is −20, so the boat turns 1.6 degrees to 8.4.
        float yawDifference = Mth.wrapDegrees(controller.getYRot() - this.getYRot());
        this.setYRot(this.getYRot() + yawDifference * YAW_LERP_FACTOR);
    }

    private void updatePaddleState() {
        if (!this.isLocallyControlledInWater()) {
            this.setPaddleState(false, false);
            return;
        }

        boolean movingForwardOrBackward = this.inputForward || this.inputBackward;
        // Jumping counts as movement, so both paddles animate while the boat rises.
        boolean movingVertically = this.getControllingPassenger() instanceof LivingEntity controller && controller.isJumping();
        this.setPaddleState(
                this.inputRight && !this.inputLeft || movingForwardOrBackward || movingVertically,
                this.inputLeft && !this.inputRight || movingForwardOrBackward || movingVertically
        );
    }

    private void applyPassengerWaterBreathing() {
        for (Entity passenger : this.getPassengers()) {
            if (passenger instanceof LivingEntity livingEntity && livingEntity.isAlive()) {
                MobEffectInstance currentEffect = livingEntity.getEffect(MobEffects.WATER_BREATHING);
                // The effect is ambient with no particles but shows its icon, and it is renewed
                // when missing or within 5 ticks of ending.
                if (currentEffect == null || currentEffect.endsWithin(5)) {
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, WATER_BREATHING_DURATION_TICKS, 0, true, false, true));
                }
            }
        }
    }

    private void trackPassengerDistance() {
        Set<UUID> currentPassengerIds = new HashSet<>();
        for (Entity passenger : this.getPassengers()) {
            if (passenger instanceof ServerPlayer player) {
                UUID playerId = player.getUUID();
                currentPassengerIds.add(playerId);

                int currentBoatDistance = ZenraLixFansIdeaStats.getBoatDistance(player);
                Integer previousBoatDistance = this.lastBoatDistanceByPassenger.put(playerId, currentBoatDistance);
                // The first reading only sets a baseline, so distance from before boarding is not
                // counted; after that, a rise from 300 to 450 adds 150.
                if (previousBoatDistance != null && currentBoatDistance > previousBoatDistance) {
                    ZenraLixFansIdeaStats.incrementUpsideDownBoatDistance(player, currentBoatDistance - previousBoatDistance);
                    ZenraLixFansIdeaTriggers.UPSIDE_DOWN_BOAT_DISTANCE.get().trigger(player);
                }
            }
        }

        // Players who have left the boat are dropped, so boarding again starts a fresh baseline.
        this.lastBoatDistanceByPassenger.keySet().retainAll(currentPassengerIds);
    }
}
