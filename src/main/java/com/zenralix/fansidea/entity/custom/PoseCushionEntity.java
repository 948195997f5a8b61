/*
 * Picks a random pose from CushionPose for each passenger who mounts the cushion. The chosen index
 * is synced so clients can read it through getCushionPose, and it is saved under "pose". The rider
 * is not put in the sitting posture, and the attach point is raised above the cushion's height.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.gameplay.cushion.CushionKind;
import com.zenralix.fansidea.gameplay.cushion.CushionPose;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A pose cushion. Each time a passenger mounts it rolls a {@link CushionPose} at random.
 * Does not hold a fixed riding pose.
 */
public class PoseCushionEntity extends AbstractSpecialCushionEntity {

    /**
     * Holds an index into CushionPose.values() rather than the enum itself.
     */
    private static final EntityDataAccessor<Integer> DATA_POSE =
            SynchedEntityData.defineId(PoseCushionEntity.class, EntityDataSerializers.INT);

    public PoseCushionEntity(EntityType<? extends PoseCushionEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public CushionKind getCushionKind() {
        return CushionKind.POSE;
    }

    /**
     * Don't hold the riding posture; the pose comes from {@link #getCushionPose()}.
     */
    @Override
    public boolean shouldRiderSit() {
        return false;
    }

    /**
     * Raise the riding attach point above the cushion.
     */
    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        // Lifts the seat by the cushion's height plus 0.35 on top of the parent position.
        return super.getPassengerRidingPosition(passenger).add(0.0D, this.getBbHeight() + 0.35F, 0.0D);
    }

    public CushionPose getCushionPose() {
        CushionPose[] values = CushionPose.values();
        // floorMod keeps any stored or loaded integer in range. For example, with four poses, 5
        // maps to 1 and -1 maps to 3.
        return values[Math.floorMod(this.entityData.get(DATA_POSE), values.length)];
    }

    @Override
    protected void onPassengerMounted(Entity passenger) {
        // A new pose is rolled on every mount, so the same rider can get a different pose each
        // time.
        this.entityData.set(DATA_POSE, this.random.nextInt(CushionPose.values().length));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults to index 0, which is also the fallback when loading data without "pose".
        builder.define(DATA_POSE, 0);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("pose", this.entityData.get(DATA_POSE));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.entityData.set(DATA_POSE, input.getIntOr("pose", 0));
    }
}
