/*
 * Basin block with a single UPSIDE_DOWN flag, an invisible render shape and a fixed low outline.
 * It is backed by a BasinBlockEntity that holds the food and the armed fuse. useItemOn arms the
 * basin with a burning firecracker, carrying over its explosion level and the fuse ticks left, or
 * adds one food item to an upright basin. An empty hand goes on to useWithoutItem, which flips the
 * basin and spills any food when it is turned over. Once armed, the basin passes on every held
 * item, and its fuse is counted down by the server-only ticker.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.BasinActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.BasinBlockEntity;
import com.zenralix.fansidea.item.custom.BurningFirecrackerItem;
import com.zenralix.fansidea.item.custom.FirecrackerItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * 盆。
 * <p>
 * 空手右键翻转（翻成倒扣时倒出里面的食物）；正放时可放入食物；用燃烧的鞭炮右键则武装，引信燃尽后盆被炸飞。
 * 方块本身不渲染，由 BasinBlockRenderer 画出（翻转后的）模型和食物。
 */
public class BasinBlock extends Block implements EntityBlock {

    /**
     * false means upright, the only state in which food is accepted.
     */
    public static final BooleanProperty UPSIDE_DOWN = BooleanProperty.create("upside_down");

    /**
     * Both ways up the basin fills the lower 7/16 of the block, the height BasinBlockEntity
     * expects standing entities at.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 7, 16);

    public BasinBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every new basin starts upright.
        this.registerDefaultState(this.stateDefinition.any().setValue(UPSIDE_DOWN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UPSIDE_DOWN);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape ignores the state, so flipping never changes collision or the outline.
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE stops the block model from being drawn; the separate renderer draws the basin
        // in either orientation.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        // An empty hand goes on to useWithoutItem, which flips the basin.
        if (stack.isEmpty()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // A missing block entity or an already armed basin passes for any held item, so a basin
        // cannot be armed twice or filled while armed.
        if (!(level.getBlockEntity(pos) instanceof BasinBlockEntity be) || be.isArmed()) {
            return InteractionResult.PASS;
        }

        // The firecracker check comes before the food check, so a burning firecracker arms the
        // basin even when the basin is upside down.
        if (stack.getItem() instanceof BurningFirecrackerItem) {
            if (level instanceof ServerLevel serverLevel) {
                // Read before the stack is used up. The basin blasts when the firecracker would
                // have gone off.
                int explosionLevel = FirecrackerItem.getExplosionLevel(stack);
                // Remaining fuse is the detonation game time minus the current game time. For
                // example, detonation at tick 1200 read at tick 1150 leaves 50 ticks for the
                // basin.
                long remainingFuseTicks = BurningFirecrackerItem.getOrCreateDetonationTime(stack, serverLevel)
                        - serverLevel.getGameTime();
                be.arm(player, explosionLevel, remainingFuseTicks);
                // One firecracker is consumed only after arm has taken its values.
                stack.consume(1, player);
                if (player instanceof ServerPlayer serverPlayer) {
                    ZenraLixFansIdeaTriggers.ARM_BASIN.get().trigger(serverPlayer);
                }
            }
            // The client also answers SUCCESS without arming; arming happens only when the level
            // is a ServerLevel.
            return InteractionResult.SUCCESS;
        }

        // Food goes only into a basin that is the right way up.
        if (stack.has(DataComponents.FOOD) && !state.getValue(UPSIDE_DOWN)) {
            // The client answers SUCCESS without consulting the block entity; the server decides
            // whether the food fits.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            // addFood keeps a single-item copy; the held stack loses one only when a slot was free.
            if (!be.addFood(stack)) {
                // When no slot is free, the call passes and the held stack is left untouched.
                return InteractionResult.PASS;
            }
            stack.consume(1, player);
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.BASIN_ACTION.get().trigger(serverPlayer, BasinActionTrigger.Action.ADD_FOOD);
            }
            return InteractionResult.SUCCESS;
        }
        // Other items, and food held against an upside-down basin, pass.
        return InteractionResult.PASS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The flip is decided on the server only, and the new state reaches the client through
        // setBlock.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // upsideDown is the state after the flip, so true means an upright basin is being turned
        // over.
        boolean upsideDown = !state.getValue(UPSIDE_DOWN);
        // Turning an upright basin over spills whatever food is in it.
        if (upsideDown && level.getBlockEntity(pos) instanceof BasinBlockEntity be && be.hasFood()) {
            // The food is dropped before the state changes, and the flip-with-food trigger fires
            // only when there was food to spill.
            be.dropFoods();
            if (player instanceof ServerPlayer serverPlayer) {
                ZenraLixFansIdeaTriggers.BASIN_ACTION.get().trigger(serverPlayer, BasinActionTrigger.Action.FLIP_WITH_FOOD);
            }
        }
        // Turning the basin back upright spills nothing and only changes the flag.
        level.setBlock(pos, state.setValue(UPSIDE_DOWN, upsideDown), Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block entity holds the food slots and the armed state read in useItemOn.
        return new BasinBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The fuse counts down on the server only. The cast relies on the type check.
        if (level.isClientSide() || type != ZenraLixFansIdeaBlockEntities.BASIN_BLOCK_ENTITY.get()) return null;
        // Each server tick is passed to serverTick, which runs the countdown set by arm.
        return (lvl, pos, st, be) -> BasinBlockEntity.serverTick(lvl, pos, st, (BasinBlockEntity) be);
    }
}
