/*
 * A thin, horizontally facing floor trap whose behaviour depends on the state of its
 * WaterTrapBlockEntity. Right-clicking on the server either arms burst mode with gunpowder or
 * copies a potion's effects into the block entity, consuming one item in each case. When a living
 * entity is inside, the server may start an eruption, apply and clear the stored effects, or, if
 * the trap is empty and unarmed, replace itself with a water source. Per-facing shapes are built
 * once at class load, and ticking is handed to the block entity's static client and server tick
 * methods.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.WaterTrapBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class WaterTrapBlock extends Block implements EntityBlock {

    /**
     * FACING is the only block state property; placement sets it toward the player, and rotate and
     * mirror keep it consistent with structure transforms.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * The four shapes are built once and shared by all states; shapeForState picks one by FACING.
     */
    private static final VoxelShape SHAPE_NORTH = makeNorthShape();
    private static final VoxelShape SHAPE_SOUTH = makeSouthShape();
    private static final VoxelShape SHAPE_EAST = makeEastShape();
    private static final VoxelShape SHAPE_WEST = makeWestShape();

    /**
     * Two full-length border strips form an L along the north edge (x 0–1, z 0–0.125) and the west
     * edge (x 0–0.125, z 0.125–1), each 0.000625 of a block high; the other builders are this L
     * turned clockwise to the NE, SE and SW corners.
     */
    private static VoxelShape makeNorthShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0, 0.0, 0.0, 1.0, 0.000625, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0, 0.0, 0.125, 0.125, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0.000625, 0.875, 1.0, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.125, 0.000625, 0.4375, 0.1875, 0.000625, 0.6875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.5625, 0.000625, 0.125, 0.9375, 0.000625, 0.1875), BooleanOp.OR);
        return shape;
    }

    private static VoxelShape makeSouthShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0, 0.0, 0.875, 1.0, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0.0, 0.0, 1.0, 0.000625, 0.875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0, 0.000625, 0.0, 0.125, 0.000625, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.8125, 0.000625, 0.3125, 0.875, 0.000625, 0.5625), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0625, 0.000625, 0.8125, 0.4375, 0.000625, 0.875), BooleanOp.OR);
        return shape;
    }

    private static VoxelShape makeEastShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.875, 0.0, 0.0, 1.0, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0, 0.0, 0.0, 0.875, 0.000625, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.0, 0.000625, 0.875, 0.125, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.3125, 0.000625, 0.125, 0.5625, 0.000625, 0.1875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.8125, 0.000625, 0.5625, 0.875, 0.000625, 0.9375), BooleanOp.OR);
        return shape;
    }

    private static VoxelShape makeWestShape() {
        VoxelShape shape = Shapes.empty();
        shape = Shapes.join(shape, Shapes.box(0.0, 0.0, 0.0, 0.125, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.125, 0.0, 0.875, 1.0, 0.000625, 1.0), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.875, 0.000625, 0.0, 1.0, 0.000625, 0.125), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.4375, 0.000625, 0.8125, 0.6875, 0.000625, 0.875), BooleanOp.OR);
        shape = Shapes.join(shape, Shapes.box(0.125, 0.000625, 0.0625, 0.1875, 0.000625, 0.4375), BooleanOp.OR);
        return shape;
    }

    /**
     * Default state is NORTH, which also matches the fallback in shapeForState.
     */
    public WaterTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Outline and collision use the same near-flat shape, so the trap is both targeted and
        // stood on as a thin plate at floor level.
        return shapeForState(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeForState(state);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is the opposite of the player's look direction: a player looking north places a
        // trap with FACING SOUTH, which selects SHAPE_SOUTH.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // For example, NORTH with CLOCKWISE_90 becomes EAST, so the shape turns along with the
        // structure.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand,
                                          BlockHitResult hitResult) {
        // Without the expected block entity the click passes on, so normal item use or placement
        // can still happen.
        if (!(level.getBlockEntity(pos) instanceof WaterTrapBlockEntity be)) return InteractionResult.PASS;

        // Gunpowder → burst mode
        if (stack.is(Items.GUNPOWDER)) {
            // The client reports SUCCESS without changing anything, so the interaction counts as
            // handled on both sides while only the server changes state and consumes the item.
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            be.setBurstMode(true);
            stack.consume(1, player);
            // A null player sends the sound to every nearby player, the user included.
            level.playSound(null, pos, SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.BLOCKS, 1f, 1f);
            return InteractionResult.SUCCESS;
        }

        // Potion → store effects
        PotionContents potionContents = stack.get(DataComponents.POTION_CONTENTS);
        // Gunpowder is checked first; a potion with no effects, such as a plain water bottle,
        // falls through to PASS.
        if (potionContents != null && potionContents.hasEffects()) {
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            for (MobEffectInstance effect : potionContents.getAllEffects()) {
                // Each effect is copied, so the stored instances are separate objects from those
                // held by the item's potion component.
                be.addEffect(new MobEffectInstance(effect));
            }
            stack.consume(1, player);
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1f, 1f);
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        // Only living entities on the server are handled; all block entity changes happen
        // server-side.
        if (!(entity instanceof LivingEntity living)) return;
        if (level.isClientSide()) return;
        if (!(level.getBlockEntity(pos) instanceof WaterTrapBlockEntity be)) return;

        // The isErupting check keeps repeated calls while an entity stays inside from restarting
        // the eruption or replaying its sound.
        if (be.isBurstMode() && !be.isErupting()) {
            be.startEruption();
            level.playSound(null, pos, SoundEvents.GEYSER_ERUPTION_START, SoundSource.BLOCKS, 1f, 1f);
        }

        // Stored effects go to whichever living entity triggers the call and are then cleared, so
        // they fire once; a later call finding the list empty with burst mode off turns the trap
        // into water. A burst-mode trap with no effects never turns into water.
        if (!be.getStoredEffects().isEmpty()) {
            for (MobEffectInstance effect : be.getStoredEffects()) {
                // A fresh copy per application leaves the stored instances untouched until
                // clearEffects runs.
                living.addEffect(new MobEffectInstance(effect));
            }
            be.clearEffects();
            level.playSound(null, pos, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 1f, 1f);
        } else if (!be.isBurstMode()) {
            // Regular empty trap: convert to water source block
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
            level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1f, 1f);
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WaterTrapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Other block entity types get no ticker; the casts below rely on this type check.
        if (type != ZenraLixFansIdeaBlockEntities.WATER_TRAP_BLOCK_ENTITY.get()) return null;
        if (level.isClientSide()) {
            return (lvl, pos, st, be) -> WaterTrapBlockEntity.clientTick(lvl, pos, st, (WaterTrapBlockEntity) be);
        }
        return (lvl, pos, st, be) -> WaterTrapBlockEntity.serverTick(lvl, pos, st, (WaterTrapBlockEntity) be);
    }

    private static VoxelShape shapeForState(BlockState state) {
        // FACING only holds horizontal values; the default branch just makes the switch over all
        // Direction constants complete.
        return switch (state.getValue(FACING)) {
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }
}
