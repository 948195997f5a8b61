package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.PotatoServerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A plain cube whose block entity runs the lag cycle while it is powered by redstone.
 */
public class PotatoServerBlock extends Block implements EntityBlock {

    public PotatoServerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotatoServerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The cycle runs on the server only; the client gets no ticker. The cast below relies on
        // the type check.
        if (level.isClientSide() || type != ZenraLixFansIdeaBlockEntities.POTATO_SERVER_BLOCK_ENTITY.get()) return null;
        return (lvl, pos, st, be) -> PotatoServerBlockEntity.serverTick(lvl, pos, st, (PotatoServerBlockEntity) be);
    }
}
