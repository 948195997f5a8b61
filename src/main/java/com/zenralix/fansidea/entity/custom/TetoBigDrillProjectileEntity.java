/*
 * Flies a drill projectile that ignores gravity, can never be picked up, breaks each breakable
 * block it passes through or strikes, and then removes itself. The create factories set the owner,
 * position, a copied render stack and an optional velocity. The stack sits in synced data for the
 * client renderer, and getScale and getSpinAngle animate the drill from tickCount. Each server
 * tick breaks the block at the drill's position and sends one dust particle. Once speed falls
 * below MIN_SPEED, the drill lives ten more ticks.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TetoBigDrillProjectileEntity extends AbstractArrow {
    /**
     * Synced so the client copy knows which stack to draw; it starts as EMPTY in
     * defineSynchedData.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.defineId(TetoBigDrillProjectileEntity.class, EntityDataSerializers.ITEM_STACK);

    private static final float PROJECTILE_DAMAGE = 10.0f;

    /**
     * Ticks over which getScale grows from 0.3 to full size.
     */
    private static final float SCALE_UP_TICKS = 10.0f;

    private static final int MAX_LIFETIME = 200;

    /**
     * Compared squared against the velocity's squared length, so no square root is needed.
     */
    private static final double MIN_SPEED = 0.1;

    /**
     * Counts ticks after slowDown is set; reaching 10 discards the drill.
     */
    private int stuckTimer;
    private boolean slowDown;

    public TetoBigDrillProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        this.pickup = Pickup.DISALLOWED;
        // The path is never pulled downward; only block hits and the base arrow movement change
        // its speed.
        this.setNoGravity(true);
    }

    public static TetoBigDrillProjectileEntity create(
            Level level, Vec3 position, ItemStack itemStack,
            LivingEntity owner, Vec3 velocity) {
        TetoBigDrillProjectileEntity entity = new TetoBigDrillProjectileEntity(
                ZenraLixFansIdeaEntities.TETO_BIG_DRILL.get(), level);
        entity.setOwner(owner);
        entity.setPos(position);
        // Copied so later changes to the caller's stack do not alter what is rendered.
        entity.setRenderItemStack(itemStack.copy());
        entity.setDeltaMovement(velocity);
        return entity;
    }

    public static TetoBigDrillProjectileEntity create(
            Level level, Vec3 position, ItemStack itemStack, LivingEntity owner) {
        // With zero velocity the drill is below MIN_SPEED on its first server tick, so it is
        // discarded about ten ticks later unless its motion is set elsewhere.
        return create(level, position, itemStack, owner, Vec3.ZERO);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
    }

    public void setRenderItemStack(ItemStack itemStack) {
        this.entityData.set(DATA_ITEM_STACK, itemStack);
    }

    public ItemStack getRenderItemStack() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        // Checked before any other work, so an expired drill breaks no further blocks.
        if (this.tickCount > MAX_LIFETIME) {
            this.discard();
            return;
        }

        if (!this.level().isClientSide()) {
            BlockPos blockPos = this.blockPosition();
            BlockState blockState = this.level().getBlockState(blockPos);
            // A negative destroy speed marks an unbreakable block, which is skipped; the true
            // argument makes the broken block drop its items.
            if (!blockState.isAir() && blockState.getDestroySpeed(this.level(), blockPos) >= 0.0F) {
                this.level().destroyBlock(blockPos, true);
            }

            ((ServerLevel) this.level()).sendParticles(
                    new DustParticleOptions(0xFFB24173, 0.8f),
                    blockPos.getX() + 0.5, blockPos.getY() + 0.5, blockPos.getZ() + 0.5,
                    1, 0.0, 0.0, 0.0, 0.0);

            Vec3 vel = this.getDeltaMovement();
            // Tested before super.tick, using the speed left after earlier block hits. Example:
            // from 1.0 per tick, repeated 0.85 scaling first drops below 0.1 after 15 hits
            // (0.85^15 ≈ 0.087).
            if (vel.lengthSqr() < MIN_SPEED * MIN_SPEED) {
                this.slowDown = true;
            }
        }

        super.tick();

        // Runs on both sides, but slowDown is only set on the server, so the client copy is
        // removed only when the server removes the drill.
        if (this.slowDown) {
            this.stuckTimer++;
            if (this.stuckTimer >= 10) {
                this.discard();
            }
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Only living entities take damage, only on the server, with the owner credited through
        // the thrown source; any entity hit discards the drill.
        if (result.getEntity() instanceof LivingEntity living && !this.level().isClientSide()) {
            living.hurtServer((ServerLevel) this.level(),
                    this.damageSources().thrown(this, this.getOwner()), PROJECTILE_DAMAGE);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // super is not called, so the base arrow's block-hit handling does not run; the block is
        // broken and the drill keeps moving at 85 percent speed.
        if (!this.level().isClientSide()
                && this.level().getBlockState(result.getBlockPos()).getDestroySpeed(this.level(), result.getBlockPos()) >= 0.0F) {
            this.level().destroyBlock(result.getBlockPos(), true);
        }
        Vec3 vel = this.getDeltaMovement();
        this.setDeltaMovement(vel.scale(0.85));
    }

    public float getScale(float partialTick) {
        float age = this.tickCount + partialTick;
        if (age >= SCALE_UP_TICKS) return 1.0f;
        // Example: at age 5 the scale is 0.3 + 0.7 × 0.5 = 0.65; from age 10 on it stays 1.0.
        return 0.3f + 0.7f * (age / SCALE_UP_TICKS);
    }

    public float getSpinAngle(float partialTick) {
        // Grows without bound at 20 per tick; partialTick smooths it between ticks.
        return (this.tickCount + partialTick) * 20.0f;
    }
}
