// Plain stand-in for the host's net.minecraft.world.entity.Entity, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.EntityCapability;
import org.jspecify.annotations.Nullable;

/**
 * Keeps an entity's position, motion, riders, attachments and saved fields, but much of it is
 * simpler than Minecraft's Entity. Its tick only records the previous position and rotation,
 * counts ticks and fire, and places riders. Where Minecraft checks tags, teams, fluids, synced
 * data and capabilities, is, isAlliedTo, isUnderWater, isInLava, fireImmune and isSilent always
 * give false, and getCustomName and getCapability give null. playSound and gameEvent do nothing,
 * and the pose stays standing. teleportTo into another level just swaps the level field rather
 * than moving the entity across dimensions.
 */
public abstract class Entity implements ItemOwner {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean noGravity;
    private @Nullable RemovalReason removalReason;
    private @Nullable Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private EntityDimensions dimensions;
    private AABB bb;
    private final Pose pose = Pose.STANDING;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    private boolean invisible;
    private boolean shiftKeyDown;
    boolean invulnerable;
    private int invulnerableTime;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    public float yRotO, xRotO;
    public int tickCount;
    public double fallDistance;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean noPhysics;
    public boolean syncVelocity;
    public boolean needsSync;
    protected final InsideBlockEffectApplier.StepBasedCollector insideEffectCollector = new InsideBlockEffectApplier.StepBasedCollector();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.bb = makeBoundingBox();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) { }
    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }

    public void tick() {
        xo = x; yo = y; zo = z; yRotO = yRot; xRotO = xRot;
        tickCount++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        for (Entity passenger : List.copyOf(passengers)) positionRider(passenger, Entity::setPos);
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getPosition(float partialTick) { return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick); }
    public final double getY(double heightScale) { return y + getBbHeight() * heightScale; }
    /** The supporting block: the one in the feet's own block when its collision top is where the feet rest, else 0.2 below. */
    public BlockPos getOnPos() {
        BlockPos feet = blockPosition();
        for (AABB box : level.getBlockState(feet).getCollisionShape(level, feet).toAabbs()) if (Math.abs(feet.getY() + box.maxY - y) < 1.0E-5) return feet;
        return BlockPos.containing(x, y - 0.2, z);
    }
    public BlockState getBlockStateOn() { return level.getBlockState(getOnPos()); }
    public float getEyeHeight() { return getEyeHeight(pose); }
    public float getEyeHeight(Pose pose) { return getDimensions(pose).height() * 0.85F; }
    public final double getEyeY() { return y + getEyeHeight(); }
    public final Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public final Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0.0, getEyeHeight(), 0.0); }
    public Vec3 getLookAngle() { return calculateViewVector(getXRot(), getYRot()); }
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(partialTick), getYRot(partialTick)); }
    public float getViewYRot(float partialTick) { return getYRot(partialTick); }
    public final Vec3 calculateViewVector(float xRot, float yRot) {
        double xr = Math.toRadians(xRot), yr = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }
    public Vec3 getRopeHoldPosition(float partialTick) { return getPosition(partialTick).add(0.0, getEyeHeight() * 0.7, 0.0); }
    public double distanceToSqr(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity entity) { return distanceToSqr(entity.getX(), entity.getY(), entity.getZ()); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }
    public float distanceTo(Entity entity) { return (float) Math.sqrt(distanceToSqr(entity)); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
        if (level != this.level) this.level = level;
        snapTo(x, y, z, yRot, xRot);
        return true;
    }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); xo = xOld = x; yo = yOld = y; zo = zOld = z; setYRot(yRot); setXRot(xRot); yRotO = yRot; xRotO = xRot; }
    public void snapTo(Vec3 pos, float yRot, float xRot) { snapTo(pos.x, pos.y, pos.z, yRot, xRot); }
    /** Moves by the given amount; no collision is simulated here. */
    public void move(MoverType type, Vec3 movement) { setPos(x + movement.x, y + movement.y, z + movement.z); }
    public void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(amount);
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        setDeltaMovement(deltaMovement.add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }
    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }
    public void push(Entity entity) {
        double dx = entity.getX() - x, dz = entity.getZ() - z, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05; dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (isPushable()) push(-dx, 0.0, -dz);
        if (entity.isPushable()) entity.push(dx, 0.0, dz);
    }
    public Vec3 getKnownMovement() { return getDeltaMovement(); }
    public boolean canSimulateMovement() { return true; }
    /** A vehicle steered by a player is moved by that player's client; anything else by the server. */
    public boolean isLocalInstanceAuthoritative() {
        return getControllingPassenger() instanceof Player player ? player.isLocalPlayer() : !level.isClientSide();
    }
    public void checkFallDistanceAccumulation() { if (deltaMovement.y > -0.5 && fallDistance > 1.0) fallDistance = 1.0; }
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick), to = from.add(getViewVector(partialTick).scale(distance));
        // Aims at what the player sees: the blocks' outline shapes, so a torch without collision is picked too.
        return level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { setPosRaw(x, y, z); this.bb = makeBoundingBox(); }
    public final void setPosRaw(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float getYRot(float partialTick) { return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick; }
    public float getXRot(float partialTick) { return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 motion) { setDeltaMovement(deltaMovement.add(motion)); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    /** In water: the fluid at the entity's block position is water. */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.WATER); }
    public boolean isUnderWater() { return false; }
    public boolean isInLava() { return false; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public void setPermanentlyInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean fireImmune() { return false; }
    public boolean isSilent() { return false; }
    public boolean isOnFire() { return remainingFireTicks > 0 && !fireImmune(); }
    public void igniteForSeconds(float seconds) { igniteForTicks(Math.round(seconds * 20.0F)); }
    public void igniteForTicks(int ticks) { if (remainingFireTicks < ticks) remainingFireTicks = ticks; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public final double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }
    protected void applyGravity() { double g = getGravity(); if (g != 0.0) setDeltaMovement(deltaMovement.add(0.0, -g, 0.0)); }
    protected void applyEffectsFromBlocks() { }
    protected boolean collidedWithFluid(FluidState fluid, BlockPos pos, Vec3 from, Vec3 to) { return false; }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public final float getBbWidth() { return dimensions.width(); }
    public final float getBbHeight() { return dimensions.height(); }
    public void refreshDimensions() { this.dimensions = getDimensions(pose); this.bb = makeBoundingBox(); }
    public final AABB getBoundingBox() { return bb; }
    public final void setBoundingBox(AABB bb) { this.bb = bb; }
    protected AABB makeBoundingBox() { return makeBoundingBox(position()); }
    protected AABB makeBoundingBox(Vec3 position) { return dimensions.makeBoundingBox(position.x, position.y, position.z); }
    public Pose getPose() { return pose; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public @Nullable RemovalReason getRemovalReason() { return removalReason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill(ServerLevel level) { remove(RemovalReason.KILLED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void onRemoval(RemovalReason reason) { }
    public final void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; ejectPassengers(); stopRiding(); onRemoval(reason); }
    public void onAddedToLevel() { }
    protected InterpolationHandler createInterpolationHandler() { return new InterpolationHandler(this); }
    public boolean shouldRiderSit() { return true; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean isAttackable() { return true; }
    public boolean isSpectator() { return false; }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public @Nullable Component getCustomName() { return null; }
    public boolean is(TagKey<EntityType<?>> tag) { return false; }
    public boolean isAlliedTo(Entity other) { return false; }
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity cause) { }
    public @Nullable MinecraftServer getServer() { return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public void playSound(SoundEvent sound) { playSound(sound, 1.0F, 1.0F); }
    public void playSound(SoundEvent sound, float volume, float pitch) { }
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
    public void playerTouch(Player player) { }
    public void handleEntityEvent(byte id) { }
    public boolean shouldRenderAtSqrDistance(double distance) { return true; }
    public boolean shouldRender(double camX, double camY, double camZ) { return shouldRenderAtSqrDistance(distanceToSqr(camX, camY, camZ)); }
    protected Entity.MovementEmission getMovementEmission() { return MovementEmission.ALL; }
    public boolean isIgnoringBlockTriggers() { return false; }
    public boolean isFlyingVehicle() { return false; }
    public float maxUpStep() { return 0.0F; }
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) { }
    public void restoreFrom(Entity old) { persistentData = old.persistentData; attachments.putAll(old.attachments); }
    public <T> @Nullable T getCapability(EntityCapability<T, Void> capability) { return null; }
    public <T> @Nullable T get(DataComponentType<? extends T> type) { return null; }
    protected void applyImplicitComponents(DataComponentGetter components) { }
    protected final <T> void applyImplicitComponentIfPresent(DataComponentGetter components, DataComponentType<T> type) {
        T value = components.get(type);
        if (value != null) applyImplicitComponent(type, value);
    }
    protected <T> boolean applyImplicitComponent(DataComponentType<T> type, T value) { return false; }
    /** Applies the components of the stack that spawned this entity (as EntityType.spawn does with an item). */
    public final void applyComponentsFromItemStack(ItemStack stack) {
        applyImplicitComponents(new DataComponentGetter() {
            @Override public <T> T get(DataComponentType<? extends T> type) { return stack.get(type); }
        });
    }
    @SuppressWarnings("unchecked")
    protected static <T> T castComponentValue(DataComponentType<T> type, Object value) { return (T) value; }

    /** Drops the stack as an item entity at this entity's position. */
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) { return spawnAtLocation(level, stack, 0.0F); }
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public void resetFallDistance() { this.fallDistance = 0.0; }
    public void setInvulnerableTime(int ticks) { this.invulnerableTime = ticks; }

    public @Nullable Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }
    public @Nullable Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.getFirst(); }
    public @Nullable LivingEntity getControllingPassenger() { return null; }
    protected int getMaxPassengers() { return 1; }
    protected boolean hasEnoughSpaceFor(Entity passenger) { return true; }
    protected boolean canAddPassenger(Entity passenger) { return passengers.size() < getMaxPassengers(); }
    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false, true); }
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEvent) {
        if (vehicle == this || this.vehicle == vehicle || (!force && !vehicle.canAddPassenger(this))) return false;
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityMountEvent(this, vehicle, level, true)).isCanceled()) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }
    public void stopRiding() { removeVehicle(); }
    /** Leaves the vehicle unless an EntityMountEvent (dismounting) posted on the game bus is cancelled. */
    public void removeVehicle() {
        Entity v = vehicle;
        if (v == null || net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityMountEvent(this, v, level, false)).isCanceled()) return;
        vehicle = null;
        v.removePassenger(this);
    }
    public void ejectPassengers() { for (Entity p : List.copyOf(passengers)) p.stopRiding(); }
    public boolean isPassengerOfSameVehicle(Entity other) { return vehicle != null && vehicle == other.getVehicle(); }
    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        Vec3 at = getPassengerRidingPosition(passenger);
        moveFunction.accept(passenger, at.x, at.y, at.z);
    }
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        Vec3 offset = getPassengerAttachmentPoint(passenger, getDimensions(pose), 1.0F);
        return position().add(offset);
    }
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) { return new Vec3(0.0, dimensions.height(), 0.0); }
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(x, getBoundingBox().maxY, z); }

    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.defaultValue()); }
    public <T> @Nullable T setData(Supplier<AttachmentType<T>> type, T value) { return unchecked(attachments.put(type.get(), value)); }
    public <T> @Nullable T removeData(Supplier<AttachmentType<T>> type) { return unchecked(attachments.remove(type.get())); }
    public <T> @Nullable T getExistingDataOrNull(Supplier<AttachmentType<T>> type) { return unchecked(attachments.get(type.get())); }
    @SuppressWarnings("unchecked")
    private static <T> T unchecked(Object o) { return (T) o; }

    protected void readAdditionalSaveData(ValueInput input) { }
    protected void addAdditionalSaveData(ValueOutput output) { }

    /** Writes the type id and this entity's state; false (nothing written) for removed entities and riders. */
    public boolean saveAsPassenger(ValueOutput output) {
        if (isRemoved() || isPassenger()) return false;
        output.putString("id", type.builtInRegistryKey().identifier().toString());
        output.putString("UUID", uuid.toString());
        output.putDouble("x", x); output.putDouble("y", y); output.putDouble("z", z);
        output.putDouble("motion_x", deltaMovement.x); output.putDouble("motion_y", deltaMovement.y); output.putDouble("motion_z", deltaMovement.z);
        output.putFloat("yaw", yRot); output.putFloat("pitch", xRot);
        output.putDouble("fall_distance", fallDistance);
        output.putInt("fire", remainingFireTicks);
        output.putBoolean("on_ground", onGround);
        output.putBoolean("no_gravity", noGravity);
        output.putBoolean("invisible", invisible);
        output.putBoolean("invulnerable", invulnerable);
        if (persistentData != null) output.store("NeoForgeData", CompoundTag.CODEC, persistentData);
        addAdditionalSaveData(output);
        return true;
    }

    /** Reads what {@link #saveAsPassenger} wrote. */
    public void load(ValueInput input) {
        try { uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString())); } catch (IllegalArgumentException ignored) { }
        snapTo(input.getDoubleOr("x", 0.0), input.getDoubleOr("y", 0.0), input.getDoubleOr("z", 0.0), input.getFloatOr("yaw", 0.0F), input.getFloatOr("pitch", 0.0F));
        setDeltaMovement(input.getDoubleOr("motion_x", 0.0), input.getDoubleOr("motion_y", 0.0), input.getDoubleOr("motion_z", 0.0));
        fallDistance = input.getDoubleOr("fall_distance", 0.0);
        remainingFireTicks = input.getIntOr("fire", 0);
        onGround = input.getBooleanOr("on_ground", false);
        noGravity = input.getBooleanOr("no_gravity", false);
        invisible = input.getBooleanOr("invisible", false);
        invulnerable = input.getBooleanOr("invulnerable", false);
        input.read("NeoForgeData", CompoundTag.CODEC).ifPresent(tag -> persistentData = tag);
        readAdditionalSaveData(input);
    }

    public enum MovementEmission { NONE, SOUNDS, EVENTS, ALL }

    public enum RemovalReason {
        KILLED, DISCARDED;

        public boolean shouldDestroy() { return true; }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
