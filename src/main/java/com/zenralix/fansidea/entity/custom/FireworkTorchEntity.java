/*
 * Fires a rocket-like projectile from a torch block that carries its owner straight up and then
 * bursts like a firework. create() sets the flight time and stores the firework data in a synced
 * item stack, which both sides read for the burst. Each tick, while the owner is a living, alive,
 * non-spectator entity, the owner is pushed up and the torch is snapped beneath them. Otherwise
 * the torch accelerates upward on its own. Once its life passes its lifetime, the server
 * broadcasts event 17 so clients draw the burst, damages entities in a radius, and removes the
 * torch.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Firework torch. It lifts its owner and explodes like a firework rocket.
 */
public class FireworkTorchEntity extends Projectile {
    /**
     * Synced so the client knows the explosion list when it draws the burst in handleEntityEvent.
     */
    private static final EntityDataAccessor<ItemStack> DATA_FIREWORKS_ITEM = SynchedEntityData.defineId(FireworkTorchEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Used only when saved data has no lifetime; create() always replaces it with a randomized
     * value.
     */
    private static final int BASE_LIFETIME = 20;
    private static final double LIFT_SPEED = 0.5D;
    private static final double FREE_ACCELERATION = 0.04D;
    /**
     * Places the torch this far below the owner's feet while it carries them.
     */
    private static final double TORCH_OFFSET_Y = -0.625D;
    private static final double EXPLOSION_RADIUS = 5.0D;

    /**
     * Ticks lived so far; zero means the launch sound has not played yet.
     */
    private int life;
    private int lifetime = BASE_LIFETIME;

    public FireworkTorchEntity(EntityType<? extends FireworkTorchEntity> type, Level level) {
        super(type, level);
        // No gravity, because tick() supplies all vertical motion: a fixed lift while carrying and
        // FREE_ACCELERATION otherwise.
        this.setNoGravity(true);
    }

    public static FireworkTorchEntity create(Level level, BlockPos torchPos, int flight, List<FireworkExplosion> explosions, LivingEntity owner) {
        FireworkTorchEntity torch = new FireworkTorchEntity(ZenraLixFansIdeaEntities.FIREWORK_TORCH.get(), level);
        torch.setOwner(owner);
        // Centres the torch in the block.
        torch.setPos(torchPos.getX() + 0.5D, torchPos.getY() + 0.5D, torchPos.getZ() + 0.5D);
        ItemStack fireworks = new ItemStack(Items.FIREWORK_ROCKET);
        fireworks.set(DataComponents.FIREWORKS, new Fireworks(flight, explosions));
        torch.setFireworksItem(fireworks);
        // Lifetime is 10 ticks per flight second plus 0–5 and 0–6 random ticks. For example,
        // flight 1 gives 20 plus 0–11, so 20–31 ticks.
        int flightSeconds = 1 + flight;
        torch.lifetime = 10 * flightSeconds + torch.random.nextInt(6) + torch.random.nextInt(7);
        return torch;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_FIREWORKS_ITEM, new ItemStack(Items.FIREWORK_ROCKET));
    }

    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    public ItemStack getFireworksItem() {
        return this.entityData.get(DATA_FIREWORKS_ITEM);
    }

    public void setFireworksItem(ItemStack fireworks) {
        // Stores a copy, so later changes to the caller's stack do not reach the synced value.
        this.entityData.set(DATA_FIREWORKS_ITEM, fireworks.copy());
    }

    private List<FireworkExplosion> getExplosions() {
        Fireworks fireworks = this.getFireworksItem().get(DataComponents.FIREWORKS);
        // A stack without the fireworks component gives an empty list, which leaves the damage at
        // its base and makes the burst have no explosion shapes.
        return fireworks != null ? fireworks.explosions() : List.of();
    }

