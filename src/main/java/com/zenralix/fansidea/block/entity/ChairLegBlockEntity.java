/*
 * Stores a hard-edge level kept between 0 and 255, saved with an integer codec under
 * "HardEdgeLevel" and included in the client update tag. The setter clamps, so 300 becomes 255 and
 * -4 becomes 0, and marks the entity dirty. It does not request a block update itself.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ChairLegBlockEntity extends BlockEntity {

    private static final Codec<Integer> LEVEL_CODEC = Codec.INT;

    private int hardEdgeLevel = 0;

    public ChairLegBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.CHAIR_LEG_BLOCK_ENTITY.get(), pos, blockState);
    }

    public int getHardEdgeLevel() {
        return hardEdgeLevel;
    }

    public void setHardEdgeLevel(int level) {
        this.hardEdgeLevel = Math.clamp(level, 0, 255);
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.store("HardEdgeLevel", LEVEL_CODEC, hardEdgeLevel);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing key loads as 0, and the loaded value is not clamped again.
        hardEdgeLevel = input.read("HardEdgeLevel", LEVEL_CODEC).orElse(0);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putInt("HardEdgeLevel", hardEdgeLevel);
        return tag;
    }

}
