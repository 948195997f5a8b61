/*
 * An invisible entity that ties two entities together and pulls them back with a damped spring
 * once they drift apart. The endpoints are synced as entity ids. Each tick, client and server move
 * the rope to the midpoint between the endpoints, and the server also applies tension and momentum
 * transfer. It breaks the rope when an endpoint is gone or the gap passes the maximum. Saves store
 * UUIDs, which the first server tick after loading turns back into ids before any physics runs.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BalloonRopeEntity extends Entity {
    /**
     * Both distances are measured between the nearest points of the two bounding boxes. At or
     * below the slack no force is applied; beyond the maximum the rope breaks and drops its item.
     */
    public static final double SLACK_DISTANCE = 3.0;
    public static final double MAX_DISTANCE = 10.0;

    /**
     * Stiffness multiplies the stretch past the slack, and damping multiplies the relative speed
     * along the rope. Their sum is the tension.
     */
    private static final double STIFFNESS = 0.4;
    private static final double DAMPING = 0.08;
    /**
     * Horizontal elasticity scales only the x and z parts of the tension impulse in
     * scaleHorizontal. Momentum elasticity above 1 gives the slower end more than the speed
     * difference.
     */
    private static final double HORIZONTAL_ELASTICITY = 1.0;
    private static final double MOMENTUM_ELASTICITY = 1.2;

    /**
     * Runtime entity ids, synced so clients can find both endpoints for midpoint tracking. Both
     * default to 0 in defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> DATA_ENDPOINT_A =
            SynchedEntityData.defineId(BalloonRopeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_ENDPOINT_B =
            SynchedEntityData.defineId(BalloonRopeEntity.class, EntityDataSerializers.INT);

    private @Nullable UUID ownerUuid;
    /**
     * Set by readAdditionalSaveData and cleared by resolvePendingEndpoints on the first server
     * tick, whether or not the entity was found.
     */
    private @Nullable UUID pendingEndpointAUuid;
    private @Nullable UUID pendingEndpointBUuid;

    public BalloonRopeEntity(EntityType<? extends BalloonRopeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Positions the rope at endpoint A and hides it, but neither sets an owner nor adds the rope
     * to the level.
     */
    public static BalloonRopeEntity create(final Level level, final Entity endpointA, final Entity endpointB) {
        BalloonRopeEntity rope = new BalloonRopeEntity(ZenraLixFansIdeaEntities.BALLOON_ROPE.get(), level);
        rope.setPos(endpointA.position());
        rope.setInvisible(true);
        rope.getEntityData().set(DATA_ENDPOINT_A, endpointA.getId());
        rope.getEntityData().set(DATA_ENDPOINT_B, endpointB.getId());
        return rope;
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        builder.define(DATA_ENDPOINT_A, 0);
        builder.define(DATA_ENDPOINT_B, 0);
    }

    public int getEndpointAId() {
        return this.entityData.get(DATA_ENDPOINT_A);
    }

    public int getEndpointBId() {
        return this.entityData.get(DATA_ENDPOINT_B);
    }

    public void setEndpointAId(final int endpointAId) {
        this.entityData.set(DATA_ENDPOINT_A, endpointAId);
    }

    public void setEndpointBId(final int endpointBId) {
        this.entityData.set(DATA_ENDPOINT_B, endpointBId);
    }

    public void setOwnerUuid(final @Nullable UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    public @Nullable UUID getOwnerUuid() {
        return this.ownerUuid;
    }

    public boolean hasEndpoint(final Entity entity) {
        return entity.getId() == this.getEndpointAId() || entity.getId() == this.getEndpointBId();
    }

    /**
     * Looks the stored id up in the current level and returns null when no entity has it.
     * tickPhysics treats null as a reason to break.
     */
    public @Nullable Entity getEndpointA() {
        return this.level().getEntity(this.getEndpointAId());
    }

    public @Nullable Entity getEndpointB() {
        return this.level().getEntity(this.getEndpointBId());
    }

    @Override
    public void tick() {
        super.tick();
        // Runs on both sides so the client copy follows its endpoints; only the server applies
        // forces.
        this.trackMidpoint();
        if (this.level() instanceof ServerLevel serverLevel) {
            this.tickPhysics(serverLevel);
        }
    }

    private void trackMidpoint() {
        Entity a = this.getEndpointA();
        Entity b = this.getEndpointB();
        if (a == null || b == null) {
            return;
        }
        // Halfway between the two box centers: centers at y 64 and y 70 put the rope at y 67.
        Vec3 mid = a.getBoundingBox().getCenter().lerp(b.getBoundingBox().getCenter(), 0.5);
        this.setPos(mid.x, mid.y, mid.z);
    }

    /**
     * Each pending UUID is looked up only once. If it isn't found, the id keeps its current value,
     * and tickPhysics breaks the rope unless that id names a live entity.
     */
    private void resolvePendingEndpoints(final ServerLevel serverLevel) {
        if (this.pendingEndpointAUuid != null) {
            Entity a = serverLevel.getEntity(this.pendingEndpointAUuid);
            if (a != null) {
                this.setEndpointAId(a.getId());
            }
            this.pendingEndpointAUuid = null;
        }
        if (this.pendingEndpointBUuid != null) {
            Entity b = serverLevel.getEntity(this.pendingEndpointBUuid);
            if (b != null) {
                this.setEndpointBId(b.getId());
            }
            this.pendingEndpointBUuid = null;
        }
    }

    private void tickPhysics(final ServerLevel serverLevel) {
        this.resolvePendingEndpoints(serverLevel);
        Entity a = this.getEndpointA();
        Entity b = this.getEndpointB();
        // A missing or dead endpoint breaks the rope and drops its item.
        if (a == null || b == null || !a.isAlive() || !b.isAlive()) {
            this.breakRope(serverLevel, true);
            return;
        }

        // Each end point is the spot on its own box nearest the other box's center, so the
        // distance runs surface to surface. For a box spanning x 0 to 1 and the other center at x
        // 5, aPos.x is 1.
        Vec3 aPos = nearestPointOn(a.getBoundingBox(), b.getBoundingBox().getCenter());
        Vec3 bPos = nearestPointOn(b.getBoundingBox(), a.getBoundingBox().getCenter());
        double distance = aPos.distanceTo(bPos);

        if (distance > MAX_DISTANCE) {
            this.breakRope(serverLevel, true);
            return;
        }
        // Within slack nothing is applied: no tension, no momentum transfer and no motion packets.
        if (distance <= SLACK_DISTANCE) {
            return;
        }

        // Damped spring: pull grows with stretch beyond the slack, and the damping opposes the relative
        // speed along the rope (ends moving apart are pulled harder, ends closing in less)
        Vec3 axis = bPos.subtract(aPos).normalize();
        // Example: at a distance of 5, the stretch is 2 and the spring pull is 0.8. If B moves
        // away from A at 0.5 along the axis, the damping is 0.04, so the tension is 0.84.
        double stretch = distance - SLACK_DISTANCE;
        double springMag = STIFFNESS * stretch;
        // Positive relAlongAxis means B is moving away from A, which raises the tension; a closing
        // speed lowers it.
        Vec3 relVel = b.getKnownMovement().subtract(a.getKnownMovement());
        double relAlongAxis = relVel.dot(axis);
        double dampingMag = DAMPING * relAlongAxis;
        double tension = springMag + dampingMag;

        double massA = endpointMass(a);
        double massB = endpointMass(b);
        // A is pushed along the axis toward B and B the opposite way, each divided by its own
        // mass. A tension of 0.84 on a mass of 2 adds 0.42.
        a.addDeltaMovement(scaleHorizontal(axis, tension / massA));
        b.addDeltaMovement(scaleHorizontal(axis, -tension / massB));

        // Pass horizontal momentum from the faster endpoint to the slower one
        Vec3 horizontalAxis = new Vec3(axis.x, 0.0, axis.z);
        double horizontalLenSq = horizontalAxis.lengthSqr();
        // When the rope is nearly vertical, its horizontal direction can't be normalized, so
        // momentum transfer is skipped.
        if (horizontalLenSq > 1.0E-6) {
            horizontalAxis = horizontalAxis.scale(1.0 / Math.sqrt(horizontalLenSq));
            double speedA = a.getKnownMovement().dot(horizontalAxis);
            double speedB = b.getKnownMovement().dot(horizontalAxis);
            // Only the slower end is boosted. With speedA 0.6 and speedB 0.1, B gains 0.5 × 1.2 =
            // 0.6 divided by massB. Equal speeds fall to the else branch and add zero.
            if (speedA > speedB) {
                b.addDeltaMovement(horizontalAxis.scale((speedA - speedB) * MOMENTUM_ELASTICITY / massB));
            } else {
                a.addDeltaMovement(horizontalAxis.scale((speedB - speedA) * MOMENTUM_ELASTICITY / massA));
            }
        }

        // Players are sent the changed motion explicitly so the impulse reaches their client.
        sendMotionIfPlayer(a);
        sendMotionIfPlayer(b);
    }

    private static void sendMotionIfPlayer(final Entity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(entity));
        }
    }

    /**
     * Clamps each axis separately; a point inside the box is returned unchanged.
     */
    private static Vec3 nearestPointOn(final AABB box, final Vec3 point) {
        return new Vec3(
                Mth.clamp(point.x, box.minX, box.maxX),
                Mth.clamp(point.y, box.minY, box.maxY),
                Mth.clamp(point.z, box.minZ, box.maxZ)
        );
    }

    private static Vec3 scaleHorizontal(final Vec3 vec, final double scale) {
        return new Vec3(vec.x * HORIZONTAL_ELASTICITY * scale, vec.y * scale, vec.z * HORIZONTAL_ELASTICITY * scale);
    }

    /**
     * Balloons use their effective mass; every other entity counts as mass 1.0.
     */
    private static double endpointMass(final Entity endpoint) {
        return endpoint instanceof BalloonEntity balloon ? balloon.getEffectiveMass() : 1.0;
    }

    /**
     * The alive check makes repeated calls harmless: a rope already discarded drops no second
     * item. With dropItem false the rope just disappears.
     */
    public void breakRope(final ServerLevel serverLevel, final boolean dropItem) {
        if (!this.isAlive()) {
            return;
        }
        Vec3 mid = this.position();
        if (dropItem) {
            ItemStack stack = new ItemStack(ZenraLixFansIdeaItems.BALLOON_ROPE.get());
            BlockPos midBlock = BlockPos.containing(mid);
            // The item spawns at the rope's own position, which trackMidpoint keeps at the
            // midpoint, raised by 0.1. The sound plays at the block containing that point.
            this.spawnAtLocation(serverLevel, stack, 0.1F);
            serverLevel.playSound(null, midBlock, SoundEvents.LEAD_BREAK, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
        this.discard();
    }

    /**
     * The rope can't be targeted or damaged, so it ends only through breakRope or removal from
     * elsewhere.
     */
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean hurtServer(final ServerLevel serverLevel, final DamageSource damageSource, final float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(final ValueInput input) {
        // Absent keys read as empty strings and become null. Only the UUIDs are read back; entity
        // ids are per-session numbers, so the saved ints aren't used to restore endpoints.
        String endpointA = input.getStringOr("EndpointAUuid", "");
        String endpointB = input.getStringOr("EndpointBUuid", "");
        this.pendingEndpointAUuid = endpointA.isEmpty() ? null : UUID.fromString(endpointA);
        this.pendingEndpointBUuid = endpointB.isEmpty() ? null : UUID.fromString(endpointB);
        String owner = input.getStringOr("Owner", "");
        this.ownerUuid = owner.isEmpty() ? null : UUID.fromString(owner);
    }

    @Override
    protected void addAdditionalSaveData(final ValueOutput output) {
        output.putInt("EndpointA", this.getEndpointAId());
        output.putInt("EndpointB", this.getEndpointBId());
        Entity a = this.getEndpointA();
        Entity b = this.getEndpointB();
        // Falling back to the pending UUID keeps endpoints in a rope saved before it could resolve
        // them.
        UUID uuidA = a != null ? a.getUUID() : this.pendingEndpointAUuid;
        UUID uuidB = b != null ? b.getUUID() : this.pendingEndpointBUuid;
        if (uuidA != null) {
            output.putString("EndpointAUuid", uuidA.toString());
        }
        if (uuidB != null) {
            output.putString("EndpointBUuid", uuidB.toString());
        }
        if (this.ownerUuid != null) {
            output.putString("Owner", this.ownerUuid.toString());
        }
    }
}
