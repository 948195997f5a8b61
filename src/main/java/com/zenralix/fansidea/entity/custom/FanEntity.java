/*
 * Places a fan that blows or pulls air, carries up to six blade items that hurt living things
 * touching its disc, and can be ridden as a flying mount. Facing, the running flag, airflow mode
 * and the six blade stacks sit in synced entity data, so server and client read the same state,
 * and save data stores the same fields. Each tick the server pushes entities through a box in
 * front of the fan and hurts entities in a thin blade box, while the rider's side moves the fan
 * from the rider's inputs. Right-clicking with a given item changes mode, power or blades, or
 * mounts the fan, and any damage breaks it into drops.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.FanBladeItem;
import com.zenralix.fansidea.item.custom.FanBladeStats;
import com.zenralix.fansidea.utils.EnchantmentUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Collision is off while nobody rides the fan and on while someone does; addPassenger and
 * removePassenger switch it and rebuild the bounding box.
 */
public class FanEntity extends Entity {
    /**
     * Must equal the length of DATA_BLADE_SLOTS, since a slot index picks its accessor from that
     * array; a slot outside 0 to 5 throws there.
     */
    public static final int BLADE_SLOTS = 6;

    /**
     * Airflow modes are stored as a byte and cycle 0, 1, 2, 0.
     */
    public static final int MODE_BLOW = 0;
    public static final int MODE_SUCK = 1;
    public static final int MODE_NEUTRAL = 2;
    /**
     * Counts down once per tick on both sides; fireBlade refuses while it is above zero and then
     * sets it to 8, so at most one blade leaves every 8 ticks. It is not saved.
     */
    private int bladeFireCooldown = 0;
    private static final int BLADE_FIRE_COOLDOWN_TICKS = 8;

    /**
     * The wind box is 3 blocks wide across the facing axis.
     */
    private static final double WIND_HALF_WIDTH = 1.5;
    /**
     * Grows the blade box by 0.1 on every side.
     */
    private static final double BLADE_HIT_INFLATE = 0.1;

    /**
     * Half the width of the fan disc; with FAN_THIN, half its thickness, the disc is 2.5 blocks
     * across and 0.5625 thick.
     */
    private static final double FAN_RADIUS = 1.25;
    private static final double FAN_THIN = 0.28125;

    private static final EntityDataAccessor<Byte> DATA_FACING = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_RUNNING = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Byte> DATA_AIRFLOW_MODE = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_0 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_1 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_2 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_3 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_4 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> DATA_BLADE_5 = SynchedEntityData.defineId(FanEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Lets getBladeStack and setBladeStack reach a slot's accessor by index.
     */
    @SuppressWarnings("unchecked")
    private static final EntityDataAccessor<ItemStack>[] DATA_BLADE_SLOTS = new EntityDataAccessor[]{
        DATA_BLADE_0, DATA_BLADE_1, DATA_BLADE_2, DATA_BLADE_3, DATA_BLADE_4, DATA_BLADE_5
    };

    public FanEntity(final EntityType<?> entityType, final Level level) {
        super((EntityType<? extends FanEntity>) entityType, level);
        this.noPhysics = true;
    }

    /**
     * setFacing also rebuilds the bounding box, so the new fan's shape matches the given
     * direction.
     */
    public static FanEntity create(final Level level, final Vec3 pos, final Direction facing) {
        final FanEntity fan = new FanEntity(ZenraLixFansIdeaEntities.FAN_ENTITY.get(), level);
        fan.setPos(pos);
        fan.setFacing(facing);
        return fan;
    }

    /**
     * A new fan faces up, is stopped, blows, and holds no blades.
     */
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        builder.define(DATA_FACING, (byte) Direction.UP.ordinal());
        builder.define(DATA_RUNNING, false);
        builder.define(DATA_AIRFLOW_MODE, (byte) MODE_BLOW);
        builder.define(DATA_BLADE_0, ItemStack.EMPTY);
        builder.define(DATA_BLADE_1, ItemStack.EMPTY);
        builder.define(DATA_BLADE_2, ItemStack.EMPTY);
        builder.define(DATA_BLADE_3, ItemStack.EMPTY);
        builder.define(DATA_BLADE_4, ItemStack.EMPTY);
        builder.define(DATA_BLADE_5, ItemStack.EMPTY);
    }

    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    /**
     * Any damage breaks the fan into drops, and the fan itself takes no hurt.
     */
    @Override
    public boolean hurtServer(final ServerLevel level, final DamageSource source, final float damage) {
        this.dismantle(level);
        return false;
    }

