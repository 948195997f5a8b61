package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.data.ZenraLixFansIdeaDataSerializers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.ProblemReporter;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.util.ObfuscationReflectionHelper;

import org.jspecify.annotations.Nullable;

/**
 * Balloon holding a captured entity: rises under lift that grows with each
 * pump, and grows in size with the pump level. A spear hit pops it into a
 * deflating tumble that ends by reverting the captured entity at the balloon's
 * position. An arrow hit detonates it. Other attackers just knock it back.
 */
public class BalloonEntity extends Entity implements Leashable {
    /** Downward acceleration per tick; also the base lift at pump 1. */
    private static final double GRAVITY = 0.08;
    /** Lift added per pump above the first. */
    private static final double PUMP_LIFT = 0.03;
    /**
     * Fraction of velocity removed each tick while floating.
     */
    private static final double DRAG = 0.08;
    /** Effective mass added per pump. */
    public static final double MASS_PER_PUMP = 0.15;
    /** Knockback speed when hit by an attacker. */
    private static final double KNOCKBACK_STRENGTH = 0.3;
    /**
     * Fraction of the incoming speed kept, reversed, after a collision.
     */
    private static final double BOUNCE = 0.65;
    /** Soft separation strength between balloons and nearby entities. */
    private static final double ENTITY_SEPARATION = 0.08;
    /** Initial upward speed given on creation. */
    private static final double SPAWN_UPWARD_SPEED = 0.35;
    /** Detonating explosion power. */
    private static final float EXPLOSION_RADIUS = 4.0F;
    /** Height of the band below the ceiling over which lift fades out. */
    private static final double SOFT_CEILING_MARGIN = 6.0;
    /** Base tumble duration in ticks; +20 ticks (1 s) per pump level — a fully
     * inflated balloon (pump 10) tumbles for 40 + 200 = 240 ticks (12 s). */
    private static final int POP_BASE_TICKS = 40;
    /** Extra tumble ticks per absorbed pump (20 ticks = 1 s). */
    private static final int TICKS_PER_PUMP = 20;
    /** Maximum pump level. */
    public static final float MAX_PUMP = 10.0F;
    /** Width/height grow this much per pump (pump 10 → ×3.0). */
    public static final float SCALE_PER_PUMP = 0.2F;

