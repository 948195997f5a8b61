/*
 * Primed TNT that, on its first server tick, picks the nearest live boat or fish within 128 blocks
 * and then flies straight toward where that target stood, at a fixed speed with gravity off. It
 * explodes when it touches a block after a short grace period, or when any boat or fish comes
 * within 3 blocks. findLockedDirection chooses the heading once, tick reapplies it before the base
 * TNT tick so the base movement follows it, and hasDetonationTarget is polled after each move.
 * With no target found it behaves as ordinary primed TNT on a 400-tick fuse, and the heading,
 * grace counter and owner are kept across saves.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.BoatFishTntBlock;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BoatFishTntEntity extends PrimedTnt {

    /**
     * Set by the placing constructor, in ticks. The base countdown keeps running while the charge
     * homes, so a charge that never reaches a target still explodes when the fuse runs out.
     */
    public static final int DEFAULT_FUSE_TIME = 400;
    public static final double SEARCH_RANGE = 128.0D;
    public static final double DETONATION_RANGE = 3.0D;
    /**
     * Blocks per tick, multiplied onto a unit heading, so the charge moves up to 0.5 blocks each
     * tick whatever its direction.
     */
    public static final double MOVEMENT_SPEED = 0.5D;

    private static final String TAG_TRAJECTORY_INITIALIZED = "trajectory_initialized";
    private static final String TAG_HAS_DIRECTION = "has_direction";
    private static final String TAG_DIRECTION_X = "direction_x";
    private static final String TAG_DIRECTION_Y = "direction_y";
    private static final String TAG_DIRECTION_Z = "direction_z";
    private static final String TAG_BLOCK_COLLISION_GRACE_TICKS = "block_collision_grace_ticks";

    /**
     * Block collisions are ignored for this many homing ticks, so contact with the surface the
     * charge starts on cannot set it off.
     */
    private static final int BLOCK_COLLISION_GRACE_TICKS = 20;
    /**
     * Set on the first server tick whether or not a target was found, so the search runs only once
     * per charge; it is saved so a reload does not search again.
     */
    private boolean trajectoryInitialized;
    @Nullable
    private Vec3 lockedDirection;
    @Nullable
    private EntityReference<LivingEntity> boatFishOwner;
    private int blockCollisionGraceTicks = BLOCK_COLLISION_GRACE_TICKS;

    public BoatFishTntEntity(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
        setBlockState(ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.get().defaultBlockState());
    }

    public BoatFishTntEntity(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(ZenraLixFansIdeaEntities.BOAT_FISH_TNT.get(), level);
        setPos(x, y, z);
        setFuse(DEFAULT_FUSE_TIME);
        // Setting the previous position to the spawn point keeps the first rendered frame from
        // interpolating from the entity's initial position.
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.boatFishOwner = EntityReference.of(owner);
    }

    /**
     * Search order is boats with a clear sight line, then fish with one, then any boat, then any
     * fish, each taking the nearest by squared distance; a boat behind a wall is picked only when
     * no fish is visible. Candidates come from a box inflated by 128 blocks and are then trimmed
     * to a true 128-block sphere. Returns null when nothing qualifies.
     */
    @Nullable
    public static Vec3 findLockedDirection(ServerLevel level, Entity source) {
        AABB searchBox = source.getBoundingBox().inflate(SEARCH_RANGE);
        double rangeSqr = SEARCH_RANGE * SEARCH_RANGE;

        List<AbstractBoat> boats = level.getEntitiesOfClass(
                AbstractBoat.class,
                searchBox,
                entity -> entity.isAlive() && source.distanceToSqr(entity) <= rangeSqr);
        List<AbstractFish> fish = level.getEntitiesOfClass(
                AbstractFish.class,
                searchBox,
                entity -> entity.isAlive() && source.distanceToSqr(entity) <= rangeSqr);

        Entity target = findNearestTarget(level, source, boats, true);
        if (target == null) {
            target = findNearestTarget(level, source, fish, true);
        }
        if (target == null) {
            target = findNearestTarget(level, source, boats, false);
        }
        if (target == null) {
            target = findNearestTarget(level, source, fish, false);
        }
        if (target == null) {
            return null;
        }

        Vec3 direction = target.position().subtract(source.position());
        // Example: a target offset (3, 4, 0) has length 5 and yields (0.6, 0.8, 0). A target
        // sitting exactly on the charge yields ZERO rather than dividing by a near-zero length,
        // which leaves the charge hovering in place.
        return direction.lengthSqr() > 0.00000001D ? direction.normalize() : Vec3.ZERO;
    }

    /**
     * Polled on every homing tick. It is true when any live boat, or failing that any live fish,
     * is within 3 blocks of the charge's position; there is no sight-line check, so a target
     * through a thin wall still counts.
     */
    public static boolean hasDetonationTarget(ServerLevel level, Entity source) {
        AABB searchBox = source.getBoundingBox().inflate(DETONATION_RANGE);
        double rangeSqr = DETONATION_RANGE * DETONATION_RANGE;

        if (!level.getEntitiesOfClass(
                AbstractBoat.class,
                searchBox,
                entity -> entity.isAlive() && source.distanceToSqr(entity) <= rangeSqr).isEmpty()) {
            return true;
        }

        return !level.getEntitiesOfClass(
                AbstractFish.class,
                searchBox,
                entity -> entity.isAlive() && source.distanceToSqr(entity) <= rangeSqr).isEmpty();
    }

    /**
     * Gravity is switched off so the base tick moves the charge along the heading without bending
     * it. The velocity is reset to 0.5 times the heading on each call, undoing whatever the
     * previous base tick changed.
     */
    public static void applyLockedMovement(Entity entity, Vec3 direction) {
        entity.setNoGravity(true);
        entity.setDeltaMovement(direction.scale(MOVEMENT_SPEED));
    }

    @Override
    public void tick() {
        // Direction and velocity are set before super.tick, so the base TNT movement in this same
        // tick already follows the heading.
        if (this.level() instanceof ServerLevel serverLevel) {
            if (!this.trajectoryInitialized) {
                this.trajectoryInitialized = true;
                this.lockedDirection = findLockedDirection(serverLevel, this);
            }

            if (this.lockedDirection != null) {
                applyLockedMovement(this, this.lockedDirection);
            }
        }

        super.tick();

        // Only homing charges that the base tick left in the world go on; a charge whose fuse ran
        // out was already removed there.
        if (!(this.level() instanceof ServerLevel serverLevel) || this.isRemoved() || this.lockedDirection == null) {
            return;
        }

        boolean blockCollision = false;
        // Example: with the default of 20, collision flags from the first 20 homing ticks are
        // ignored and are checked from the 21st tick on.
        if (this.blockCollisionGraceTicks > 0) {
            this.blockCollisionGraceTicks--;
        } else {
            blockCollision = this.horizontalCollision || this.verticalCollision;
        }

        if (blockCollision || hasDetonationTarget(serverLevel, this)) {
            // Removed before the blast so the charge leaves the world even when the explosion
            // itself does nothing.
            this.discard();
            this.explode();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean(TAG_TRAJECTORY_INITIALIZED, this.trajectoryInitialized);
        // A separate flag records whether a direction exists, since the three components alone
        // cannot express null.
        output.putBoolean(TAG_HAS_DIRECTION, this.lockedDirection != null);
        if (this.lockedDirection != null) {
            output.putDouble(TAG_DIRECTION_X, this.lockedDirection.x);
            output.putDouble(TAG_DIRECTION_Y, this.lockedDirection.y);
            output.putDouble(TAG_DIRECTION_Z, this.lockedDirection.z);
        }
        output.putInt(TAG_BLOCK_COLLISION_GRACE_TICKS, this.blockCollisionGraceTicks);
        EntityReference.store(this.boatFishOwner, output, "boat_fish_owner");
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.trajectoryInitialized = input.getBooleanOr(TAG_TRAJECTORY_INITIALIZED, false);
        if (input.getBooleanOr(TAG_HAS_DIRECTION, false)) {
            this.lockedDirection = new Vec3(
                    input.getDoubleOr(TAG_DIRECTION_X, 0.0D),
                    input.getDoubleOr(TAG_DIRECTION_Y, 0.0D),
                    input.getDoubleOr(TAG_DIRECTION_Z, 0.0D));
        } else {
            this.lockedDirection = null;
        }
        // Negative stored values are clamped to 0. A save without the key also gets 0, so block
        // collisions count from the first homing tick after loading.
        this.blockCollisionGraceTicks = Math.max(0, input.getIntOr(TAG_BLOCK_COLLISION_GRACE_TICKS, 0));
        this.boatFishOwner = EntityReference.read(input, "boat_fish_owner");
    }

    @Override
    @Nullable
    public LivingEntity getOwner() {
        // Resolves the stored reference against the current level, so the result can be null when
        // the owner cannot be found there.
        return EntityReference.getLivingEntity(this.boatFishOwner, this.level());
    }

    /**
     * Carries the owner and the remaining grace ticks over when this entity is recreated from an
     * older instance.
     */
    @Override
    public void restoreFrom(Entity oldEntity) {
        super.restoreFrom(oldEntity);
        if (oldEntity instanceof BoatFishTntEntity oldBoatFishTnt) {
            this.boatFishOwner = oldBoatFishTnt.boatFishOwner;
            this.blockCollisionGraceTicks = oldBoatFishTnt.blockCollisionGraceTicks;
        }
    }

    /**
     * Returns the candidate with the smallest squared distance to source, optionally keeping only
     * those with a clear sight line. Returns null for an empty or fully filtered list.
     */
    @Nullable
    private static <T extends Entity> T findNearestTarget(
            ServerLevel level,
            Entity source,
            List<T> candidates,
            boolean requireLineOfSight) {
        return candidates.stream()
                .filter(entity -> !requireLineOfSight || hasClearLineOfSight(level, source, entity))
                .min(Comparator.comparingDouble(source::distanceToSqr))
                .orElse(null);
    }

    /**
     * Casts a ray between bounding-box centres against block collision shapes with fluids ignored,
     * so water between the charge and a fish does not block sight. MISS means nothing solid lies
     * between them.
     */
    private static boolean hasClearLineOfSight(ServerLevel level, Entity source, Entity target) {
        Vec3 from = source.getBoundingBox().getCenter();
        Vec3 to = target.getBoundingBox().getCenter();
        return level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source))
                .getType() == HitResult.Type.MISS;
    }
}
