/*
 * A floating entity that carries a captured block grid and later drops it into the world as real
 * blocks. It stays put until startFalling sets a synced release flag and enables gravity. After
 * that, each tick checks the layer under its footprint. The footprint is centred on the entity's X
 * and Z and spans the grid's X by Z size. When the layer holds any non-air block, the server
 * writes the grid's blocks with their lowest corner at that footprint and removes the entity.
 * Otherwise it falls with capped speed.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.utils.RegionStructureUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 肥皂泡方块群实体:承载 {@link CapturedRegionData} 结构化网格。
 * <p>
 * 放出前不下落;调用 {@link #startFalling()} 后开始下落,
 * 落地时在原地把方块逐一放置(跳过含流体的方块状态)后实体自毁。
 */
public class SoapBubbleBlocksEntity extends AbstractStructureDisplayEntity {
    private static final double GRAVITY = 0.04D;
    /**
     * Downward speed is clamped to this many blocks per tick.
     */
    private static final double MAX_FALL_SPEED = 2.0D;
    /** 是否已放出开始下落 */
    private static final EntityDataAccessor<Boolean> DATA_RELEASED =
            SynchedEntityData.defineId(SoapBubbleBlocksEntity.class, EntityDataSerializers.BOOLEAN);

    public SoapBubbleBlocksEntity(EntityType<? extends SoapBubbleBlocksEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_RELEASED, false);
    }

    public static SoapBubbleBlocksEntity create(Level level, CapturedRegionData data) {
        SoapBubbleBlocksEntity entity = new SoapBubbleBlocksEntity(ZenraLixFansIdeaEntities.SOAP_BUBBLE_BLOCKS.get(), level);
        entity.setStructureData(data);
        return entity;
    }

    @Override
    public boolean isReleasedStructure() {
        return this.entityData.get(DATA_RELEASED);
    }

    /** 解除悬浮开始下落 */
    public void startFalling() {
        this.entityData.set(DATA_RELEASED, true);
        this.setNoGravity(false);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.isReleasedStructure()) {
            return;
        }
        CapturedRegionData data = this.getStructureData();
        if (data == null) {
            return;
        }
        Vec3i size = data.size();
        int sideX = size.getX();
        int sideZ = size.getZ();
        // Centres the grid on the entity. With sideX 3 and X = 10.5, footX is 9 and the grid
        // covers x 9 to 11. With sideX 4 and X = 10.2, footX is 8 and it covers x 8 to 11.
        int footX = Mth.floor(this.getX() - sideX / 2.0);
        int footY = Mth.floor(this.getY());
        int footZ = Mth.floor(this.getZ() - sideZ / 2.0);

        // 落地检测:底面下方任一格非空气即视为着地
        if (hasGroundBelow(this.level(), footX, footY, footZ, sideX, sideZ)) {
            // A client that sees the ground just stops moving, and only the server places blocks
            // and removes the entity.
            if (!this.level().isClientSide()) {
                placeBlocks((ServerLevel) this.level(), new BlockPos(footX, footY, footZ), data);
                this.discard();
            }
            return;
        }

        Vec3 vel = this.getDeltaMovement().add(0.0D, -GRAVITY, 0.0D);
        if (vel.y < -MAX_FALL_SPEED) {
            vel = new Vec3(vel.x, -MAX_FALL_SPEED, vel.z);
        }
        double newY = this.getY() + vel.y;
        // Scans each whole layer passed this tick so a fast fall stops on intermediate ground
        // instead of skipping it. For example, at footY 64 and newY 62.3, only y = 63 is checked.
        // If it finds ground, the entity rests at Y 63.
        for (int y = footY - 1; y > Mth.floor(newY); y--) {
            if (hasGroundBelow(this.level(), footX, y, footZ, sideX, sideZ)) {
                newY = y;
                break;
            }
        }
        this.setDeltaMovement(vel);
        this.setPos(this.getX() + vel.x, newY, this.getZ() + vel.z);
    }

    /**
     * Tests only the layer directly under the footprint, at footY - 1. It returns false when
     * either side is zero, because no columns are checked.
     */
    private static boolean hasGroundBelow(Level level, int footX, int footY, int footZ, int sideX, int sideZ) {
        for (int x = footX; x < footX + sideX; x++) {
            for (int z = footZ; z < footZ + sideZ; z++) {
                if (!level.getBlockState(new BlockPos(x, footY - 1, z)).isAir()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void placeBlocks(ServerLevel level, BlockPos base, CapturedRegionData data) {
        Vec3i size = data.size();
        int sideX = size.getX();
        int sideY = size.getY();
        int sideZ = size.getZ();
        int[] indices = data.indices();
        List<BlockState> palette = data.palette();
        // Palette entries marked as air are skipped, so blocks already standing inside the
        // footprint are kept. States carrying any fluid, such as waterlogged ones, are also never
        // placed.
        for (int y = 0; y < sideY; y++) {
            for (int z = 0; z < sideZ; z++) {
                for (int x = 0; x < sideX; x++) {
                    // indices maps each local cell to a palette slot, and the same slot value is
                    // checked with isAir before it is looked up in the palette.
                    int idx = indices[RegionStructureUtil.localIndex(x, y, z, sideX, sideY)];
                    if (data.isAir(idx)) {
                        continue;
                    }
                    BlockState state = palette.get(idx);
                    if (state.getFluidState().isEmpty()) {
                        // UPDATE_ALL notifies neighbours and clients for every placed block.
                        level.setBlock(base.offset(x, y, z), state, Block.UPDATE_ALL);
                    }
                }
            }
        }
    }
}
