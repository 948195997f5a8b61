// Plain stand-in for the host's net.minecraft.world.entity.monster.cubemob.SulfurCube, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SulfurCube extends Mob {
    private static final EntityDataAccessor<Integer> MAX_FUSE = SynchedEntityData.defineId(SulfurCube.class, EntityDataSerializers.INT);
    private int fuse = -1;

    public SulfurCube(EntityType<? extends SulfurCube> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); builder.define(MAX_FUSE, 80); }

    public boolean isPrimed() { return fuse >= 0; }
    public int getFuse() { return Math.max(fuse, 0); }
    private void tickFuse() { if (isPrimed() && ++fuse >= entityData.get(MAX_FUSE)) discard(); }
}
