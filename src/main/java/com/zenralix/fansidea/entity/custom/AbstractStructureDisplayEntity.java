/*
 * Base for entities that carry an optional captured region as synced data and size their box to
 * it. Setting the data on the server, or receiving it by sync, refreshes the dimensions. The
 * dimensions form a box whose width and height both equal the region's largest side. The
 * constructor turns off physics and gravity and makes the entity permanently invulnerable. The
 * overrides also refuse picking, pushing, attacking and all server damage. The region is saved
 * under "Structure" only when present.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.data.ZenraLixFansIdeaDataSerializers;
import com.zenralix.fansidea.data.component.CapturedRegionData;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * 结构展示实体的公共父类。
 * 承载结构数据，包围盒随结构大小自适应。
 * 不可被选中、不可被推动、不可被攻击、不受重力。
 */
public abstract class AbstractStructureDisplayEntity extends Entity {
    /**
     * Optional so the empty case can be synced; getStructureData turns empty into null.
     */
    private static final EntityDataAccessor<Optional<CapturedRegionData>> DATA_STRUCTURE = SynchedEntityData
            .defineId(AbstractStructureDisplayEntity.class, ZenraLixFansIdeaDataSerializers.CAPTURED_REGION.get());

    protected AbstractStructureDisplayEntity(EntityType<? extends AbstractStructureDisplayEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setPermanentlyInvulnerable(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_STRUCTURE, Optional.empty());
    }

    /** 当前承载的结构数据，未设置时为 {@code null}。 */
    @Nullable
    public CapturedRegionData getStructureData() {
        return this.entityData.get(DATA_STRUCTURE).orElse(null);
    }

    public void setStructureData(@Nullable CapturedRegionData data) {
        this.entityData.set(DATA_STRUCTURE, Optional.ofNullable(data));
        // Refreshes on the side that sets the data; onSyncedDataUpdated covers the receiving side.
        this.refreshDimensions();
    }

    /**
     * 结构的最大边长（方块数），用作实体包围盒边长的基准。
     * 未设置或结构为空时退化为 1，确保包围盒永远非零。
     */
    public int structureMaxDim() {
        CapturedRegionData data = this.getStructureData();
        if (data != null) {
            Vec3i s = data.size();
            // A region of size (5, 3, 8) gives 8; (0, 0, 0) fails the check below and gives 1.
            int m = Math.max(s.getX(), Math.max(s.getY(), s.getZ()));
            if (m > 0) {
                return m;
            }
        }
        return 1;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        int m = this.structureMaxDim();
        // Width and height both equal m, so an 8-block region gets an 8 by 8 box.
        return EntityDimensions.scalable(m, m);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        super.onSyncedDataUpdated(accessor);
        if (DATA_STRUCTURE.equals(accessor)) {
            this.refreshDimensions();
        }
    }

    /**
     * 是否为已释放的结构；默认为 false，子类可覆写。
     */
    public boolean isReleasedStructure() {
        return false;
    }

    /** 展示实体不可被选中。 */
    @Override
    public boolean isPickable() {
        return false;
    }

    /** 展示实体不可被推动。 */
    @Override
    public boolean isPushable() {
        return false;
    }

    /** 展示实体不可被攻击。 */
    @Override
    public boolean isAttackable() {
        return false;
    }

    /** 免疫一切伤害。 */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing key reads as empty and clears the data, matching a save made while no region
        // was set.
        this.entityData.set(DATA_STRUCTURE, input.read("Structure", CapturedRegionData.CODEC));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        CapturedRegionData data = this.getStructureData();
        // Nothing is written when no region is set, which the read side turns back into empty.
        if (data != null) {
            output.store("Structure", CapturedRegionData.CODEC, data);
        }
    }
}
