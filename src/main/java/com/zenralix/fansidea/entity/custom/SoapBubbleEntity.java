/*
 * Minecraft entity for a floating soap bubble. It drifts upward, wraps a living entity that
 * touches its side or a cube of blocks it bumps into, and pops when stood on, hit by an arrow or
 * spear, left by its passenger, or carried too high. The server tick runs the stomp check, then
 * side capture, then block capture, stopping once the bubble has popped. The client tick only
 * bounces players standing on top, and physics runs on whichever side is authoritative. Size,
 * start height, colour and captured region are synced to clients, while the popped flag and owner
 * live only on the server and in saved data.
 */
package com.zenralix.fansidea.entity.custom;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.CaptureBlockAmountTrigger;
import com.zenralix.fansidea.advancement.custom.StompBubbleTrigger;
import com.zenralix.fansidea.advancement.custom.WrapVillagerTrigger;
import com.zenralix.fansidea.data.ZenraLixFansIdeaDataSerializers;
import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.utils.RegionStructureUtil;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class SoapBubbleEntity extends Entity {
    /**
     * Synced so clients can size the hitbox, render the colour and draw captured blocks; the start
     * height is compared against the current Y for the height pop.
     */
    private static final EntityDataAccessor<Float> DATA_SIZE = SynchedEntityData.defineId(SoapBubbleEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_START_Y = SynchedEntityData.defineId(SoapBubbleEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(SoapBubbleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Optional<CapturedRegionData>> DATA_STRUCTURE = SynchedEntityData.defineId(SoapBubbleEntity.class, ZenraLixFansIdeaDataSerializers.CAPTURED_REGION.get());

    /**
     * Bounds enforced by setSize, which clamps every size written, including loaded ones.
     */
    public static final float MIN_SIZE = 1.0f;
    public static final float MAX_SIZE = 16.0f;
    /**
     * Number of ticks after spawning during which the creator cannot be wrapped by side capture.
     */
    private static final int OWNER_GRACE_TICKS = 5;
    private static final double UPWARD_DRIFT = 0.002;
    /**
     * Velocity multiplier applied each tick before lift is added.
     */
    private static final double DRAG = 0.98;
    private static final double CAPTURED_LIFT = 0.004;
    /**
     * A carrying bubble pops once it is more than this many blocks above its start height.
     */
    private static final float FLOAT_POP_HEIGHT = 128.0f;
    /**
     * Upward speed given to an entity that lands on the bubble while not falling.
     */
    public static final double STEP_LAUNCH_SPEED = 3.7;

    /**
     * Set at the very start of pop so its effects run once and any later capture, stomp or bounce
     * is skipped.
     */
    private boolean popped = false;
    @Nullable
    private UUID ignoredOwner;
    @Nullable
    private UUID ownerUUID;
    private int ownerGraceTicks = 0;

    public SoapBubbleEntity(EntityType<? extends SoapBubbleEntity> type, Level level) {
        super(type, level);
    }

    /**
     * With a null owner there is no grace period and no advancement credit; the start height is
     * taken from the spawn position.
     */
    public static SoapBubbleEntity create(Level level, @Nullable LivingEntity owner, Vec3 pos, Vec3 velocity, float size, int color) {
        SoapBubbleEntity bubble = new SoapBubbleEntity(ZenraLixFansIdeaEntities.SOAP_BUBBLE.get(), level);
        bubble.setPos(pos);
        bubble.setDeltaMovement(velocity);
        bubble.setSize(size);
        bubble.setColor(color);
        bubble.setStartY((float) pos.y);
        if (owner != null) {
            bubble.ignoredOwner = owner.getUUID();
            bubble.ownerGraceTicks = OWNER_GRACE_TICKS;
            bubble.ownerUUID = owner.getUUID();
        }
        return bubble;
    }

    @Nullable
    private ServerPlayer getOwnerPlayer(ServerLevel level) {
        if (ownerUUID == null) return null;
        return level.getPlayerInAnyDimension(ownerUUID) instanceof ServerPlayer sp ? sp : null;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_SIZE, 1.0f);
        builder.define(DATA_START_Y, 0.0f);
        builder.define(DATA_COLOR, DyeColor.WHITE.getTextureDiffuseColor());
        builder.define(DATA_STRUCTURE, Optional.empty());
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    @Nullable
    public CapturedRegionData getStructureData() {
        return this.entityData.get(DATA_STRUCTURE).orElse(null);
    }

    public void setStructureData(@Nullable CapturedRegionData data) {
        // Synced data cannot hold null, so absence is stored as an empty Optional.
        this.entityData.set(DATA_STRUCTURE, Optional.ofNullable(data));
    }

    public float getSize() {
        return this.entityData.get(DATA_SIZE);
    }

    /**
     * Example: 20 becomes 16 and 0.5 becomes 1. Dimensions are only refreshed when the clamped
     * value differs from the stored one.
     */
    public void setSize(float size) {
        float clamped = Math.max(MIN_SIZE, Math.min(MAX_SIZE, size));
        if (this.entityData.get(DATA_SIZE) != clamped) {
            this.entityData.set(DATA_SIZE, clamped);
            refreshDimensions();
        }
    }

    public float getStartY() {
        return this.entityData.get(DATA_START_Y);
    }

    public void setStartY(float y) {
        this.entityData.set(DATA_START_Y, y);
    }

    public int getColor() {
        return this.entityData.get(DATA_COLOR);
    }

    public void setColor(int color) {
        this.entityData.set(DATA_COLOR, color);
    }

    @Override
    public void onSyncedDataUpdated(net.minecraft.network.syncher.EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Clients learn of size changes only through sync, so the hitbox must be recomputed here
        // as well.
        if (DATA_SIZE.equals(key)) {
            refreshDimensions();
        }
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        float size = getSize();
        // The bubble is a cube whose width and height both equal its size.
        return EntityDimensions.scalable(size, size);
    }

    @Override
    public boolean isPickable() {
        return this.isAlive();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return true;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Holds at most one passenger, and none after popping.
        return getPassengers().isEmpty() && !popped;
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        // Centres the rider vertically. Example: a bubble 4 high with a rider 1.8 high places the
        // rider's feet 1.1 above the bubble's base.
        double centeredY = this.getY() + (this.getBbHeight() - passenger.getBbHeight()) * 0.5;
        moveFunction.accept(passenger, this.getX(), centeredY, this.getZ());
    }

    @Override
    protected void removePassenger(Entity passenger) {
        // pop sets the flag before ejecting, so removals caused by pop itself do not call pop
        // again.
        boolean wasPopped = popped;
        super.removePassenger(passenger);
        // A passenger leaving an intact bubble pops it
        if (!level().isClientSide() && !wasPopped) {
            pop((ServerLevel) level(), null, false);
        }
    }

    @Override
    public void tick() {
        // The grace countdown runs on both sides, but only the server checks the owner against it.
        super.tick();

        if (ownerGraceTicks > 0) ownerGraceTicks--;

        if (level() instanceof ServerLevel serverLevel) {
            tickServer(serverLevel);
        } else {
            tickStepBounce();
        }

        if (isLocalInstanceAuthoritative()) {
            tickPhysics();
        }
    }

    private void tickServer(ServerLevel serverLevel) {
        // A popped bubble is already discarded; this guards against a remaining tick.
        if (popped) {
            return;
        }

        // Start height is reset at each capture, so the 128-block limit is measured from where the
        // passenger was taken.
        if (!getPassengers().isEmpty() && this.getY() - getStartY() > FLOAT_POP_HEIGHT) {
            pop(serverLevel, null, false);
            return;
        }

        // Stomping is checked first, so an entity on top pops the bubble instead of being wrapped.
        tryStepOnTop(serverLevel);
        if (!popped) tryCaptureFromSide(serverLevel);
        if (!popped) tryCaptureBlocks(serverLevel);
    }

    private void tryCaptureBlocks(ServerLevel serverLevel) {
        // Only an empty bubble can take blocks.
        if (popped || !getPassengers().isEmpty()) return;

        // Example: size 3.7 gives a cube side of 3.
        int side = Math.max(1, Mth.floor(getSize()));
        BlockPos anchor = findCaptureAnchor(serverLevel);
        if (anchor == null) return;

        // Integer halving centres the cube on the anchor for odd sides; for side 4 it spans anchor
        // minus 2 to anchor plus 1 on each axis.
        BlockPos origin = new BlockPos(
                anchor.getX() - side / 2,
                anchor.getY() - side / 2,
                anchor.getZ() - side / 2
        );
        BlockPos max = origin.offset(side - 1, side - 1, side - 1);

        Optional<CapturedRegionData> captured = RegionStructureUtil.capture(
                level(),
                origin,
                max,
                new Vec3i(side, side, side)
        );

        // Nothing is cleared unless the capture produced at least one palette entry.
        if (captured.isEmpty() || captured.get().palette().isEmpty()) return;

        // Only non-air, non-structure-void cells are cleared. The whole cube is cleared first and
        // sent to clients, then neighbours are updated once nothing captured remains in place.
        for (BlockPos pos : BlockPos.betweenClosed(origin, max)) {
            BlockState state = level().getBlockState(pos);
            if (!state.isAir() && !state.is(Blocks.STRUCTURE_VOID)) {
                level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
        // Every air cell in the cube, including ones that were already air, gets shape and
        // neighbour updates after the clearing pass.
        for (BlockPos pos : BlockPos.betweenClosed(origin, max)) {
            BlockState state = level().getBlockState(pos);
            if (state.isAir()) {
                state.updateNeighbourShapes(level(), pos, Block.UPDATE_ALL);
                level().updateNeighborsAt(pos, Blocks.AIR);
            }
        }

        // Snaps the bubble to the captured cube, e.g. 3.7 shrinks to 3.
        setSize(side);
        setStartY((float) getY());
        SoapBubbleBlocksEntity content = SoapBubbleBlocksEntity.create(level(), captured.get());
        level().addFreshEntity(content);
        // If the content cannot ride, it is removed and the bubble keeps no structure data.
        if (!content.startRiding(this)) {
            content.discard();
            return;
        }

        setStructureData(captured.get());

        // Counts the whole cube, air included. Side 7 gives 343 and reaches the 256 threshold,
        // while side 6 gives 216 and does not.
        long capturedBlocks = (long) side * side * side;
        if (capturedBlocks >= 256L) {
            ServerPlayer owner = getOwnerPlayer(serverLevel);
            if (owner != null) {
                ((CaptureBlockAmountTrigger) ZenraLixFansIdeaTriggers.CAPTURE_BLOCK_AMOUNT.get()).trigger(owner, (int) capturedBlocks);
            }
        }

        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.BLOCKS, 0.6f, 1.0f);
        serverLevel.sendParticles(ParticleTypes.BUBBLE,
                this.getX(), this.getY() + getBbHeight() * 0.5, this.getZ(),
                16, getBbWidth() * 0.25, getBbHeight() * 0.25, getBbWidth() * 0.25, 0.02);
    }

    @Nullable
    private BlockPos findCaptureAnchor(ServerLevel serverLevel) {
        // The 0.1 margin lets blocks just touching the bubble count. The first solid block met in
        // the scan is returned, and air, structure void and non-solid blocks are passed over.
        AABB box = getBoundingBox().inflate(0.1);
        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);

        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            BlockState state = serverLevel.getBlockState(pos);
            if (state.isAir() || state.is(Blocks.STRUCTURE_VOID)) continue;
            if (state.isSolid()) return pos;
        }

        return null;
    }

    private void tickPhysics() {
        // Drag then lift gives a steady rise speed: v = 0.98v + 0.002 settles at 0.1 blocks per
        // tick when empty, and 0.006 settles at 0.3 with a passenger.
        Vec3 motion = getDeltaMovement().scale(DRAG);
        double lift = this.getPassengers().isEmpty() ? UPWARD_DRIFT : 0.006;
        motion = motion.add(0.0, lift, 0.0);
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);
    }

    private void tickStepBounce() {
        if (popped || !getPassengers().isEmpty()) return;

        // The box is stretched 0.5 vertically to reach players just above the top.
        AABB box = getBoundingBox().inflate(0.1, 0.5, 0.1);
        for (Player player : level().getEntitiesOfClass(Player.class, box)) {
            if (!isSteppingOnTop(player)) continue;

            Vec3 motion = player.getDeltaMovement();
            // A falling player is thrown back up at 60% of their fall speed, so falling at 0.5
            // gives 0.3; otherwise they get the fixed launch speed. Fall distance is cleared as
            // well.
            double upward = motion.y < 0.0 ? -motion.y * 0.6 : STEP_LAUNCH_SPEED;
            player.setDeltaMovement(motion.x, upward, motion.z);
            player.fallDistance = 0.0;
        }
    }

    private void tryStepOnTop(ServerLevel serverLevel) {
        // Only the first living, non-spectator entity found on top is handled, and it pops the
        // bubble and is launched.
        if (popped || !getPassengers().isEmpty()) return;

        AABB box = getBoundingBox().inflate(0.1);
        for (Entity entity : serverLevel.getEntities(this, box)) {
            if (entity == this || entity.isSpectator() || !(entity instanceof LivingEntity)) continue;

            if (isSteppingOnTop(entity)) {
                if (entity instanceof ServerPlayer sp) {
                    ((StompBubbleTrigger) ZenraLixFansIdeaTriggers.STOMP_BUBBLE.get()).trigger(sp);
                }

                pop(serverLevel, entity, true);
                return;
            }
        }
    }

    private boolean isSteppingOnTop(Entity entity) {
        AABB box = getBoundingBox();
        double top = box.maxY;
        // Despite the name, this is a full box intersection against the bubble grown by 0.1 on
        // every axis.
        boolean horizontalOverlap = entity.getBoundingBox().intersects(box.inflate(0.1));
        boolean wasAboveOrAtTop = entity.yo >= top - 0.2;
        // Either the previous tick's Y was no more than 0.2 below the top, or the feet are now
        // within 0.8 of it. Example: with the top at 65, feet at 64.5 count.
        boolean feetNearTop = entity.getY() >= top - 0.8 && entity.getY() <= top + 0.8;
        return horizontalOverlap && (wasAboveOrAtTop || feetNearTop);
    }

    private void tryCaptureFromSide(ServerLevel serverLevel) {
        if (popped || !getPassengers().isEmpty()) return;

        AABB box = getBoundingBox().inflate(0.1);
        for (Entity entity : serverLevel.getEntities(this, box)) {
            if (entity == this || entity.isSpectator() || !(entity instanceof LivingEntity livingEntity)) continue;
            if (ownerGraceTicks > 0 && entity.getUUID().equals(ignoredOwner)) continue;
            // Unlike the 0.1 search margin, a real overlap with the bubble is required.
            if (!entity.getBoundingBox().intersects(box)) continue;
            // Entities on top are left to the stomp logic, which already ran this tick.
            if (isSteppingOnTop(entity)) continue;

            capture(serverLevel, livingEntity);
            return;
        }
    }

    private void capture(ServerLevel serverLevel, LivingEntity target) {
        // An entity can have only one vehicle, so it is dismounted first.
        if (target.getVehicle() != null) {
            target.stopRiding();
        }

        // The bubble grows to the target's larger dimension plus 0.6; an entity 0.6 wide and 1.95
        // tall gives 2.55. setSize caps this at 16.
        float required = Math.max(target.getBbWidth(), target.getBbHeight()) + 0.6f;
        setSize(Math.max(MIN_SIZE, required));
        setStartY((float) getY());
        if (!target.startRiding(this)) {
            return;
        }

        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, SoundSource.BLOCKS, 0.6f, 1.0f);
        serverLevel.sendParticles(ParticleTypes.BUBBLE,
                this.getX(), this.getY() + getBbHeight() * 0.5, this.getZ(),
                12, getBbWidth() * 0.25, getBbHeight() * 0.25, getBbWidth() * 0.25, 0.02);

        if (target instanceof Villager) {
            ServerPlayer owner = getOwnerPlayer(serverLevel);
            if (owner != null) {
                ((WrapVillagerTrigger) ZenraLixFansIdeaTriggers.WRAP_VILLAGER.get()).trigger(owner);
            }
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Every path returns false, so the bubble never takes damage; it only pops.
        if (popped) return false;

        // Pops for spear damage or when the direct hit comes from an arrow; all other damage is
        // ignored.
        boolean spear = source.is(DamageTypes.SPEAR) || (source.is(DamageTypeTags.IS_PROJECTILE) && source.getDirectEntity() instanceof AbstractArrow);
        boolean arrow = source.getDirectEntity() instanceof AbstractArrow;
        if (!spear && !arrow) return false;

        pop(level, null, false);
        return false;
    }

    private void pop(ServerLevel serverLevel, @Nullable Entity launchEntity, boolean launchUp) {
        if (popped) return;
        // Set before ejecting so removePassenger and repeated calls do nothing.
        popped = true;

        if (launchEntity != null && launchUp) {
            Vec3 m = launchEntity.getDeltaMovement();
            // Same launch rule as the client bounce, applied to the entity that stomped the
            // bubble.
            double up = m.y < 0.0 ? -m.y * 0.6 : STEP_LAUNCH_SPEED;
            launchEntity.setDeltaMovement(m.x, up, m.z);
        }

        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1.0f, 1.4f);
        serverLevel.sendParticles(ParticleTypes.BUBBLE_POP,
                this.getX(), this.getY() + getBbHeight() * 0.5, this.getZ(),
                64, getBbWidth() * 0.5, getBbHeight() * 0.5, getBbWidth() * 0.5, 0.12);
        serverLevel.sendParticles(ParticleTypes.BUBBLE,
                this.getX(), this.getY() + getBbHeight() * 0.5, this.getZ(),
                40, getBbWidth() * 0.4, getBbHeight() * 0.4, getBbWidth() * 0.4, 0.08);
        serverLevel.sendParticles(ParticleTypes.SPLASH,
                this.getX(), this.getY() + getBbHeight() * 0.5, this.getZ(),
                24, getBbWidth() * 0.3, getBbHeight() * 0.3, getBbWidth() * 0.3, 0.06);

        SoapBubbleBlocksEntity blockContent = null;
        // Captured blocks are told to fall before being ejected, so the content does not stay
        // floating.
        if (getFirstPassenger() instanceof SoapBubbleBlocksEntity b) {
            blockContent = b;
        }
        if (blockContent != null) {
            blockContent.startFalling();
        }

        ejectPassengers();
        discard();
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Loaded values go through the same setters, so the size is clamped; a missing start
        // height falls back to the current Y.
        setSize(input.getFloatOr("Size", 1.0f));
        setStartY(input.getFloatOr("StartY", (float) getY()));
        setColor(input.getIntOr("Color", DyeColor.WHITE.getTextureDiffuseColor()));
        popped = input.getBooleanOr("Popped", false);
        input.read("Structure", CapturedRegionData.CODEC).ifPresent(this::setStructureData);
        input.read("OwnerUUID", Codec.STRING).ifPresent(s -> ownerUUID = UUID.fromString(s));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Structure and owner are written only when present, matching the optional reads on load.
        output.putFloat("Size", getSize());
        output.putFloat("StartY", getStartY());
        output.putInt("Color", getColor());
        output.putBoolean("Popped", popped);
        if (getStructureData() != null) {
            output.store("Structure", CapturedRegionData.CODEC, getStructureData());
        }
        if (ownerUUID != null) {
            output.putString("OwnerUUID", ownerUUID.toString());
        }
    }

}