    /**
     * Works only on the server and only for the main hand. The checks run in a fixed order:
     * sneaking with an empty hand removes a blade, a stick cycles the mode, redstone toggles
     * power, a blade item is fitted, and a plain empty hand mounts. The sneak test must come
     * before the empty-hand test, or sneaking would mount instead.
     */
    public InteractionResult interact(final Player player, final InteractionHand hand, final Vec3 location) {
        if (player.level().isClientSide()) {
            return InteractionResult.PASS;
        }

        final ItemStack heldStack = player.getItemInHand(hand);

        if (hand == InteractionHand.MAIN_HAND) {
            if (player.isShiftKeyDown() && heldStack.isEmpty()) {
                this.unequipBlade(player);
                return InteractionResult.SUCCESS;
            }

            if (heldStack.is(Items.STICK)) {
                this.cycleAirflowMode();
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.5f, 1.0f);
                return InteractionResult.SUCCESS;
            }

            if (heldStack.is(Items.REDSTONE)) {
                this.toggleRunning();
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.UI_BUTTON_CLICK, SoundSource.BLOCKS, 0.5f, 1.0f);
                return InteractionResult.SUCCESS;
            }

            if (heldStack.getItem() instanceof FanBladeItem) {
                this.equipBlade(player, heldStack);
                return InteractionResult.SUCCESS;
            }

            if (heldStack.isEmpty()) {
                if (player.getVehicle() != this) {
                    player.startRiding(this);
                }
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public void tick() {
        super.tick();

        // Counts down on client and server alike, outside the side branches.
        if (bladeFireCooldown > 0) bladeFireCooldown--;

        if (this.level().isClientSide()) {
            // Only the side that owns the ridden movement steers it; otherwise the client shows
            // particles, which spawnWindParticles skips itself when the fan is stopped or neutral.
            if (!this.getPassengers().isEmpty() && this.isLocalInstanceAuthoritative()) {
                this.controlRiddenFlight();
            } else {
                this.spawnWindParticles();
            }
        } else if (this.level() instanceof ServerLevel serverLevel) {
            // Unridden, wind and blade damage need the fan running, and a neutral fan gives no
            // wind but still cuts. Ridden, blades cut whatever the running flag says.
            if (this.getPassengers().isEmpty()) {
                if (this.isRunning()) {
                    if (!this.isNeutral()) {
                        this.applyWind(serverLevel);
                    }
                    this.applyBladeDamage(serverLevel);
                }
            } else {
                this.applyBladeDamage(serverLevel);
            }
        }
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return this.getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    /**
     * Seats the rider 3 × 0.28125 = 0.84375 above the fan's position.
     */
    protected Vec3 getPassengerAttachmentPoint(final Entity passenger, final EntityDimensions dimensions, final float scale) {
        return new Vec3(0.0, FAN_THIN * 3.0, 0.0);
    }

    @Override
    protected void addPassenger(final Entity passenger) {
        super.addPassenger(passenger);
        this.noPhysics = false;
        this.refreshDimensions();
    }

    @Override
    protected void removePassenger(final Entity passenger) {
        super.removePassenger(passenger);
        this.noPhysics = true;
        this.refreshDimensions();
    }

    /**
     * Fills the lowest empty slot with one item from the held stack, which shrinks unless the
     * player is in creative. With all six slots full, nothing changes, yet interact still reports
     * success.
     */
    private void equipBlade(final Player player, final ItemStack stack) {
        for (int i = 0; i < BLADE_SLOTS; i++) {
            if (this.getBladeStack(i).isEmpty()) {
                this.setBladeStack(i, stack.copyWithCount(1));
                if (!player.isCreative()) {
                    stack.shrink(1);
                }
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.BLOCKS, 1.0f, 1.0f);
                break;
            }
        }
    }

    /**
     * Takes blades off from the highest filled slot down, the same top slot fireBlade launches.
     * The cast to ServerLevel holds because interact returns early on the client.
     */
    private void unequipBlade(final Player player) {
        for (int i = BLADE_SLOTS - 1; i >= 0; i--) {
            final ItemStack blade = this.getBladeStack(i);
            if (!blade.isEmpty()) {
                this.spawnAtLocation((ServerLevel) this.level(), blade.copy());
                this.setBladeStack(i, ItemStack.EMPTY);
                this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.BLOCKS, 1.0f, 1.0f);
                break;
            }
        }
    }

