/*
 * Flies a shuttlecock holding a saved creature as a synced optional tag, and releases that
 * creature where it hits a block. The snapshot is given in create() and saved and loaded under
 * "Captured". On a block hit the server loads an entity from the snapshot. It places that entity
 * at the hit point, unless it is a creeper or TNT, which set off an explosion instead. The
 * shuttlecock is discarded afterward on both sides.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.data.ZenraLixFansIdeaDataSerializers;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The shuttlecock that carries a captured creature. Snapshot stored in {@link #DATA_CAPTURED}.
 */
public class LivingShuttlecockEntity extends AbstractShuttlecockEntity {
    /**
     * The creeper blast uses mob explosion rules with radius 3. Falling TNT or a TNT item uses TNT
     * rules with radius 4.
     */
    private static final float CREEPER_EXPLOSION_RADIUS = 3.0f;
    private static final float TNT_EXPLOSION_RADIUS = 4.0f;

    /** Optional so an un-initialized entity simply reverts to nothing. */
    private static final EntityDataAccessor<Optional<CompoundTag>> DATA_CAPTURED =
            SynchedEntityData.defineId(LivingShuttlecockEntity.class, ZenraLixFansIdeaDataSerializers.CAPTURED_ENTITY.get());

    public LivingShuttlecockEntity(EntityType<? extends LivingShuttlecockEntity> type, Level level) {
        super(type, level);
    }

    public static LivingShuttlecockEntity create(Level level, CompoundTag snapshot, Vec3 pos, Vec3 velocity) {
        LivingShuttlecockEntity entity = new LivingShuttlecockEntity(ZenraLixFansIdeaEntities.LIVING_SHUTTLECOCK.get(), level);
        entity.setPos(pos);
        entity.setDeltaMovement(velocity);
        // Sets no owner; the snapshot is the only state this subclass adds.
        entity.entityData.set(DATA_CAPTURED, Optional.of(snapshot));
        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CAPTURED, Optional.empty());
    }

    public Optional<CompoundTag> getCaptured() {
        return this.entityData.get(DATA_CAPTURED);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Nothing is written when empty. On load, the missing key then reads back as an empty
        // optional.
        this.getCaptured().ifPresent(tag -> output.store("Captured", CompoundTag.CODEC, tag));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.entityData.set(DATA_CAPTURED, input.read("Captured", CompoundTag.CODEC));
    }

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {
        if (this.level() instanceof ServerLevel serverLevel) {
            // Only the server restores the creature. Discarding follows on every side, even if
            // restoring did nothing.
            this.revertToCreature(serverLevel, hitResult.getLocation());
        }
        this.discard();
    }

    private void revertToCreature(ServerLevel serverLevel, Vec3 landingPos) {
        Optional<CompoundTag> captured = this.getCaptured();
        if (captured.isEmpty()) {
            return;
        }
        try {
            ProblemReporter.Collector reporter = new ProblemReporter.Collector();
            // Loads the entity, and any passengers in the snapshot, with the LOAD spawn reason. A
            // null result means the tag could not produce an entity, and nothing appears.
            Entity entity = EntityType.loadEntityRecursive(
                    TagValueInput.create(reporter, serverLevel.registryAccess(), captured.get()),
                    serverLevel,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    EntityProcessor.NOP);
            if (entity == null) {
                return;
            }
            // An explosive capture is never added to the world; only the blast remains.
            if (this.isExplosive(entity)) {
                if (entity instanceof Creeper) {
                    serverLevel.explode(this, landingPos.x, landingPos.y, landingPos.z, CREEPER_EXPLOSION_RADIUS, Level.ExplosionInteraction.MOB);
                } else {
                    serverLevel.explode(this, landingPos.x, landingPos.y, landingPos.z, TNT_EXPLOSION_RADIUS, Level.ExplosionInteraction.TNT);
                }
                return;
            }
            // The entity goes at the exact hit location, not at the position stored in the
            // snapshot.
            entity.setPos(landingPos.x, landingPos.y, landingPos.z);
            serverLevel.addFreshEntity(entity);
        } catch (Throwable t) {
            // Any failure in loading or spawning is only logged, so the hit still ends with the
            // shuttlecock discarded.
            ZenraLixFansIdea.LOGGER.warn("[LivingShuttlecock] Failed to revert creature: {}", t.toString());
        }
    }

    private boolean isExplosive(Entity entity) {
        if (entity instanceof Creeper) return true;
        // TNT counts as explosive either as a falling block of TNT or as a dropped TNT item.
        if (entity instanceof FallingBlockEntity falling && falling.getBlockState().is(Blocks.TNT)) return true;
        if (entity instanceof ItemEntity item && item.getItem().is(Items.TNT)) return true;
        return false;
    }
}
