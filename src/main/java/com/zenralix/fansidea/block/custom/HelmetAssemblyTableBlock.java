package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.entity.HelmetAssemblyTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the helmet assembly menu on the table's own six slots.
 */
public class HelmetAssemblyTableBlock extends Block implements EntityBlock {

    public HelmetAssemblyTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu is opened from the server. The position written here is what the client menu
        // reads back to find the table.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof HelmetAssemblyTableBlockEntity table) {
            player.openMenu(table, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HelmetAssemblyTableBlockEntity(pos, state);
    }
}
