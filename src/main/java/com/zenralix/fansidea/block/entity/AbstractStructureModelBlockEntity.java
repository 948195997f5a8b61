/*
 * Keeps an optional captured block region for a model block, saves it through a codec under
 * "CapturedData" and sends it to clients in the update tag and block entity data packet. getShape
 * builds a collision shape the first time it is needed and caches it. The shape scales the region
 * evenly so its longest side fills one block and centres it on the other axes. Replacing or
 * loading the data clears that cache. setCapturedData also marks the entity dirty and, on the
 * server, requests a block update so clients receive the new region.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.DataResult;
import com.zenralix.fansidea.data.component.CapturedRegionData;
import com.zenralix.fansidea.utils.RegionStructureUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * 结构模型方块实体基类。
 * <p>存储被捕获的方块区域数据（CapturedRegionData），
 * 支持序列化为 NBT 以及通过网络同步到客户端。</p>
 */
public abstract class AbstractStructureModelBlockEntity extends BlockEntity {

    /** 被捕获的方块区域数据，null 表示尚未捕获 */
    @Nullable
    private CapturedRegionData capturedData;

    /** 缓存的碰撞形状，数据变化时失效 */
    @Nullable
    private VoxelShape cachedShape;

    public AbstractStructureModelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public @Nullable CapturedRegionData getCapturedData() {
        return capturedData;
    }

    public void setCapturedData(@Nullable CapturedRegionData data) {
        this.capturedData = data;
        // Dropping the cached shape makes the next getShape call rebuild it from the new region
        // instead of returning the old outline.
        this.cachedShape = null;
        this.setChanged();
        // The update is only requested on the server. Flags 3 combine neighbour notification with
        // client sync, which sends getUpdatePacket carrying getUpdateTag.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    /**
     * 获取基于捕获数据缩放后的整体碰撞形状。
     * <p>无捕获数据时返回 null。</p>
     */
    public @Nullable VoxelShape getShape() {
        // A cached shape is reused as is; it only goes stale through setCapturedData or
        // loadAdditional, and both of them clear it.
        if (cachedShape != null) return cachedShape;
        if (capturedData == null) return null;
        cachedShape = buildShape(capturedData);
        return cachedShape;
    }

    private static VoxelShape buildShape(CapturedRegionData data) {
        Vec3i size = data.size();
        final int sizeX = size.getX();
        final int sizeY = size.getY();
        final int sizeZ = size.getZ();
        // Example: a 4×2×1 region gives maxDim 4 and scale 0.25, so offsetX is 0, offsetY is (1 -
        // 0.5) / 2 = 0.25 and offsetZ is (1 - 0.25) / 2 = 0.375.
        int maxDim = Math.max(sizeX, Math.max(sizeY, sizeZ));
        final double scale = 1.0 / maxDim;
        final double offsetX = (1.0 - sizeX * scale) / 2.0;
        final double offsetY = (1.0 - sizeY * scale) / 2.0;
        final double offsetZ = (1.0 - sizeZ * scale) / 2.0;

        VoxelShape shape = Shapes.empty();
        int[] indices = data.indices();
        // Each non-air cell adds one cube of side scale at its cell position plus the offset, and
        // the cubes are merged one at a time with Shapes.or.
        for (int z = 0; z < sizeZ; z++) {
            for (int y = 0; y < sizeY; y++) {
                for (int x = 0; x < sizeX; x++) {
                    // indices holds one entry per cell, found through
                    // RegionStructureUtil.localIndex. That entry, not the cell position, is what
                    // gets passed to isAir.
                    int idx = indices[RegionStructureUtil.localIndex(x, y, z, sizeX, sizeY)];
                    if (data.isAir(idx)) {
                        continue;
                    }
                    shape = Shapes.or(shape, Shapes.box(
                            x * scale + offsetX,
                            y * scale + offsetY,
                            z * scale + offsetZ,
                            (x + 1) * scale + offsetX,
                            (y + 1) * scale + offsetY,
                            (z + 1) * scale + offsetZ
                    ));
                }
            }
        }
        return shape;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // With no data nothing is written, so a later load finds no key and sets the field back to
        // null.
        if (capturedData != null) {
            output.store("CapturedData", CapturedRegionData.CODEC, capturedData);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing or undecodable entry loads as null, and clearing the cache makes the shape
        // follow the loaded data.
        capturedData = input.read("CapturedData", CapturedRegionData.CODEC).orElse(null);
        cachedShape = null;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        if (capturedData != null) {
            DataResult<Tag> encoded = CapturedRegionData.CODEC.encodeStart(NbtOps.INSTANCE, capturedData);
            // resultOrPartial keeps a partial encoding if there is one. If encoding fails
            // outright, the key is left out and the client sees no captured data.
            encoded.resultOrPartial().ifPresent(element -> tag.put("CapturedData", element));
        }
        return tag;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

}