    /**
     * Fires the top blade as a projectile toward the given direction.
     */
    public void fireBlade(final ServerLevel serverLevel, final net.minecraft.world.entity.player.Player player,
                          final float xRot, final float yRot) {
        // A fan with no blades returns before the cooldown is set, so an empty fire attempt costs
        // no wait.
        if (bladeFireCooldown > 0) return;

        // Find the top (last non-empty) blade slot
        int topSlot = -1;
        for (int i = BLADE_SLOTS - 1; i >= 0; i--) {
            if (!this.getBladeStack(i).isEmpty()) {
                topSlot = i;
                break;
            }
        }
        if (topSlot < 0) return;

        final ItemStack bladeStack = this.getBladeStack(topSlot);
        // With Infinity the blade stays in its slot. Either way the projectile gets the stack read
        // before the slot was cleared.
        final boolean hasInfinity = hasInfinity(serverLevel, bladeStack);

        if (!hasInfinity) {
            this.setBladeStack(topSlot, ItemStack.EMPTY);
        }

        final Vec3 spawnPos = this.getBoundingBox().getCenter();
        final FanBladeProjectileEntity projectile = FanBladeProjectileEntity.create(
            serverLevel, spawnPos, bladeStack, player, xRot, yRot, hasInfinity);
        serverLevel.addFreshEntity(projectile);

        serverLevel.playSound(null, spawnPos.x, spawnPos.y, spawnPos.z,
            SoundEvents.TRIDENT_THROW, SoundSource.PLAYERS, 1.0f, 1.0f);

        bladeFireCooldown = BLADE_FIRE_COOLDOWN_TICKS;
    }

    /**
     * Looks up the Infinity holder from the level's registries, which throw if the entry is
     * missing. Any level above zero counts.
     */
    private static boolean hasInfinity(final Level level, final ItemStack bladeStack) {
        if (bladeStack.isEmpty()) return false;
        final Holder<Enchantment> infinity = level.registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(Enchantments.INFINITY);
        return bladeStack.getEnchantmentLevel(infinity) > 0;
    }

    /**
     * Drops the fan disk item plus a copy of each fitted blade, then removes the entity.
     */
    private void dismantle(final ServerLevel serverLevel) {
        this.spawnAtLocation(serverLevel, new ItemStack(ZenraLixFansIdeaItems.FAN_DISK.get()));
        for (int i = 0; i < BLADE_SLOTS; i++) {
            final ItemStack blade = this.getBladeStack(i);
            if (!blade.isEmpty()) {
                this.spawnAtLocation(serverLevel, blade.copy());
            }
        }
        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
            SoundEvents.ITEM_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
        this.discard();
    }

    public void toggleRunning() {
        this.setRunning(!this.isRunning());
    }

    public Direction getFacing() {
        return Direction.from3DDataValue(this.entityData.get(DATA_FACING));
    }

    public void setFacing(final Direction facing) {
        this.entityData.set(DATA_FACING, (byte) facing.get3DDataValue());
        this.refreshDimensions();
    }

    public boolean isRunning() {
        return this.entityData.get(DATA_RUNNING);
    }

    public void setRunning(final boolean running) {
        this.entityData.set(DATA_RUNNING, running);
    }

    public int getAirflowMode() {
        return this.entityData.get(DATA_AIRFLOW_MODE);
    }

    public void setAirflowMode(final int mode) {
        this.entityData.set(DATA_AIRFLOW_MODE, (byte) mode);
    }

    /**
     * For example, mode 2 gives (2 + 1) % 3 = 0, back to blowing.
     */
    public void cycleAirflowMode() {
        setAirflowMode((getAirflowMode() + 1) % 3);
    }

    public boolean isSucking() {
        return this.getAirflowMode() == MODE_SUCK;
    }

    public boolean isNeutral() {
        return this.getAirflowMode() == MODE_NEUTRAL;
    }

    public ItemStack getBladeStack(final int slot) {
        return this.entityData.get(DATA_BLADE_SLOTS[slot]);
    }

    public void setBladeStack(final int slot, final ItemStack stack) {
        this.entityData.set(DATA_BLADE_SLOTS[slot], stack);
    }

    public ItemStack[] getAllBladeStacks() {
        final ItemStack[] result = new ItemStack[BLADE_SLOTS];
        for (int i = 0; i < BLADE_SLOTS; i++) {
            result[i] = this.getBladeStack(i);
        }
        return result;
    }

