/*
 * Throws a basin item as an arrow-like projectile that can lead a moving target, curve toward it
 * in flight, and strike with an effect that depends on what it hits. A caller builds it with
 * create, adjusts the flight settings, and then calls calculateInitialVelocity to aim a ballistic
 * arc whose flight time grows with horizontal distance. setTarget turns on server-side steering
 * each tick. The carried stack lives in synched entity data, so clients can see it and the hit
 * handlers can tell which basin struck. A living entity it hits may end up wearing the basin;
 * otherwise the basin deals damage by its type, and a block hit deals splash damage that falls off
 * with distance, after which the stack drops and the projectile is removed.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.BasinBlockItem;
import com.zenralix.fansidea.particle.ZenraLixFansIdeaParticleTypes;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class BasinProjectileEntity extends AbstractArrow {
    /**
     * Synched to clients; it holds the empty stack until create or setRenderItemStack sets it.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.defineId(
            BasinProjectileEntity.class, EntityDataSerializers.ITEM_STACK
    );

    /**
     * Flight time is horizontal distance times ticks per block, clamped to this range: 20 blocks
     * gives 12, which is raised to 30, and 100 blocks gives 60.
     */
    public static final double DEFAULT_MIN_FLIGHT_TICKS = 30.0;
    public static final double DEFAULT_MAX_FLIGHT_TICKS = 400.0;
    public static final double DEFAULT_FLIGHT_TICKS_PER_BLOCK = 0.6;
    public static final double DEFAULT_TRACKING_STRENGTH = 0.05;
    public static final double DEFAULT_MAX_TURN_RADIANS_PER_TICK = 0.045;
    /**
     * Tracking runs only on ticks whose count is a multiple of this, so 1 means every tick.
     */
    public static final int DEFAULT_TRACKING_UPDATE_INTERVAL = 1;
    /**
     * Upper bound, in ticks, on how far ahead a target's current velocity is extrapolated.
     */
    public static final double MAX_PREDICTION_TICKS = 120.0;

    /**
     * Damage per basin material, picked by damageFor; any other item gets DEFAULT_DAMAGE.
     */
    public static final float COPPER_DAMAGE = 5.0f;
    public static final float IRON_DAMAGE = 7.0f;
    public static final float GOLDEN_DAMAGE = 6.0f;
    public static final float DIAMOND_DAMAGE = 11.0f;
    public static final float NETHERITE_DAMAGE = 20.0f;
    public static final float DEFAULT_DAMAGE = 6.0f;

    /**
     * Degrees, advanced by 15 each tick and wrapped below 360, so one full turn takes 24 ticks.
     */
    public float spin;
    /**
     * Read only by applyTracking on the server; null disables steering.
     */
    private @Nullable LivingEntity target;

    private double minFlightTicks = DEFAULT_MIN_FLIGHT_TICKS;
    private double maxFlightTicks = DEFAULT_MAX_FLIGHT_TICKS;
    private double flightTicksPerBlock = DEFAULT_FLIGHT_TICKS_PER_BLOCK;
    private double trackingStrength = DEFAULT_TRACKING_STRENGTH;
    private double maxTurnRadiansPerTick = DEFAULT_MAX_TURN_RADIANS_PER_TICK;
    private int trackingUpdateInterval = DEFAULT_TRACKING_UPDATE_INTERVAL;

    public BasinProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        // The stack is never picked up from the projectile; the hit handlers drop it as a separate
        // item entity instead.
        this.pickup = AbstractArrow.Pickup.DISALLOWED;
    }

    public static BasinProjectileEntity create(Level level, Vec3 position, ItemStack stack, LivingEntity owner) {
        BasinProjectileEntity entity = new BasinProjectileEntity(ZenraLixFansIdeaEntities.BASIN_PROJECTILE.get(), level);
        entity.setOwner(owner);
        entity.setPos(position);
        entity.setRenderItemStack(stack.copy());
        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
    }

    public void setRenderItemStack(ItemStack stack) {
        this.entityData.set(DATA_ITEM_STACK, stack);
    }

    public ItemStack getRenderItemStack() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void setMinFlightTicks(double minFlightTicks) {
        // Floored at one tick so flight time is never zero, which keeps the divisions in
        // calculateInitialVelocity finite.
        this.minFlightTicks = Math.max(1.0, minFlightTicks);
    }

    public void setMaxFlightTicks(double maxFlightTicks) {
        // Floored at the minimum stored at call time, so call setMinFlightTicks first; a later
        // larger minimum leaves this value unchanged.
        this.maxFlightTicks = Math.max(this.minFlightTicks, maxFlightTicks);
    }

    public void setFlightTicksPerBlock(double flightTicksPerBlock) {
        this.flightTicksPerBlock = Math.max(0.01, flightTicksPerBlock);
    }

    public void setTrackingStrength(double trackingStrength) {
        this.trackingStrength = trackingStrength;
    }

    /**
     * Not range-checked; zero or a negative value makes limitHorizontalTurn keep the current
     * heading.
     */
    public void setMaxTurnRadiansPerTick(double maxTurnRadiansPerTick) {
        this.maxTurnRadiansPerTick = maxTurnRadiansPerTick;
    }

    public void setTrackingUpdateInterval(int trackingUpdateInterval) {
        // Floored at 1 because applyTracking uses it as a modulus.
        this.trackingUpdateInterval = Math.max(1, trackingUpdateInterval);
    }

    /**
     * Leads a moving target in two passes. The flight time for the head's current distance gives a
     * first predicted point. The flight time is then recomputed from that point and the prediction
     * repeated, so the aim lands closer to where the head will be on arrival.
     */
    public Vec3 calculateInitialVelocity(Vec3 from, Entity target) {
        Vec3 targetHead = target.position().add(0.0, target.getEyeHeight(), 0.0);
        double flatDistance = targetHead.subtract(from).horizontalDistance();
        double flightTicks = flightTicksForDistance(flatDistance);
        Vec3 predicted = predictTargetPosition(target, flightTicks);
        flightTicks = flightTicksForDistance(predicted.subtract(from).horizontalDistance());
        predicted = predictTargetPosition(target, flightTicks);
        return calculateInitialVelocity(from, predicted, flightTicks);
    }

    public Vec3 calculateInitialVelocity(Vec3 from, Vec3 target) {
        double flightTicks = flightTicksForDistance(target.subtract(from).horizontalDistance());
        return calculateInitialVelocity(from, target, flightTicks);
    }

    /**
     * Solves for a launch velocity that reaches the target after exactly flightTicks ticks under
     * constant per-tick gravity, with horizontal speed held constant.
     */
    private Vec3 calculateInitialVelocity(Vec3 from, Vec3 target, double flightTicks) {
        double gravity = this.getGravity();

        // Uses 0.05 when gravity is off or non-positive, so the arc formula still produces lift.
        if (gravity <= 0.0) {
            gravity = 0.05;
        }

        Vec3 delta = target.subtract(from);

        // With almost no horizontal offset there is no direction to aim in, so it launches
        // straight up.
        if (delta.horizontalDistanceSqr() < 1.0E-8) {
            return new Vec3(0.0, 3.0, 0.0);
        }

        double vx = delta.x / flightTicks;
        double vz = delta.z / flightTicks;
        // Adds back the drop gravity builds up when applied once per tick, g*n*(n-1)/2 over n
        // ticks. For delta.y 2, gravity 0.05 and 30 ticks this gives (2 + 21.75) / 30 ≈ 0.79.
        double vy = (delta.y + 0.5 * gravity * flightTicks * (flightTicks - 1.0)) / flightTicks;

        return new Vec3(vx, vy, vz);
    }

    private double flightTicksForDistance(double horizontalDistance) {
        return Mth.clamp(horizontalDistance * this.flightTicksPerBlock, this.minFlightTicks, this.maxFlightTicks);
    }

    public Vec3 predictTargetPosition(Entity target, double ticks) {
        double lookAhead = Mth.clamp(ticks, 0.0, MAX_PREDICTION_TICKS);
        // Extrapolates linearly from the eye position using the target's current per-tick
        // movement.
        Vec3 head = target.position().add(0.0, target.getEyeHeight(), 0.0);
        return head.add(target.getDeltaMovement().scale(lookAhead));
    }

    /**
     * Changes only the horizontal heading and keeps both horizontal speed and vertical velocity,
     * so the arc height is untouched.
     */
    private void applyTracking() {
        if (this.level().isClientSide() || !this.isAlive() || this.target == null || !this.target.isAlive()) {
            return;
        }

        if (this.tickCount % this.trackingUpdateInterval != 0) {
            return;
        }

        Vec3 motion = this.getDeltaMovement();
        if (motion.horizontalDistanceSqr() < 1.0E-8) {
            return;
        }

        double estimatedTicks = estimateTimeToTarget(this.target);
        Vec3 predicted = predictTargetPosition(this.target, estimatedTicks);
        // The vertical part is zeroed so only horizontal direction is compared.
        Vec3 toPredicted = predicted.subtract(this.position()).multiply(1.0, 0.0, 1.0);

        if (toPredicted.horizontalDistanceSqr() < 1.0E-8) {
            return;
        }

        Vec3 currentDir = new Vec3(motion.x, 0.0, motion.z).normalize();
        Vec3 desiredDir = toPredicted.normalize();
        // With strength 0.05 the heading moves about a twentieth of the way toward the target
        // direction before the turn cap applies.
        Vec3 blended = currentDir.lerp(desiredDir, this.trackingStrength).normalize();

        // Opposite directions can blend to almost zero; the target direction is used instead, and
        // the turn cap still limits the change.
        if (blended.horizontalDistanceSqr() < 1.0E-8) {
            blended = desiredDir;
        }

        Vec3 limitedDir = limitHorizontalTurn(currentDir, blended, this.maxTurnRadiansPerTick);
        double horizontalSpeed = motion.horizontalDistance();
        this.setDeltaMovement(limitedDir.x * horizontalSpeed, motion.y, limitedDir.z * horizontalSpeed);
        this.needsSync = true;
    }

    private double estimateTimeToTarget(Entity target) {
        // Divides distance by horizontal speed, with speed floored at 0.1 to avoid a huge
        // quotient; 24 blocks at 0.8 per tick gives 30 ticks.
        double distance = this.position().distanceTo(target.position());
        double speed = Math.max(this.getDeltaMovement().horizontalDistance(), 0.1);
        return Mth.clamp(distance / speed, 1.0, MAX_PREDICTION_TICKS);
    }

    private Vec3 limitHorizontalTurn(Vec3 currentDir, Vec3 desiredDir, double maxRadians) {
        if (maxRadians <= 0.0) {
            return currentDir;
        }

        double currentAngle = Math.atan2(currentDir.z, currentDir.x);
        double desiredAngle = Math.atan2(desiredDir.z, desiredDir.x);
        double diff = desiredAngle - currentAngle;

        // Wraps the difference into -π..π so the shorter turn is taken: current 3.0 and desired
        // -3.0 give -6.0, which wraps to about 0.28 and is then clamped to 0.045.
        while (diff > Math.PI) {
            diff -= Math.PI * 2.0;
        }

        while (diff < -Math.PI) {
            diff += Math.PI * 2.0;
        }

        double limitedDiff = Mth.clamp(diff, -maxRadians, maxRadians);
        double newAngle = currentAngle + limitedDiff;
        return new Vec3(Math.cos(newAngle), 0.0, Math.sin(newAngle));
    }

    @Override
    protected float getAirDrag() {
        return 1.0f;
    }

    @Override
    public void tick() {
        super.tick();

        // Steering runs after the base tick has moved the projectile, so the new heading takes
        // effect from the next tick.
        if (!this.level().isClientSide() && this.isAlive()) {
            this.applyTracking();
        }

        this.spin = (this.spin + 15.0f) % 360.0f;

        // Client-side trail: six spots jittered within ±0.2 of a point 0.45 blocks behind along
        // the motion, each with dust, firework and rainbow particles.
        if (this.level().isClientSide()) {
            Vec3 back = this.getDeltaMovement().normalize().scale(-0.45);
            Vec3 base = this.getEyePosition().add(back);
            for (int i = 0; i < 6; i++) {
                double ox = (this.random.nextDouble() - 0.5) * 0.4;
                double oy = (this.random.nextDouble() - 0.5) * 0.4;
                double oz = (this.random.nextDouble() - 0.5) * 0.4;
                this.level().addAlwaysVisibleParticle(new DustParticleOptions(0xFFDD55, 1.0f), base.x + ox, base.y + 0.2 + oy, base.z + oz, 0.0, 0.0, 0.0);
                this.level().addAlwaysVisibleParticle(ParticleTypes.FIREWORK, true, base.x + ox, base.y + 0.2 + oy, base.z + oz, 0.0, 0.0, 0.0);
                this.level().addAlwaysVisibleParticle(ZenraLixFansIdeaParticleTypes.VOMITING_RAINBOW.get(), true, base.x + ox, base.y + 0.2 + oy, base.z + oz, 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (result.getEntity() instanceof LivingEntity living && living.isAlive()) {
            ItemStack carried = this.getRenderItemStack();
            float damage = damageFor(carried.getItem());
            boolean equipped = false;
            // Read before any equipping, so a basin put on during this hit is not counted as one
            // the target already wore.
            boolean targetHasBasin = living.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof BasinBlockItem;

            // Equips a single item, and only onto an empty head slot that can take it.
            if (living.getItemBySlot(EquipmentSlot.HEAD).isEmpty() && living.isEquippableInSlot(carried, EquipmentSlot.HEAD)) {
                ItemStack one = carried.copy();
                one.setCount(1);
                living.setItemSlot(EquipmentSlot.HEAD, one);
                if (living instanceof Mob mob) {
                    mob.setGuaranteedDrop(EquipmentSlot.HEAD);
                }
                equipped = true;
                serverLevel.playSound(null, living.getX(), living.getY(), living.getZ(),
                        SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.NEUTRAL, 1.0f, 1.0f);
            } else if (targetHasBasin) {
                // A basin already on the head halves the damage, so a diamond basin's 11 becomes
                // 5.5.
                damage *= 0.5f;
                serverLevel.playSound(null, living.getX(), living.getY(), living.getZ(),
                        SoundEvents.BELL_BLOCK, SoundSource.NEUTRAL, 1.0f, 1.0f);
            } else {
                serverLevel.playSound(null, living.getX(), living.getY(), living.getZ(),
                        SoundEvents.ANVIL_LAND, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }

            // Dealt as fall damage in all three branches, including right after equipping.
            living.hurtServer(serverLevel, serverLevel.damageSources().fall(), damage);

            // Advancements are checked after damage, so the warden check sees whether this hit
            // left it dead.
            if (this.getOwner() instanceof ServerPlayer sp) {
                // 打自己成就
                if (living == sp) {
                    ZenraLixFansIdeaTriggers.BASIN_SELF_HIT.get().trigger(sp);
                }
                // 击杀监守者成就
                if (living instanceof Warden && !living.isAlive()) {
                    ZenraLixFansIdeaTriggers.BASIN_WARDEN_KILL.get().trigger(sp);
                }
            }

            // The worn item takes one from the stack and any remainder drops; when nothing was
            // equipped, the whole stack drops.
            if (equipped) {
                if (carried.getCount() > 1) {
                    ItemStack rest = carried.copy();
                    rest.shrink(1);
                    this.dropItem(serverLevel, rest);
                }
            } else {
                this.dropItem(serverLevel, carried.copy());
            }
        } else {
            // A non-living or dead entity takes no damage; the stack simply drops.
            this.dropItem(serverLevel, this.getRenderItemStack().copy());
        }

        this.discard();
    }

    /**
     * Compares by identity against the registered items; all four copper oxidation stages share
     * one value.
     */
    private static float damageFor(Item item) {
        if (item == ZenraLixFansIdeaItems.COPPER_BASIN.get()
                || item == ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get()
                || item == ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get()
                || item == ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get()) {
            return COPPER_DAMAGE;
        }
        if (item == ZenraLixFansIdeaItems.IRON_BASIN.get()) return IRON_DAMAGE;
        if (item == ZenraLixFansIdeaItems.GOLDEN_BASIN.get()) return GOLDEN_DAMAGE;
        if (item == ZenraLixFansIdeaItems.DIAMOND_BASIN.get()) return DIAMOND_DAMAGE;
        if (item == ZenraLixFansIdeaItems.NETHERITE_BASIN.get()) return NETHERITE_DAMAGE;
        return DEFAULT_DAMAGE;
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 hit = result.getLocation();
        float damage = damageFor(this.getRenderItemStack().getItem());
        double radius = 3.0;
        // A cube 6 blocks on each side, centred on the hit point.
        AABB area = AABB.ofSize(hit, radius * 2.0, radius * 2.0, radius * 2.0);

        for (Entity entity : serverLevel.getEntitiesOfClass(LivingEntity.class, area)) {
            if (!entity.isAlive()) {
                continue;
            }

            double dist = entity.position().distanceTo(hit);
            // Linear falloff from full damage at the hit to none at 3 blocks; a diamond basin
            // deals 5.5 to something 1.5 blocks away.
            float amount = (float) (damage * (1.0 - Math.min(1.0, dist / radius)));

            // Entities in the corners of the cube lie beyond the radius and get zero, so they are
            // skipped.
            if (amount <= 0.0f) {
                continue;
            }

            entity.hurtServer(serverLevel, serverLevel.damageSources().explosion(this, this.getOwner()), amount);
        }

        serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 1.0f, 1.0f);
        spawnHammerImpactParticles(serverLevel, hit);

        // Unlike an entity hit, nothing is equipped and the whole stack drops.
        this.dropItem(serverLevel, this.getRenderItemStack().copy());
        this.discard();
    }

    private void spawnHammerImpactParticles(ServerLevel level, Vec3 hit) {
        // Twelve dust specks within ±0.6 horizontally and up to 0.4 above the hit, then one
        // explosion puff.
        int dustCount = 12;
        float dustSize = 1.0f;
        for (int i = 0; i < dustCount; i++) {
            double ox = (this.random.nextDouble() - 0.5) * 1.2;
            double oy = this.random.nextDouble() * 0.4;
            double oz = (this.random.nextDouble() - 0.5) * 1.2;
            level.sendParticles(new DustParticleOptions(0xFFDD55, dustSize), true, true,
                    hit.x + ox, hit.y + 0.1 + oy, hit.z + oz, 1, 0.0, 0.0, 0.0, 0.0);
        }
        level.sendParticles(ParticleTypes.EXPLOSION, hit.x, hit.y + 0.3, hit.z, 1, 0.0, 0.0, 0.0, 0.0);
        // 冲击波环
        int ringCount = 24;
        for (int i = 0; i < ringCount; i++) {
            // 24 evenly spaced points, 15 degrees apart, on a circle of radius 1.5.
            double angle = (i / (double) ringCount) * Math.PI * 2.0;
            double ox = Math.cos(angle) * 1.5;
            double oz = Math.sin(angle) * 1.5;
            double vy = this.random.nextDouble() * 0.35;
            level.sendParticles(new DustParticleOptions(0xFFEE88, dustSize), true, true,
                    hit.x + ox, hit.y + 0.05, hit.z + oz, 1, -ox * 0.5, vy, -oz * 0.5, 0.0);
        }
    }

    private void dropItem(ServerLevel level, ItemStack stack) {
        // Empty stacks are skipped, so a projectile made without an item drops nothing.
        if (!stack.isEmpty()) {
            ItemEntity itemEntity = new ItemEntity(level, this.getX(), this.getY(), this.getZ(), stack);
            level.addFreshEntity(itemEntity);
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }
}
