// Plain stand-in for the host's net.minecraft.world.entity.item.PrimedTnt, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class PrimedTnt extends Entity {
    private static final EntityDataAccessor<Integer> DATA_FUSE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.BLOCK_STATE);
    private @Nullable LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    /**
     * Unlike the game's PrimedTnt, this constructor gives no upward hop or random sideways push,
     * so the entity starts at rest.
     */
    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityTypes.TNT, level);
        setPos(x, y, z);
        this.owner = owner;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_FUSE_ID, 80); builder.define(DATA_BLOCK_STATE_ID, Blocks.TNT.defaultBlockState()); }

    public int getFuse() { return entityData.get(DATA_FUSE_ID); }
    public void setFuse(int fuse) { entityData.set(DATA_FUSE_ID, fuse); }
    public @Nullable LivingEntity getOwner() { return owner; }
    public BlockState getBlockState() { return entityData.get(DATA_BLOCK_STATE_ID); }
    public void setBlockState(BlockState state) { entityData.set(DATA_BLOCK_STATE_ID, state); }
    /** A power-4 TNT explosion at the bottom of the block. */
    protected void explode() {
        level().explode(this, net.minecraft.world.level.Explosion.getDefaultDamageSource(level(), this), null,
                getX(), getY(0.0625), getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
    }

    /**
     * Only the fuse counts down here; the game's PrimedTnt also applies gravity, moves and slows
     * itself each tick.
     */
    @Override
    public void tick() {
        super.tick();
        int fuse = getFuse() - 1;
        setFuse(fuse);
        if (fuse <= 0) { discard(); if (!level().isClientSide()) explode(); }
    }
}
