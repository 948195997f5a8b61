package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.MouseGlueTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * 粘鼠板。
 * <p>
 * 生物在板上起跳会被粘住（见 MouseGlueTrapHandler）。落在有效粘鼠板上的物品会被粘住并显示在板上，
 * 此后粘鼠板失效（ACTIVE 为 false）。
 */
public class MouseGlueTrapBlock extends Block implements EntityBlock {

    /**
     * True while the glue is still free. It turns false once an item is stuck on the board.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * A one-pixel board. Entities stand on it, so getOnPos under their feet finds the trap.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

    public MouseGlueTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(ACTIVE, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        // Only item entities are caught, only by a trap that is still active, and only on the
        // server.
        if (!(entity instanceof ItemEntity itemEntity) || level.isClientSide() || !state.getValue(ACTIVE)) return;
        if (!(level.getBlockEntity(pos) instanceof MouseGlueTrapBlockEntity be) || !be.getDisplayedItem().isEmpty()) return;

        // The whole stack sticks. It is dropped again when the trap is broken.
        be.setDisplayedItem(itemEntity.getItem().copy());
        itemEntity.discard();
        level.setBlock(pos, state.setValue(ACTIVE, false), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.SLIME_BLOCK_STEP, SoundSource.BLOCKS, 0.5F, 1.0F);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MouseGlueTrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the client ticks, to animate the displayed item. The cast relies on the type check.
        if (!level.isClientSide() || type != ZenraLixFansIdeaBlockEntities.MOUSE_GLUE_TRAP_BLOCK_ENTITY.get()) return null;
        return (lvl, pos, st, be) -> MouseGlueTrapBlockEntity.clientTick(lvl, pos, st, (MouseGlueTrapBlockEntity) be);
    }
}