    private static final EntityDataAccessor<Optional<CompoundTag>> DATA_CAPTURED =
            SynchedEntityData.defineId(BalloonEntity.class, ZenraLixFansIdeaDataSerializers.CAPTURED_ENTITY.get());
    private static final EntityDataAccessor<Float> DATA_PUMP =
            SynchedEntityData.defineId(BalloonEntity.class, EntityDataSerializers.FLOAT);
    /** Captured entity's dimensions, synced so the balloon can scale them by pump. */
    private static final EntityDataAccessor<Float> DATA_BASE_WIDTH =
            SynchedEntityData.defineId(BalloonEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_BASE_HEIGHT =
            SynchedEntityData.defineId(BalloonEntity.class, EntityDataSerializers.FLOAT);
    /** Launch height. */
    private static final EntityDataAccessor<Float> DATA_START_Y =
            SynchedEntityData.defineId(BalloonEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Any of these three flags makes hurtServer ignore further hits; all three are saved.
     */
    private boolean popped = false;
    private boolean reverted = false;
    private boolean detonated = false;

    /** Pump level when the balloon was popped; the tumble deflates from it. */
    private float tumbleStartPump = 1.0F;
    /** Ticks remaining in the tumble before the revert. */
    private int tumbleTicksRemaining = 0;

    /** Resolved once: the captured entity's own hurt/break sound. */
    private @Nullable SoundEvent contentSound;
    private boolean contentSoundResolved = false;
    /** Per-balloon horizontal wind drift, seeded from the UUID. */
    private double windX = 0;
    private double windZ = 0;
    private boolean windInit = false;

    /** Leash state. */
    private Leashable.@Nullable LeashData leashData = null;

    public BalloonEntity(EntityType<? extends BalloonEntity> type, Level level) {
        super(type, level);
    }

    public static BalloonEntity create(Level level, CompoundTag capturedNbt, Vec3 pos,
                                       float pump, EntityDimensions baseDims) {
        BalloonEntity b = new BalloonEntity(ZenraLixFansIdeaEntities.BALLOON.get(), level);
        b.setPos(pos);
        b.entityData.set(DATA_CAPTURED, Optional.of(capturedNbt));
        // This writes the synced value directly, so it repeats setPump's 1..MAX_PUMP clamp.
        b.entityData.set(DATA_PUMP, Math.max(1.0F, Math.min(MAX_PUMP, pump)));
        b.entityData.set(DATA_BASE_WIDTH, baseDims.width());
        b.entityData.set(DATA_BASE_HEIGHT, baseDims.height());
        b.entityData.set(DATA_START_Y, (float) pos.y);
        // The refresh runs only after both the pump and the base sizes are set, so the first box
        // is already correct.
        b.refreshDimensions();
        // Initial upward launch.
        b.setDeltaMovement(0, SPAWN_UPWARD_SPEED, 0);
        return b;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CAPTURED, Optional.empty());
        // These defaults match the fallbacks used when reading saved data.
        builder.define(DATA_PUMP, 1.0F);
        builder.define(DATA_BASE_WIDTH, 0.6F);
        builder.define(DATA_BASE_HEIGHT, 0.6F);
        builder.define(DATA_START_Y, 0.0F);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    public Optional<CompoundTag> getCaptured() { return this.entityData.get(DATA_CAPTURED); }

    public float getPump() { return this.entityData.get(DATA_PUMP); }

    public void pumpUp() {
        setPump(getPump() + 1.0F);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public Leashable.@Nullable LeashData getLeashData() {
        return this.leashData;
    }

    @Override
    public void setLeashData(Leashable.@Nullable LeashData leashData) {
        this.leashData = leashData;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Size tracks the captured entity's dimensions, scaled by pump (10 pumps = 3×).
        float scale = 1.0F + getPump() * SCALE_PER_PUMP;
        return EntityDimensions.scalable(
                this.entityData.get(DATA_BASE_WIDTH) * scale,
                this.entityData.get(DATA_BASE_HEIGHT) * scale);
    }

    public void setPump(float v) {
        float clamped = Math.max(1.0F, Math.min(MAX_PUMP, v));
        // This refreshes only on a real change, so repeated sets at the clamp limits cost nothing.
        if (this.entityData.get(DATA_PUMP) != clamped) {
            this.entityData.set(DATA_PUMP, clamped);
            this.refreshDimensions();
        }
    }

    /** Keeps the client-side bounding box in sync when a pump lands. */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Width and height sync separately, and each one triggers its own refresh.
        if (DATA_PUMP.equals(key) || DATA_BASE_WIDTH.equals(key) || DATA_BASE_HEIGHT.equals(key)) {
            this.refreshDimensions();
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Only the authoritative instance simulates; other copies follow through the linear
        // interpolation handler.
        if (!this.isLocalInstanceAuthoritative()) return;

        boolean serverSide = this.level() instanceof ServerLevel;
        ServerLevel server = serverSide ? (ServerLevel) this.level() : null;

        if (popped) {
            tickTumble(server);
        } else {
            tickFloat(server);
        }
    }

    private void tickTumble(ServerLevel server) {
        // Deflate linearly from the pump level at pop time back to 1 while
        // jittering around (240 ticks / 12 s at pump 10).
        if (tumbleTicksRemaining > 0) {
            tumbleTicksRemaining--;
            // This total must use the same formula as hurtServer, or progress will not run from 0
            // to 1. At pump 10 the total is 240; after the first tick 239 remain, so progress is
            // 1/240, and at 0 remaining progress is 1 and the pump is back at 1.
            int totalTicksNeeded = POP_BASE_TICKS + Math.round(tumbleStartPump * TICKS_PER_PUMP);
            float progress = 1.0F - ((float) tumbleTicksRemaining / totalTicksNeeded);
            // The pump falls linearly from its pop-time value. At pump 10 with 120 of 240 ticks
            // left, it is 10 - 9 × 0.5 = 5.5.
            float virtualPump = Math.max(1.0F, tumbleStartPump + (1.0F - tumbleStartPump) * progress);
            setPump(virtualPump);
            Vec3 jitter = new Vec3(
                    ThreadLocalRandom.current().nextDouble(-0.42, 0.42),
                    ThreadLocalRandom.current().nextDouble(-0.01, 0.1),
                    ThreadLocalRandom.current().nextDouble(-0.42, 0.42));
            this.addDeltaMovement(jitter);
        }
        // The damped velocity is stored and passed on, so any bounce reflects the pre-move speed
        // and not what move() left.
        Vec3 incoming = this.getDeltaMovement().scale(0.95);
        this.setDeltaMovement(incoming);
        moveAndBounce(incoming);
        // This fires on about half the ticks.
        if (server != null && this.getRandom().nextInt(2) == 0) {
            server.sendParticles(ParticleTypes.CLOUD,
                    this.getX(), this.getY() - 0.3, this.getZ(), 1, 0.15, 0.15, 0.15, 0);
        }
        if (server != null && this.getRandom().nextInt(5) == 0) playContentSound(server);
        // Only the server reverts, and it checks every tick. A balloon saved mid-tumble with 0
        // ticks left reverts on its next tick.
        if (server != null && tumbleTicksRemaining <= 0) {
            revert(server);
        }
    }

    private void tickFloat(ServerLevel server) {
        // Pump-driven lift: grows with each pump above the first.
        double netLift = getLift();
        // Fade lift to zero as the balloon nears a ceiling below the world max.
        double maxY = this.level().getMaxY();
        // The ceiling is 4 below the world max. With maxY 319, lift fades between 309 and 315, so
        // at y 312 it is halved. At or above 315 the scale is 0, so gravity pulls the balloon back
        // down.
        double ceiling = maxY - 4.0;
        double softStart = ceiling - SOFT_CEILING_MARGIN;
        if (this.getY() > softStart) {
            double liftScale = Mth.clamp((ceiling - this.getY()) / (ceiling - softStart), 0.0, 1.0);
            netLift *= liftScale;
        }
        Vec3 v = this.getDeltaMovement();
        v = v.scale(1.0 - DRAG);
        // Velocity settles where the drag loss equals the net lift, at (lift - gravity) / DRAG. At
        // pump 1 the net lift is 0, so only the spawn speed decays. At pump 10 it is 0.27 / 0.08 =
        // 3.375 blocks per tick.
        v = v.add(0, netLift - GRAVITY, 0);
        this.setDeltaMovement(v);
        moveAndBounce(v);
        if (server != null && this.getRandom().nextInt(60) == 0) {
            server.sendParticles(ParticleTypes.CLOUD,
                    this.getX(), this.getY() - 0.5, this.getZ(), 1, 0.1, 0.1, 0.1, 0);
        }
    }

    /** Move with the pre-move velocity, then bounce off whatever was hit. */
    private void moveAndBounce(Vec3 incoming) {
        this.move(MoverType.SELF, incoming);
        Vec3 after = this.getDeltaMovement();
        if (this.horizontalCollision) {
            // Both horizontal axes that had speed are reflected, not only the blocked one. An axis
            // below 1e-4 keeps its post-move value so near-zero motion is not flipped.
            double nx = Math.abs(incoming.x) > 1e-4 ? -incoming.x * BOUNCE : after.x;
            double nz = Math.abs(incoming.z) > 1e-4 ? -incoming.z * BOUNCE : after.z;
            this.setDeltaMovement(nx, after.y, nz);
        } else if (this.verticalCollision) {
            // A ceiling hit at 0.5 upward comes back at 0.325 downward.
            this.setDeltaMovement(after.x, -incoming.y * BOUNCE, after.z);
        }
        separateFromEntities();
    }

    /** Soft separation: push nearby pushable entities and drift horizontally away from them. */
    private void separateFromEntities() {
        AABB box = this.getBoundingBox().inflate(0.1);
        for (Entity other : this.level().getEntities(this, box)) {
            // Each neighbour adds its own 0.08 horizontal push, so a crowd pushes harder.
            if (other == this || other.isSpectator() || !other.isPushable()) continue;
            other.push(this);
            Vec3 away = this.position().subtract(other.position());
            away = new Vec3(away.x, 0.0, away.z);
            // Entities with coincident centres give no direction, so they add no drift.
            if (away.lengthSqr() > 1.0e-6) {
                this.addDeltaMovement(away.normalize().scale(ENTITY_SEPARATION));
            }
        }
    }

    /** Rolls the per-balloon wind drift once, seeded from the UUID. */
    private void ensureWind() {
        if (windInit) return;
        // The seed comes from the UUID, so the same balloon gets the same drift after reloading.
        // Each component lies in [-0.004, 0.004).
        long seed = this.getUUID().getMostSignificantBits() ^ this.getUUID().getLeastSignificantBits();
        RandomSource random = RandomSource.create(seed);
        windX = random.nextDouble() * 0.008 - 0.004;
        windZ = random.nextDouble() * 0.008 - 0.004;
        windInit = true;
    }

    /** Lift during ascent. */
    public double getLift() { return GRAVITY + PUMP_LIFT * (getPump() - 1.0F); }

    /** This balloon's effective mass: 1 plus the mass added per pump. */
    public double getEffectiveMass() {
        // Pump 1 gives 1.15, and pump 10 gives 2.5.
        return 1.0 + getPump() * MASS_PER_PUMP;
    }

    /**
     * A spear pops the balloon into a deflating tumble that ends in a revert.
     * An arrow detonates it: explosion plus a lingering cloud carrying the
     * arrow's potion effects. Other attackers just knock it back.
     */
    @Override
    public boolean hurtServer(ServerLevel server, DamageSource source, float amount) {
        // Once popped, reverted or detonated, all further hits are ignored. This method always
        // returns false, so the balloon itself never takes damage; every outcome is a side effect.
        if (this.popped || this.reverted || this.detonated) return false;
        // The spear check comes first, so spear damage pops the balloon even if its direct entity
        // is an arrow.
        if (source.is(DamageTypes.SPEAR)) {
            if (source.getEntity() instanceof ServerPlayer sp) {
                ZenraLixFansIdeaTriggers.BALLOON_SPEAR.get().trigger(sp);
            }
            this.popped = true;
            this.tumbleStartPump = getPump();
            // Pump 1 tumbles for 60 ticks, and pump 10 for 240.
            this.tumbleTicksRemaining = POP_BASE_TICKS + Math.round(tumbleStartPump * TICKS_PER_PUMP);
            return false;
        }
        if (source.getDirectEntity() instanceof AbstractArrow arrow) {
            if (source.getEntity() instanceof ServerPlayer sp) {
                ZenraLixFansIdeaTriggers.BALLOON_ARROW.get().trigger(sp);
            }
            // An arrow without potion contents yields EMPTY, and spawnLingeringCloud then spawns
            // no cloud.
            PotionContents potion = arrow.getPickupItemStackOrigin()
                    .getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
            detonate(server, potion);
            return false;
        }
        Entity attacker = source.getDirectEntity();
        // A hit without a direct entity does nothing at all.
        if (attacker != null && attacker != this) {
            knockBackFrom(attacker);
            playContentSound(server); // the contents make their sound even when unharmed
        }
        return false;
    }

    /** Instant explosion and lingering cloud. */
    private void detonate(ServerLevel server, PotionContents potion) {
        // The flag is set before exploding, so any hurtServer call that reaches this balloon from
        // its own explosion returns at the first guard instead of detonating again.
        this.detonated = true;
        server.explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_RADIUS, Level.ExplosionInteraction.TNT);
        spawnLingeringCloud(server, potion);
        this.discard();
    }

    /** Spawn the arrow's potion effects as a shrinking lingering cloud. */
    private void spawnLingeringCloud(ServerLevel server, PotionContents potion) {
        if (!potion.hasEffects()) return;
        AreaEffectCloud cloud = new AreaEffectCloud(server, this.getX(), this.getY(), this.getZ());
        cloud.setRadius(2.5F);
        cloud.setRadiusOnUse(-0.5F);
        cloud.setWaitTime(10);
        cloud.setDuration(300);
        cloud.setPotionDurationScale(0.25F); // lingering bottles tick at 1/4
        // This must come after the radius and duration are set, since it reads them. It gives 2.5
        // / 300 ≈ 0.0083 shrink per tick, reaching 0 as the cloud expires.
        cloud.setRadiusPerTick(-cloud.getRadius() / cloud.getDuration());
        for (MobEffectInstance eff : potion.getAllEffects()) {
            // Each effect is copied so the cloud holds its own instances.
            cloud.addEffect(new MobEffectInstance(eff));
        }
        server.addFreshEntity(cloud);
    }

    private void knockBackFrom(Entity attacker) {
        Vec3 dir = this.position().subtract(attacker.position());
        if (dir.lengthSqr() < 1.0e-6) return;
        this.addDeltaMovement(dir.normalize().scale(KNOCKBACK_STRENGTH));
    }

    /** Plays the captured contents' sound, falling back to a grass step. */
    private void playContentSound(ServerLevel server) {
        // A null result is cached too, so the load and reflection run at most once per loaded
        // instance. The flag is not saved, so a reloaded balloon resolves again.
        if (!contentSoundResolved) {
            contentSoundResolved = true;
            contentSound = resolveContentSound(server);
        }
        SoundEvent sound = contentSound != null ? contentSound : SoundEvents.GRASS_STEP;
        server.playSound(null, this.getX(), this.getY(), this.getZ(), sound, SoundSource.BLOCKS, 0.6F, 1.0F);
    }

    private @Nullable SoundEvent resolveContentSound(ServerLevel server) {
        // This builds a throwaway copy of the captured entity only to read its sound; it is never
        // added to the world.
        Entity loaded = loadCaptured(server);
        if (loaded instanceof LivingEntity living) {
            try {
                // getHurtSound is protected on LivingEntity, hence the reflective call. Any
                // failure logs and falls back to the grass step.
                return (SoundEvent) LIVING_GET_HURT_SOUND.invoke(living, server.damageSources().generic());
            } catch (Throwable t) {
                ZenraLixFansIdea.LOGGER.warn("[Balloon] Failed to read captured entity hurt sound: {}", t.toString());
                return null;
            }
        }
        if (loaded instanceof FallingBlockEntity fbe) {
            // Use the carried block's break sound.
            return fbe.getBlockState().getSoundType().getBreakSound();
        }
        return null;
    }

    /** Rebuild the captured entity and place it back in the world at the balloon's
     * current position, removing the balloon. */
    private void revert(ServerLevel server) {
        if (reverted) return;
        // This is set before spawning, so a second call never duplicates the captured entity.
        reverted = true;
        Entity reverted = loadCaptured(server);
        if (reverted != null) {
            // The entity's saved position is replaced with the balloon's current one.
            reverted.setPos(this.getX(), this.getY(), this.getZ());
            server.addFreshEntity(reverted);
        }
        // The balloon is removed even when loading fails, and then nothing is spawned.
        this.discard();
    }

    private @Nullable Entity loadCaptured(ServerLevel server) {
        Optional<CompoundTag> opt = getCaptured();
        if (opt.isEmpty()) return null;
        try {
            ProblemReporter.Collector collector = new ProblemReporter.Collector();
            ValueInput input = TagValueInput.create(collector, server.registryAccess(), opt.get());
            // This loads the entity together with any stored passengers.
            return EntityType.loadEntityRecursive(input, server,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    EntityProcessor.NOP);
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn("[Balloon] Failed to load captured entity: {}", t.toString());
            return null;
        }
    }

    /**
     * This is looked up once when the class initializes, not per call.
     */
    private static final Method LIVING_GET_HURT_SOUND = ObfuscationReflectionHelper
            .findMethod(LivingEntity.class, "getHurtSound", DamageSource.class);

    // ── Persistence ───────────────────────────────────────────────────────

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // DATA_START_Y is synched start data: written directly.
        this.entityData.set(DATA_START_Y, input.getFloatOr("StartY", 0.0f));
        popped = input.getBooleanOr("Popped", false);
        reverted = input.getBooleanOr("Reverted", false);
        detonated = input.getBooleanOr("Detonated", false);
        tumbleStartPump = input.getFloatOr("TumbleStartPump", 1.0f);
        tumbleTicksRemaining = input.getIntOr("TumbleTicksRemaining", 0);
        // Base sizes are read before the pump, so the dimension refresh uses them.
        this.entityData.set(DATA_BASE_WIDTH, input.getFloatOr("BaseW", 0.6f));
        this.entityData.set(DATA_BASE_HEIGHT, input.getFloatOr("BaseH", 0.6f));
        // Clamped into range via the pump setter.
        setPump(input.getFloatOr("Pump", 1.0f));
        readLeashData(input);
        // Without a "Captured" tag the data stays empty, and a revert spawns nothing.
        input.read("Captured", CompoundTag.CODEC).ifPresent(tag -> this.entityData.set(DATA_CAPTURED, Optional.of(tag)));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("StartY", this.entityData.get(DATA_START_Y));
        output.putBoolean("Popped", popped);
        output.putBoolean("Reverted", reverted);
        output.putBoolean("Detonated", detonated);
        output.putFloat("TumbleStartPump", tumbleStartPump);
        output.putInt("TumbleTicksRemaining", tumbleTicksRemaining);
        output.putFloat("BaseW", this.entityData.get(DATA_BASE_WIDTH));
        output.putFloat("BaseH", this.entityData.get(DATA_BASE_HEIGHT));
        output.putFloat("Pump", getPump());
        writeLeashData(output, getLeashData());
        getCaptured().ifPresent(tag -> output.store("Captured", CompoundTag.CODEC, tag));
    }
}