    @Override
    public void tick() {
        super.tick();
        // The launch sound plays once, on the first tick, because life is incremented right after.
        if (this.life == 0 && !this.isSilent()) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.AMBIENT, 3.0F, 1.0F);
        }

        ++this.life;
        if (this.level().isClientSide()) {
            // Particles drift opposite to the vertical motion, so they trail below a rising torch.
            this.level().addParticle(ParticleTypes.FIREWORK, this.getX(), this.getY() + 0.2D, this.getZ(), this.random.nextGaussian() * 0.05D, -this.getDeltaMovement().y * 0.5D, this.random.nextGaussian() * 0.05D);
        }

        Entity owner = this.getOwner();
        // Carry mode: the owner's velocity is overwritten every tick with a straight 0.5 upward.
        // Their fall distance is reset so the flight does not count toward fall damage. The torch
        // follows the owner by setPos instead of moving itself.
        if (owner instanceof LivingEntity passenger && passenger.isAlive() && !passenger.isSpectator()) {
            passenger.setDeltaMovement(0.0D, LIFT_SPEED, 0.0D);
            passenger.syncVelocity = true;
            passenger.resetFallDistance();
            this.setPos(passenger.getX(), passenger.getY() + TORCH_OFFSET_Y, passenger.getZ());
            this.setDeltaMovement(0.0D, LIFT_SPEED, 0.0D);
        } else {
            Vec3 velocity = this.getDeltaMovement();
            // Free flight: the upward speed grows by 0.04 each tick. For example, it goes from 0.5
            // to 0.54, then 0.58, keeping the horizontal speed.
            this.setDeltaMovement(velocity.x, velocity.y + FREE_ACCELERATION, velocity.z);
            this.move(MoverType.SELF, this.getDeltaMovement());
        }

        // Only the server decides the explosion; the client sees it through the entity event.
        if (!this.level().isClientSide() && this.life > this.lifetime && this.level() instanceof ServerLevel serverLevel) {
            this.explode(serverLevel);
        }
    }

    private void explode(ServerLevel level) {
        // Event 17 is handled in handleEntityEvent on clients to spawn the firework visuals. It is
        // sent before discard so the entity still exists there.
        level.broadcastEntityEvent(this, (byte)17);
        this.gameEvent(GameEvent.EXPLODE, this.getOwner());
        this.dealExplosionDamage(level);
        this.discard();
    }

    private void dealExplosionDamage(ServerLevel level) {
        // Base damage is 5 plus 2 per explosion. For example, two explosions give 9.
        float damageAmount = 5.0F;
        List<FireworkExplosion> explosions = this.getExplosions();
        if (!explosions.isEmpty()) {
            damageAmount += explosions.size() * 2.0F;
        }

        // The owner takes the full amount regardless of distance. The radius loop below skips
        // them, so they are hit only once.
        if (this.getOwner() instanceof LivingEntity owner) {
            owner.hurtServer(level, this.damageSources().explosion(this, this.getOwner()), damageAmount);
        }

        Vec3 rocketPos = this.position();

        // The box is a cube around the torch; the squared-distance check narrows it to a sphere of
        // radius 5.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(EXPLOSION_RADIUS))) {
            if (target == this.getOwner() || this.distanceToSqr(target) > EXPLOSION_RADIUS * EXPLOSION_RADIUS) {
                continue;
            }

            boolean canSee = false;
            // Tries a ray to the target's feet (step 0) and to its mid-height (step 1). The target
            // is hit if either ray reaches it without a block collider in the way. Fluids do not
            // block.
            for (int testStep = 0; testStep < 2; ++testStep) {
                Vec3 to = new Vec3(target.getX(), target.getY(0.5D * testStep), target.getZ());
                HitResult clip = level.clip(new ClipContext(rocketPos, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (clip.getType() == HitResult.Type.MISS) {
                    canSee = true;
                    break;
                }
            }

            if (canSee) {
                // Damage falls off with the square root of the remaining distance fraction. For
                // example, 9 base damage at distance 3.75 gives sqrt(1.25/5) = 0.5, so 4.5.
                float damage = damageAmount * (float)Math.sqrt((EXPLOSION_RADIUS - this.distanceTo(target)) / EXPLOSION_RADIUS);
                target.hurtServer(level, this.damageSources().explosion(this, this.getOwner()), damage);
            }
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 17 && this.level().isClientSide()) {
            Vec3 movement = this.getDeltaMovement();
            // Uses the synced item's explosion list and current motion. The flag passes whether
            // the torch is not silent.
            this.level().createFireworks(this.getX(), this.getY(), this.getZ(), movement.x, movement.y, movement.z, this.getExplosions(), !this.isSilent());
        }

        super.handleEntityEvent(id);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Saves life and lifetime so a reloaded torch resumes its countdown instead of restarting.
        output.putInt("Life", this.life);
        output.putInt("Lifetime", this.lifetime);
        output.store("FireworksItem", ItemStack.CODEC, this.getFireworksItem());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.life = input.getIntOr("Life", 0);
        this.lifetime = input.getIntOr("Lifetime", BASE_LIFETIME);
        // A missing item falls back to a plain rocket with no explosions.
        this.setFireworksItem(input.read("FireworksItem", ItemStack.CODEC).orElse(new ItemStack(Items.FIREWORK_ROCKET)));
    }

    @Override
    public boolean isAttackable() {
        // Together with hurtServer returning false, this makes the torch impossible to attack or
        // damage.
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        return false;
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        // Its movement emits no steps or movement events.
        return Entity.MovementEmission.NONE;
    }
}
