/*
 * Launches a block-shaped firework upward from a block position, speeding it up each tick. It
 * bursts on the server when a block lies in its path or when it outlives a randomized lifetime.
 * The server does not draw the burst; it sends the block state, position and a random seed to the
 * players tracking the entity, then plays the blast sound, emits an explode game event and removes
 * the entity. The block state lives in synched data for clients and is saved along with the life
 * counters, so a reloaded firework keeps its look and its remaining time.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.network.blockfirework.BlockFireworkExplosionPayload;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class BlockFireworkEntity extends Projectile {
    /**
     * Synched so clients know which block to show; it is stone until setBlockState is called.
     */
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE = SynchedEntityData.defineId(
            BlockFireworkEntity.class, EntityDataSerializers.BLOCK_STATE
    );
    private static final BlockState DEFAULT_BLOCK_STATE = Blocks.STONE.defaultBlockState();
    /**
     * Minimum flight ticks; create adds 0..5 and 0..6 to it, giving 20 to 31.
     */
    private static final int BASE_LIFETIME = 20;

    private int life;
    private int lifetime = BASE_LIFETIME;

    public BlockFireworkEntity(EntityType<? extends BlockFireworkEntity> type, Level level) {
        super(type, level);
    }

    public static BlockFireworkEntity create(Level level, BlockPos pos, BlockState state, LivingEntity owner) {
        BlockFireworkEntity entity = new BlockFireworkEntity(ZenraLixFansIdeaEntities.BLOCK_FIREWORK.get(), level);

        entity.setOwner(owner);
        // Centred on the block horizontally, at its bottom face.
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        entity.setBlockState(state);
        // Tiny random horizontal drift around zero plus a slow upward start.
        entity.setDeltaMovement(entity.random.triangle(0.0, 0.002297), 0.05, entity.random.triangle(0.0, 0.002297));
        entity.lifetime = BASE_LIFETIME + entity.random.nextInt(6) + entity.random.nextInt(7);

        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_BLOCK_STATE, DEFAULT_BLOCK_STATE);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    @Override
    public void tick() {
        super.tick();

        Vec3 movement = this.getDeltaMovement();
        // Checks the segment the entity is about to travel this tick, before it moves.
        HitResult blockHit = this.level().clip(new ClipContext(
                this.position(),
                this.position().add(movement),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        // Only the authoritative side moves and accelerates the entity; other sides follow through
        // the linear interpolation handler.
        if (this.isLocalInstanceAuthoritative()) {
            this.move(MoverType.SELF, movement);
            this.applyEffectsFromBlocks();
            // Horizontal speed grows by 15% and vertical speed by 0.04 each tick, so vertical goes
            // 0.05, 0.09, 0.13 and reaches 0.85 after 20 ticks.
            this.setDeltaMovement(movement.x * 1.15, movement.y + 0.04, movement.z * 1.15);
        }

        if (this.life == 0 && !this.isSilent()) {
            this.level().playSound(
                    null,
                    this.getX(),
                    this.getY(),
                    this.getZ(),
                    SoundEvents.FIREWORK_ROCKET_LAUNCH,
                    SoundSource.AMBIENT,
                    3.0f,
                    1.0f
            );
        }

        // Incremented after the sound check, so the launch sound plays on the first tick only.
        this.life++;

        // Clients draw the trail, while only the server decides when to burst.
        if (this.level().isClientSide()) {
            this.level().addParticle(
                    ParticleTypes.FIREWORK,
                    this.getX(),
                    this.getY() + 0.2,
                    this.getZ(),
                    this.random.nextGaussian() * 0.05,
                    -this.getDeltaMovement().y * 0.5,
                    this.random.nextGaussian() * 0.05
            );
        } else if (this.level() instanceof ServerLevel serverLevel && (blockHit.getType() != HitResult.Type.MISS || this.life > this.lifetime)) {
            this.explode(serverLevel);
        }
    }

    public BlockState getBlockState() {
        return this.entityData.get(DATA_BLOCK_STATE);
    }

    public void setBlockState(BlockState state) {
        this.entityData.set(DATA_BLOCK_STATE, state);
    }

    private void explode(ServerLevel level) {
        // The burst visuals are left to clients; the payload carries the block state, a point half
        // a block above the entity, and a fresh random long.
        PacketDistributor.sendToPlayersTrackingEntity(
                this,
                new BlockFireworkExplosionPayload(
                        this.getBlockState(),
                        this.getX(),
                        this.getY() + 0.5,
                        this.getZ(),
                        this.random.nextLong()
                )
        );

        level.playSound(
                null,
                this.getX(),
                this.getY(),
                this.getZ(),
                SoundEvents.FIREWORK_ROCKET_LARGE_BLAST,
                SoundSource.AMBIENT,
                4.0f,
                1.0f
        );

        // Attributes the event to the owner, then removes the entity so it cannot burst twice.
        this.gameEvent(GameEvent.EXPLODE, this.getOwner());
        this.discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("BlockState", BlockState.CODEC, this.getBlockState());
        output.putInt("Life", this.life);
        output.putInt("Lifetime", this.lifetime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys fall back to stone, zero life and the base lifetime.
        this.setBlockState(input.read("BlockState", BlockState.CODEC).orElse(DEFAULT_BLOCK_STATE));
        this.life = input.getIntOr("Life", 0);
        this.lifetime = input.getIntOr("Lifetime", BASE_LIFETIME);
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        return false;
    }

    @Override
    protected Entity.MovementEmission getMovementEmission() {
        return Entity.MovementEmission.NONE;
    }
}
