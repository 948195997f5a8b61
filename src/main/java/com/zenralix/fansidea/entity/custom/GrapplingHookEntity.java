package com.zenralix.fansidea.entity.custom;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Flying grappling hook projectile.
 *
 * <p>Behaviour:
 * <ul>
 *   <li>Flies and spins (client-side {@link #spinState}).</li>
 *   <li>Ignores its owner and entities riding the same vehicle as its owner.</li>
 *   <li>Despawns after {@link #MAX_LIFE_TICKS} ticks.</li>
 * </ul>
 */
public abstract class GrapplingHookEntity extends ThrowableProjectile {

    /**
     * tickCount rises once per tick, so the hook is discarded on tick 61, about 3 seconds at 20
     * ticks per second.
     */
    private static final int MAX_LIFE_TICKS = 60; // safety despawn

    /** Client-local spin animation. */
    public final AnimationState spinState = new AnimationState();

    public GrapplingHookEntity(EntityType<? extends GrapplingHookEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // no extra synced data
    }

    /**
     * The hook ignores its owner and any entity riding the same vehicle as its owner.
     */
    @Override
    protected boolean canHitEntity(Entity entity) {
        Entity owner = this.getOwner();
        if (entity == owner) return false;
        // With no owner only the superclass check applies. Otherwise the hook passes through
        // anyone riding with the owner.
        if (owner != null && entity.isPassengerOfSameVehicle(owner)) return false;
        return super.canHitEntity(entity);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            // startIfStopped keeps the first start tick, so the spin is not restarted every tick.
            spinState.startIfStopped(this.tickCount);
        }
        if (this.tickCount > MAX_LIFE_TICKS) {
            this.discard();
        }
    }

    /** Does nothing by default; subclasses may handle block hits. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
    }

    /**
     * Entity hits do nothing here unless a subclass overrides this.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
    }

}
