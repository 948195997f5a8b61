/*
 * A rideable cart that carries at most two riders and is steered by the first one when that rider
 * is a living entity. Each tick, the side that owns the cart's movement runs controlCart. It
 * applies gravity, friction and the driver's thrust, caps the horizontal speed, moves the cart and
 * writes the synced moving and turn flags. When a client drives, the server instead derives those
 * flags from how far the cart moved since the previous tick, which it tracks in lastServerPos.
 * Both paths classify turning through computeTurnDirection, and the client turns the synced flags
 * into its three animation states.
 */
package com.zenralix.fansidea.entity.custom;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ShoppingCartEntity extends Entity {
    private static final int MAX_PASSENGERS = 2;
    /**
     * Subtracted from the vertical velocity each tick only while the cart is off the ground.
     */
    private static final double GRAVITY = 0.04D;
    /**
     * Every component of velocity is multiplied by this each tick before thrust is added, so a
     * coasting cart at 0.6 slows to 0.564 after one tick.
     */
    private static final double FRICTION = 0.94D;
    /** 前进/后退推力（每 tick 力加速度） */
    private static final double ACCELERATION = 0.05D;
    /** 横移推力 */
    private static final double STRAFE_ACCELERATION = 0.03D;
    /** 车身朝向跟随惯性系数：1=直接跟玩家、0=不动 */
    private static final float YAW_FOLLOW = 0.15F;
    /**
     * Horizontal distance per tick above which the server reports a remotely driven cart as
     * moving.
     */
    private static final double MOVE_THRESHOLD = 0.05D;

    /**
     * Sideways speed, measured against the cart's facing, beyond which the cart counts as drifting
     * left or right.
     */
    private static final double DRIFT_THRESHOLD = 0.12D;
    private static final int TURN_NONE = 0;
    private static final int TURN_LEFT = -1;
    private static final int TURN_RIGHT = 1;

    /**
     * Synced so that clients can drive the run animation from the state computed by whichever side
     * moves the cart.
     */
    private static final EntityDataAccessor<Boolean> DATA_MOVING = SynchedEntityData.defineId(
        ShoppingCartEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds TURN_LEFT, TURN_NONE or TURN_RIGHT as a byte; getTurn widens it back to int for
     * comparison.
     */
    private static final EntityDataAccessor<Byte> DATA_TURN = SynchedEntityData.defineId(
        ShoppingCartEntity.class, EntityDataSerializers.BYTE);

    public final AnimationState runState = new AnimationState();
    public final AnimationState leftState = new AnimationState();
    public final AnimationState rightState = new AnimationState();

    /** Where the server last saw the cart, to measure a remote driver's moves. */
    @Nullable
    private Vec3 lastServerPos;

    public ShoppingCartEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_MOVING, false);
        builder.define(DATA_TURN, (byte) TURN_NONE);
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Caps riders at MAX_PASSENGERS, so a third startRiding attempt is refused here.
        return getPassengers().size() < MAX_PASSENGERS;
    }

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // Only the first passenger can steer, and a non-living first passenger leaves the cart
        // with no controller.
        return getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    /** 覆写乘客定位：乘客身体朝向与车身一致 */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        super.positionRider(passenger, moveFunction);
        if (passenger instanceof LivingEntity livingEntity) {
            // Runs after the base positioning, so the rider's body always faces the cart's yaw
            // instead of its own.
            livingEntity.yBodyRot = this.getYRot();
        }
    }

    /** 右键空手进入 */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Sneaking or holding any item passes the click on to other handling, and only an
        // empty-handed plain click mounts the player.
        if (player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (!player.getItemInHand(hand).isEmpty()) {
            return InteractionResult.PASS;
        }
        if (player.getVehicle() != this) {
            player.startRiding(this);
        }
        // Reports success even when the player was already riding or the cart was full.
        return InteractionResult.SUCCESS;
    }

    /** 座位：首位乘客在后、其余在前，高 0.6 格，随车身朝向旋转 */
    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        int index = this.getPassengers().indexOf(passenger);
        // Index 0 (the driver) sits 0.5 behind the centre and everyone else sits 0.5 ahead. A
        // passenger not found in the list (index -1) also gets the front seat.
        double offset = index == 0 ? -0.5D : 0.5D;
        // The offset is rotated by the negated yaw, so at yaw 0 the driver sits at z = -0.5 and at
        // yaw 90 the seat swings round the vertical axis with the cart.
        return new Vec3(0.0D, 0.6D, offset).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
    }

    @Override
    public void tick() {
        super.tick();

        // The locally authoritative instance simulates and sets the flags itself; the server only
        // infers them when it is not authoritative.
        if (this.isLocalInstanceAuthoritative()) {
            controlCart();
        } else if (!this.level().isClientSide()) {
            // A client drives this cart, so the server derives the synced flags from how far the
            // driver's moves carried it since the last tick.
            Vec3 observed = this.lastServerPos == null ? Vec3.ZERO : this.position().subtract(this.lastServerPos);
            this.setMoving(observed.horizontalDistance() > MOVE_THRESHOLD);
            this.setTurn((byte) computeTurnDirection(observed));
        }
        // Updated after the comparison above, so the next tick measures exactly one tick of
        // travel.
        this.lastServerPos = this.position();

        if (this.level().isClientSide()) {
            updateClientAnimation();
        }
    }

    private void updateClientAnimation() {
        boolean moving = isMoving();
        runState.animateWhen(moving, tickCount);
        // Drift animations only play while moving, so a leftover turn value on a stopped cart
        // shows nothing.
        boolean driftingLeft = moving && getTurn() == TURN_LEFT;
        boolean driftingRight = moving && getTurn() == TURN_RIGHT;
        leftState.animateWhen(driftingLeft, tickCount);
        rightState.animateWhen(driftingRight, tickCount);
    }

    /** 惯性控制：驾驶人施加力加速度，车身朝向逐渐跟随驾驶人视角 */
    private void controlCart() {
        Vec3 velocity = this.getDeltaMovement();

        // Gravity is added before friction, so friction also damps the fall.
        if (!this.onGround()) {
            velocity = velocity.add(0.0D, -GRAVITY, 0.0D);
        }
        velocity = velocity.scale(FRICTION);

        LivingEntity controller = getControllingPassenger();
        if (controller != null) {
            float forward = controller.zza;
            // xxa is positive for left, so it is negated to push along rightVec.
            float strafe = -controller.xxa;
            // wrapDegrees picks the short way round: a raw difference of 350 becomes -10.
            float yawDiff = Mth.wrapDegrees(controller.getYRot() - this.getYRot());
            // The cart closes 15% of the gap each tick; a driver looking 90 degrees away turns the
            // cart 13.5 degrees on the first tick.
            this.setYRot(this.getYRot() + yawDiff * YAW_FOLLOW);
            float rad = this.getYRot() * Mth.DEG_TO_RAD;
            // Forward is (0, 0, 1) at yaw 0 and right is (-1, 0, 0), the same axes used by
            // computeTurnDirection.
            Vec3 forwardVec = new Vec3(-Mth.sin(rad), 0.0D, Mth.cos(rad));
            Vec3 rightVec = new Vec3(-Mth.cos(rad), 0.0D, -Mth.sin(rad));
            if (forward != 0.0F) {
                velocity = velocity.add(forwardVec.scale(forward * ACCELERATION));
            }
            if (strafe != 0.0F) {
                velocity = velocity.add(rightVec.scale(strafe * STRAFE_ACCELERATION));
            }
        }

        double horizontalSpeed = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
        // The cap rescales only x and z, keeping the direction and the vertical speed. For
        // example, 0.8 is scaled by 0.75 down to 0.6.
        if (horizontalSpeed > 0.6D) {
            double scale = 0.6D / horizontalSpeed;
            velocity = new Vec3(velocity.x * scale, velocity.y, velocity.z * scale);
        }

        this.setDeltaMovement(velocity);
        this.move(MoverType.SELF, velocity);

        // Uses the speed measured before the cap, which only matters when it was above 0.6 and the
        // cart is certainly moving either way.
        this.setMoving(horizontalSpeed > 0.05D);
        this.setTurn((byte) computeTurnDirection(velocity));
    }

    /** 转向仅由轨迹相对车身朝向的横向分量决定 */
    private int computeTurnDirection(Vec3 velocity) {
        float rad = this.getYRot() * Mth.DEG_TO_RAD;
        Vec3 forward = new Vec3(-Mth.sin(rad), 0.0D, Mth.cos(rad));

        Vec3 horizontal = new Vec3(velocity.x, 0.0D, velocity.z);
        double speed = horizontal.length();
        if (speed < 0.05D) {
            return TURN_NONE;
        }

        double forwardSpeed = horizontal.dot(forward);
        Vec3 right = new Vec3(-Mth.cos(rad), 0.0D, -Mth.sin(rad));
        double lateralSpeed = horizontal.subtract(forward.scale(forwardSpeed)).dot(right);
        if (lateralSpeed > DRIFT_THRESHOLD) {
            return TURN_RIGHT;
        }
        if (lateralSpeed < -DRIFT_THRESHOLD) {
            return TURN_LEFT;
        }
        return TURN_NONE;
    }

    public boolean isMoving() {
        return this.entityData.get(DATA_MOVING);
    }

    public void setMoving(boolean moving) {
        this.entityData.set(DATA_MOVING, moving);
    }

    public int getTurn() {
        return this.entityData.get(DATA_TURN).intValue();
    }

    public void setTurn(byte turn) {
        this.entityData.set(DATA_TURN, turn);
    }

    @Override
    public boolean isPickable() {
        // The cart can be targeted by clicks and pushed by other entities only while alive.
        return this.isAlive();
    }

    @Override
    public boolean isPushable() {
        return this.isAlive();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Ignores all damage on the server, so the cart cannot be broken by attacks.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }
}