    /**
     * Adds the stats of every slot whose item is a FanBladeItem, starting from ZERO. An empty fan
     * therefore has zero range, strength and flight speed.
     */
    private FanBladeStats getTotalBladeStats() {
        FanBladeStats total = FanBladeStats.ZERO;
        for (int i = 0; i < BLADE_SLOTS; i++) {
            final ItemStack stack = this.getBladeStack(i);
            if (stack.getItem() instanceof FanBladeItem bladeItem) {
                total = total.add(bladeItem.getStats());
            }
        }
        return total;
    }

    /**
     * Builds a box that starts at the fan's center and runs the total blade range along the
     * facing, 3 blocks square across it. For example, center (0, 0, 0), range 5, facing east gives
     * x 0 to 5, with y and z from -1.5 to 1.5.
     */
    private AABB getWindVolume() {
        final double range = this.getTotalBladeStats().windRange();
        final Vec3 center = this.getBoundingBox().getCenter();
        final double w = WIND_HALF_WIDTH;
        double minX = center.x - w, maxX = center.x + w;
        double minY = center.y - w, maxY = center.y + w;
        double minZ = center.z - w, maxZ = center.z + w;

        switch (this.getFacing()) {
            case UP:    minY = center.y; maxY = center.y + range; break;
            case DOWN:  minY = center.y - range; maxY = center.y; break;
            case NORTH: minZ = center.z - range; maxZ = center.z; break;
            case SOUTH: minZ = center.z; maxZ = center.z + range; break;
            case WEST:  minX = center.x - range; maxX = center.x; break;
            case EAST:  minX = center.x; maxX = center.x + range; break;
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Blowing pushes along the facing. Sucking pulls each entity toward the fan's center. Either
     * way an entity is pushed only while its speed in the push direction stays below the blades'
     * maximum.
     */
    private void applyWind(final ServerLevel serverLevel) {
        final FanBladeStats stats = this.getTotalBladeStats();
        final double strength = stats.windStrength();
        final double maxSpeed = stats.windMaxSpeed();
        if (strength <= 0) return;

        final Vec3 dir = new Vec3(this.getFacing().getStepX(), this.getFacing().getStepY(), this.getFacing().getStepZ());
        final Vec3 center = this.getBoundingBox().getCenter();
        final boolean suck = this.isSucking();

        for (final Entity entity : serverLevel.getEntities(this, this.getWindVolume(), e -> e.isAlive() && !e.isSpectator())) {
            if (!entity.canSimulateMovement()) continue;

            final double along = entity.position().subtract(center).dot(dir);
            // Skips entities more than 0.3 behind the disc plane.
            if (along < -0.3) continue;

            Vec3 wind;
            double currentAlong;
            if (suck) {
                final Vec3 diff = center.subtract(entity.position());
                // Entities within 0.5 blocks of the center are left alone, which also keeps a
                // near-zero vector from being normalized.
                if (diff.lengthSqr() < 0.25) continue;
                final Vec3 pull = diff.normalize();
                wind = pull.scale(strength);
                currentAlong = entity.getDeltaMovement().dot(pull);
            } else {
                wind = dir.scale(strength);
                currentAlong = entity.getDeltaMovement().dot(dir);
            }
            // For example, strength 0.1 and max speed 0.5: an entity moving 0.45 along the push
            // gets +0.1 and reaches 0.55, then gets no push next tick until it slows.
            if (currentAlong < maxSpeed) {
                entity.addDeltaMovement(wind);
                entity.syncVelocity = true;
            }
        }
    }

    /**
     * Picks one fitted blade at random each tick, and its damage and enchantments apply to every
     * entity hit that tick. The fan's own riders are never hit.
     */
    private void applyBladeDamage(final ServerLevel serverLevel) {
        // Collect equipped blade slots, pick one at random, use its stats
        List<Integer> equippedSlots = new ArrayList<>();
        for (int i = 0; i < BLADE_SLOTS; i++) {
            if (!this.getBladeStack(i).isEmpty()) equippedSlots.add(i);
        }
        if (equippedSlots.isEmpty()) return;

        int randomSlot = equippedSlots.get(serverLevel.getRandom().nextInt(equippedSlots.size()));
        ItemStack bladeStack = this.getBladeStack(randomSlot);
        double amount = EnchantmentUtil.getAttackDamage(bladeStack);

        final DamageSource source = serverLevel.damageSources().generic();

        for (final Entity entity : serverLevel.getEntities(this, this.getBladeHitBox(), e ->
                e instanceof LivingEntity && e.isAlive() && !this.hasPassenger(e))) {
            final LivingEntity living = (LivingEntity) entity;
            // Entities still recovering from a hit are skipped, so the blades hurt them only once
            // that wears off.
            if (living.hurtTime > 0) continue;
            EnchantmentUtil.hurtWithEnchantments(serverLevel, bladeStack, living, source, amount);
        }
    }

    /**
     * Turns the rider's inputs into a move: forward follows the rider's pitch, backward goes the
     * other way at half speed, strafe goes sideways, and jumping adds 0.5 upward. The result is
     * turned by the rider's yaw and scaled by the blades' flight speed, so with no blades the fan
     * cannot move.
     */
    private void controlRiddenFlight() {
        final LivingEntity controller = this.getControllingPassenger();
        if (controller == null) return;

        float strafe = -controller.xxa;
        float forward = 0.0f;
        float upward = 0.0f;

        if (controller.zza != 0.0f) {
            final float pitchDir = controller.zza > 0.0f ? 1.0f : -1.0f;
            float forwardLook = Mth.cos(controller.getXRot() * Mth.DEG_TO_RAD);
            // Pitch is positive looking down, so upLook is negative and forward flight then
            // descends.
            float upLook = -Mth.sin(controller.getXRot() * Mth.DEG_TO_RAD);
            if (pitchDir < 0.0f) { forwardLook *= -0.5f; upLook *= -0.5f; }
            forward = forwardLook; upward = upLook;
        }
        if (controller.isJumping()) upward += 0.5f;

        double speed = this.getTotalBladeStats().flightSpeed();
        float yRotRad = controller.getYRot() * Mth.DEG_TO_RAD;
        double sinYRot = Mth.sin(yRotRad);
        double cosYRot = Mth.cos(yRotRad);

        // For example, yaw 0, level pitch, pressing forward: forward = 1, strafe = 0, giving (0,
        // 0, speed), straight along +z.
        Vec3 move = new Vec3(forward * -sinYRot - strafe * cosYRot, upward,
                forward * cosYRot - strafe * sinYRot).scale(speed);
        this.setDeltaMovement(move);
        // Collision is on while ridden, so this move stops at blocks.
        this.move(MoverType.SELF, move);
        this.syncVelocity = true;

        // The fan turns 8% of the way toward the rider's yaw each tick, the wrapped angle giving
        // the short way round. The previous rotation is set to match.
        float diff = Mth.wrapDegrees(controller.getYRot() - this.getYRot());
        this.setYRot(this.getYRot() + diff * 0.08f);
        this.yRotO = this.getYRot();
    }

    /**
     * A ridden fan is a flat 2.5 × 0.5625 × 2.5 box above its position whatever its facing.
     * Unridden, up or down facings use that same flat box. The other facings stand the disc
     * upright, from 0.5 below the position to 1.5 above it, and 0.5625 thick along the facing
     * axis.
     */
    protected AABB makeBoundingBox(final Vec3 position) {
        if (!this.getPassengers().isEmpty()) {
            return new AABB(
                position.x - FAN_RADIUS, position.y, position.z - FAN_RADIUS,
                position.x + FAN_RADIUS, position.y + FAN_THIN * 2.0, position.z + FAN_RADIUS);
        }
        return switch (this.getFacing()) {
            case UP, DOWN -> new AABB(
                position.x - FAN_RADIUS, position.y, position.z - FAN_RADIUS,
                position.x + FAN_RADIUS, position.y + FAN_THIN * 2.0, position.z + FAN_RADIUS);
            case NORTH, SOUTH -> new AABB(
                position.x - FAN_RADIUS, position.y - 0.5, position.z - FAN_THIN,
                position.x + FAN_RADIUS, position.y + 2.5 - 1.0, position.z + FAN_THIN);
            case WEST, EAST -> new AABB(
                position.x - FAN_THIN, position.y - 0.5, position.z - FAN_RADIUS,
                position.x + FAN_THIN, position.y + 2.5 - 1.0, position.z + FAN_RADIUS);
        };
    }

    /**
     * Clients learn of a new facing only through sync, so they rebuild the box here; setFacing's
     * own rebuild runs only where it is called.
     */
    @Override
    public void onSyncedDataUpdated(final EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        if (DATA_FACING.equals(key)) {
            this.refreshDimensions();
        }
    }

    /**
     * Returns the thin box swept by the blades, slightly inflated.
     */
    private AABB getBladeHitBox() {
        // Unridden, the box is thin along the facing axis: 2.5 by 2.5 by 0.5625, or 2.7 by 2.7 by
        // 0.7625 after inflating. Ridden, it is a horizontal slab at any facing.
        final Vec3 center = this.getBoundingBox().getCenter();
        final double r = FAN_RADIUS;
        double minX = center.x - r, maxX = center.x + r;
        double minY = center.y - r, maxY = center.y + r;
        double minZ = center.z - r, maxZ = center.z + r;

        if (this.getPassengers().isEmpty()) {
            switch (this.getFacing()) {
                case UP, DOWN -> { minY = center.y - FAN_THIN; maxY = center.y + FAN_THIN; }
                case NORTH, SOUTH -> { minZ = center.z - FAN_THIN; maxZ = center.z + FAN_THIN; }
                case WEST, EAST -> { minX = center.x - FAN_THIN; maxX = center.x + FAN_THIN; }
            }
        } else {
            minY = center.y - FAN_THIN; maxY = center.y + FAN_THIN;
        }

        return new AABB(minX, minY, minZ, maxX, maxY, maxZ).inflate(BLADE_HIT_INFLATE);
    }

    /**
     * Client-side only. About half the ticks make nothing; the rest place three dust particles at
     * random points in the wind box.
     */
    private void spawnWindParticles() {
        if (!this.isRunning() || this.isNeutral()) return;

        final RandomSource random = this.level().getRandom();
        if (random.nextInt(2) != 0) return;

        final AABB windBox = this.getWindVolume();
        final Vec3 dir = new Vec3(this.getFacing().getStepX(), this.getFacing().getStepY(), this.getFacing().getStepZ());
        final Vec3 center = this.getBoundingBox().getCenter();
        // Particle speed grows with the blades' max speed; a max speed of 1 gives 0.3 + 0.2 = 0.5.
        final double velMag = 0.3 + this.getTotalBladeStats().windMaxSpeed() * 0.2;
        final boolean suck = this.isSucking();
        final int particleCount = 3;

        for (int i = 0; i < particleCount; i++) {
            final Vec3 pos = new Vec3(
                windBox.minX + random.nextDouble() * (windBox.maxX - windBox.minX),
                windBox.minY + random.nextDouble() * (windBox.maxY - windBox.minY),
                windBox.minZ + random.nextDouble() * (windBox.maxZ - windBox.minZ)
            );
            Vec3 vel;
            if (suck) {
                final Vec3 toCenter = center.subtract(pos);
                // When sucking, points within 0.1 of the center get no particle, which avoids
                // normalizing a near-zero vector.
                if (toCenter.lengthSqr() < 0.01) continue;
                vel = toCenter.normalize().scale(velMag);
            } else {
                vel = dir.scale(velMag);
            }
            this.level().addParticle(new DustParticleOptions(0xFFFFFF, 1.0f), pos.x, pos.y, pos.z, vel.x, vel.y, vel.z);
        }
    }

    /**
     * Missing keys fall back to facing up, stopped and blowing. A blade key that is absent, as for
     * any slot saved empty, leaves that slot empty.
     */
    protected void readAdditionalSaveData(final ValueInput input) {
        this.setFacing(Direction.from3DDataValue(input.getByteOr("Facing", (byte) Direction.UP.get3DDataValue())));
        this.setRunning(input.getBooleanOr("Running", false));
        this.setAirflowMode(input.getIntOr("AirflowMode", MODE_BLOW));
        for (int i = 0; i < BLADE_SLOTS; i++) {
            this.setBladeStack(i, input.read("Blade" + i, ItemStack.CODEC).orElse(ItemStack.EMPTY));
        }
    }

    /**
     * Empty blade slots are not written.
     */
    protected void addAdditionalSaveData(final ValueOutput output) {
        output.putByte("Facing", (byte) this.getFacing().get3DDataValue());
        output.putBoolean("Running", this.isRunning());
        output.putInt("AirflowMode", this.getAirflowMode());
        for (int i = 0; i < BLADE_SLOTS; i++) {
            final ItemStack blade = this.getBladeStack(i);
            if (!blade.isEmpty()) {
                output.store("Blade" + i, ItemStack.CODEC, blade);
            }
        }
    }

    /**
     * Lets players target the fan to hit it or interact with it.
     */
    @Override
    public boolean isPickable() {
        return true;
    }
}
