/*
 * Implements a fuse block whose block state holds one of fifteen two-armed shapes and an ignited
 * flag, while a FuseBlockEntity holds the burning and the hung firecrackers. Placement and
 * neighbor updates work out the shape from adjacent fuses that still have an open arm pointing
 * here, and every such choice goes through computeShape. Using an item on the block routes flint
 * and steel or a fire charge to ignition, a firecracker item to hanging it on a straight shape,
 * and shears to dropping hung firecrackers. Ticking is handed to the block entity's separate
 * client and server tick methods.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.advancement.custom.FirecrackerActionTrigger;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.entity.FuseBlockEntity;
import com.zenralix.fansidea.item.custom.FirecrackerItem;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * 通用引信方块。
 *
 * 用 {@link FuseShape} 直接存储该引信的连接与形状，每个方块是一段独立的引信，相邻引信可以直线延长或转角连接。
 *
 * 引信的其他特性：
 *
 * <ul>
 *   <li>引信点燃后方块变为不可见。</li>
 *   <li>烟花只能悬挂在直引信上，转角引信不能接受烟花。</li>
 *   <li>剪刀用来撤下已经挂好的烟花。</li>
 * </ul>
 */
public class FuseBlock extends Block implements EntityBlock {
    /**
     * Stores which two arms the block has and drives the outline, whether firecrackers can hang,
     * and which end starts burning.
     */
    public static final EnumProperty<FuseShape> SHAPE = EnumProperty.create("shape", FuseShape.class);

    /** 是否已点燃；点燃后方块变为不可见。 */
    public static final BooleanProperty IGNITED = BooleanProperty.create("ignited");

    /** 直线形状，以及拼接转角用的中心与各臂体素。 */
    private static final VoxelShape SHAPE_UP_DOWN = Block.box(7, 0, 7, 9, 16, 9);
    private static final VoxelShape SHAPE_NORTH_SOUTH = Block.box(7, 7, 0, 9, 9, 16);
    private static final VoxelShape SHAPE_EAST_WEST = Block.box(0, 7, 7, 16, 9, 9);
    /**
     * All boxes use 0–16 pixel units with a 2×2 cross-section at 7–9. CENTER is the cube where a
     * corner's two arms meet, and each arm box runs from that cube out to one face.
     */
    private static final VoxelShape CENTER = Block.box(7, 7, 7, 9, 9, 9);
    private static final VoxelShape NORTH_ARM = Block.box(7, 7, 0, 9, 9, 7);
    private static final VoxelShape SOUTH_ARM = Block.box(7, 7, 9, 9, 9, 16);
    private static final VoxelShape EAST_ARM = Block.box(9, 7, 7, 16, 9, 9);
    private static final VoxelShape WEST_ARM = Block.box(0, 7, 7, 7, 9, 9);
    private static final VoxelShape UP_ARM = Block.box(7, 9, 7, 9, 16, 9);
    private static final VoxelShape DOWN_ARM = Block.box(7, 0, 7, 9, 7, 9);

    /* 水平转角使用的体素，与上面的中心和水平臂相同。 */
    private static final VoxelShape H_CENTER = CENTER;
    private static final VoxelShape H_NORTH_ARM = NORTH_ARM;
    private static final VoxelShape H_SOUTH_ARM = SOUTH_ARM;
    private static final VoxelShape H_EAST_ARM = EAST_ARM;
    private static final VoxelShape H_WEST_ARM = WEST_ARM;

    /** 一次性把各形状的体素查表好，避免每次取形状都重新组合体素。 */
    private static final VoxelShape[] SHAPES = new VoxelShape[FuseShape.values().length];

    static {
        // The table is indexed by ordinal, so every FuseShape constant needs an entry here, or
        // getShape would return null for it. Each corner is the union of the center and its two
        // arm boxes; CORNER_UP_NORTH, for example, is an L running from the top face to the north
        // face inside x 7–9.
        SHAPES[FuseShape.STRAIGHT_UP_DOWN.ordinal()] = SHAPE_UP_DOWN;
        SHAPES[FuseShape.STRAIGHT_NORTH_SOUTH.ordinal()] = SHAPE_NORTH_SOUTH;
        SHAPES[FuseShape.STRAIGHT_EAST_WEST.ordinal()] = SHAPE_EAST_WEST;
        SHAPES[FuseShape.CORNER_UP_NORTH.ordinal()] = Shapes.or(CENTER, UP_ARM, NORTH_ARM);
        SHAPES[FuseShape.CORNER_UP_EAST.ordinal()] = Shapes.or(CENTER, UP_ARM, EAST_ARM);
        SHAPES[FuseShape.CORNER_UP_SOUTH.ordinal()] = Shapes.or(CENTER, UP_ARM, SOUTH_ARM);
        SHAPES[FuseShape.CORNER_UP_WEST.ordinal()] = Shapes.or(CENTER, UP_ARM, WEST_ARM);
        SHAPES[FuseShape.CORNER_DOWN_NORTH.ordinal()] = Shapes.or(CENTER, DOWN_ARM, NORTH_ARM);
        SHAPES[FuseShape.CORNER_DOWN_EAST.ordinal()] = Shapes.or(CENTER, DOWN_ARM, EAST_ARM);
        SHAPES[FuseShape.CORNER_DOWN_SOUTH.ordinal()] = Shapes.or(CENTER, DOWN_ARM, SOUTH_ARM);
        SHAPES[FuseShape.CORNER_DOWN_WEST.ordinal()] = Shapes.or(CENTER, DOWN_ARM, WEST_ARM);
        SHAPES[FuseShape.CORNER_NORTH_EAST.ordinal()] = Shapes.or(H_CENTER, H_NORTH_ARM, H_EAST_ARM);
        SHAPES[FuseShape.CORNER_NORTH_WEST.ordinal()] = Shapes.or(H_CENTER, H_NORTH_ARM, H_WEST_ARM);
        SHAPES[FuseShape.CORNER_SOUTH_EAST.ordinal()] = Shapes.or(H_CENTER, H_SOUTH_ARM, H_EAST_ARM);
        SHAPES[FuseShape.CORNER_SOUTH_WEST.ordinal()] = Shapes.or(H_CENTER, H_SOUTH_ARM, H_WEST_ARM);
    }

    /** 本类型引信注册时绑定的染色。 */
    private final DyeColor color;
    /**
     * The constructor rejects null, and the explosion interval exposed below comes from it.
     */
    private final FuseBehavior behavior;

    /**
     * The default state is an unlit vertical straight fuse; getStateForPlacement replaces the
     * shape when the block is placed through a BlockPlaceContext.
     */
    public FuseBlock(BlockBehaviour.Properties properties, DyeColor color, FuseBehavior behavior) {
        super(properties);
        this.color = color;
        this.behavior = Objects.requireNonNull(behavior, "behavior");
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(SHAPE, FuseShape.STRAIGHT_UP_DOWN)
                .setValue(IGNITED, false));
    }

    public DyeColor getColor() {
        return this.color;
    }

    public FuseBehavior getBehavior() {
        return this.behavior;
    }

    public int getExplosionInterval() {
        return this.behavior.explosionInterval();
    }

    /**
     * Matches any FuseBlock whatever its color or behavior, so fuses of different colors join each
     * other.
     */
    public static boolean isFuse(BlockState state) {
        return state.getBlock() instanceof FuseBlock;
    }

    /**
     * fromDirection points from the asking block to the neighbor, and the neighbor qualifies only
     * if one of its arms points back. Asking EAST, for example, needs a neighbor with a WEST arm.
     */
    public static boolean canConnectTo(BlockState neighborState, Direction fromDirection) {
        return isFuse(neighborState)
                && neighborState.getValue(SHAPE).connectsTo(fromDirection.getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SHAPE, IGNITED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // 点燃后方块变成不可见
        return state.getValue(IGNITED) ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                 CollisionContext context) {
        // 只编码该引信自身延伸出去的部分；与相邻引信相接时，两块方块的形状拼在一起才是完整引信
        return SHAPES[state.getValue(SHAPE).ordinal()];
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                          CollisionContext context) {
        // With an empty collision shape, entities move through the fuse while getShape still
        // supplies the outline and ray hits.
        return Shapes.empty();
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FuseBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                           BlockEntityType<T> type) {
        // Any other block entity type gets no ticker; otherwise the client and the server get
        // separate static tick methods, with the entity cast to FuseBlockEntity.
        if (type != ZenraLixFansIdeaBlockEntities.FUSE_BLOCK_ENTITY.get()) {
            return null;
        }
        if (level.isClientSide()) {
            return (lvl, pos, st, be) -> FuseBlockEntity.clientTick(lvl, pos, st, (FuseBlockEntity) be);
        } else {
            return (lvl, pos, st, be) -> FuseBlockEntity.serverTick(lvl, pos, st, (FuseBlockEntity) be);
        }
    }

    /**
     * 使用引信方块时，可以点燃、安装或取出引信上的烟花。
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        // Without a FuseBlockEntity at pos, none of the item handling below applies and the
        // inherited handling runs.
        if (!(level.getBlockEntity(pos) instanceof FuseBlockEntity be)) {
            return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
        }

        // Both sides return SUCCESS, but only the server ignites, and only while the fuse is
        // unlit; clicking an already burning fuse returns SUCCESS without using up the item.
        if (stack.is(Items.FLINT_AND_STEEL) || stack.is(Items.FIRE_CHARGE)) {
            if (!level.isClientSide() && !be.isIgnited()) {
                // The starting arm comes from the neighbor targets and the hit point, and the
                // player's UUID is passed along with it.
                Direction burnFrom = resolveDirectBurnFrom(level, pos, state.getValue(SHAPE), hitResult);
                be.igniteDirectly(burnFrom, player.getUUID());
                // The red-fuse advancement fires only for red fuses lit by a ServerPlayer.
                if (this.color == DyeColor.RED && player instanceof ServerPlayer serverPlayer) {
                    ZenraLixFansIdeaTriggers.FIRECRACKER_ACTION.get()
                            .trigger(serverPlayer, FirecrackerActionTrigger.Action.IGNITE_RED_FUSE);
                }
                level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
                player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
                // Flint and steel loses one durability in the slot of the hand used; a fire charge
                // is consumed instead.
                if (stack.is(Items.FLINT_AND_STEEL)) {
                    stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                } else {
                    stack.consume(1, player);
                }
            }
            return InteractionResult.SUCCESS;
        }

        // Firecrackers hang only on an unlit straight fuse; in any other case PASS leaves the
        // click to other handling.
        if (stack.getItem() instanceof FirecrackerItem) {
            if (be.isIgnited()) {
                return InteractionResult.PASS;
            }
            if (!state.getValue(SHAPE).isStraight()) {
                return InteractionResult.PASS;
            }
            // One single-count copy is offered to the block entity. The held stack shrinks, the
            // sound plays and the advancement fires only when addFirecracker returns true;
            // otherwise the player keeps the item.
            if (!level.isClientSide() && be.addFirecracker(stack.copyWithCount(1))) {
                stack.consume(1, player);
                level.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (player instanceof ServerPlayer sp) {
                    ZenraLixFansIdeaTriggers.HANG_FIRECRACKER.get().trigger(sp);
                }
            }
            return InteractionResult.SUCCESS;
        }
        // Shears act only on an unlit fuse, and dropAllFirecrackers runs on the server only.
        if (stack.is(Items.SHEARS)) {
            if (be.isIgnited()) {
                return InteractionResult.PASS;
            }
            if (!level.isClientSide()) {
                // 剪刀摘下挂着的烟花。
                be.dropAllFirecrackers();
            }
            return InteractionResult.SUCCESS;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
    }

    /**
     * 选择直接点燃时从哪一臂开始烧。只有一臂接着传播目标时从另一端烧起；
     * 两臂都接通时从离点击点更近的一端烧起；都未接通时退回到第一臂。
     */
    private static Direction resolveDirectBurnFrom(Level level, BlockPos pos, FuseShape shape, BlockHitResult hitResult) {
        // Example: a STRAIGHT_UP_DOWN fuse with TNT below and nothing above has a target only on
        // DOWN, so burning starts at UP and travels toward the TNT.
        Direction[] arms = shape.arms();
        boolean firstHasTarget = hasPropagationTarget(level, pos, arms[0]);
        boolean secondHasTarget = hasPropagationTarget(level, pos, arms[1]);
        if (firstHasTarget != secondHasTarget) {
            return firstHasTarget ? arms[1] : arms[0];
        }
        if (!firstHasTarget) {
            return arms[0];
        }

        // When both ends are connected, the hit point, shifted into block-local coordinates, is
        // compared with each arm's face point from pointAlong at progress 0 (UP gives (0.5, 1,
        // 0.5)). A tie goes to the first arm.
        Vec3 localHit = hitResult.getLocation().subtract(Vec3.atLowerCornerOf(pos));
        Vec3 firstEnd = shape.pointAlong(arms[0], 0.0);
        Vec3 secondEnd = shape.pointAlong(arms[1], 0.0);
        return localHit.distanceToSqr(firstEnd) <= localHit.distanceToSqr(secondEnd) ? arms[0] : arms[1];
    }

    private static boolean hasPropagationTarget(Level level, BlockPos pos, Direction direction) {
        // A neighbor counts when it is a fuse with an arm facing back here, or a TNT block.
        BlockState neighborState = level.getBlockState(pos.relative(direction));
        return canConnectTo(neighborState, direction) || neighborState.is(Blocks.TNT);
    }

    /**
     * 不执行默认的爆炸移除处理。
     */
    @Override
    public void onBlockExploded(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion) {
    }

    @Override
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {
        // Hung firecrackers are passed to the block entity's drop routine if a FuseBlockEntity is
        // still at pos.
        if (level.getBlockEntity(pos) instanceof FuseBlockEntity be) {
            be.dropAllFirecrackers();
        }
    }

    /**
     * 放置时根据四周未接满的引信和点击面决定形状：
     *   1. 被点击的方块是已接满的引信 → 朝远离它的方向延伸；
     *   2. 否则 → 朝被点击的方块连接。
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: clicking the top face of a fuse whose arms both touch fuses makes clickedFace
        // UP, so the new block prefers UP and extends the line upward; clicking the top of a plain
        // block makes it prefer DOWN, toward that block.
        Direction clickedFace = context.getClickedFace();
        Direction towardsClicked = clickedFace.getOpposite();
        BlockPos newPos = context.getClickedPos();
        BlockPos clickedBlockPos = newPos.relative(towardsClicked);
        BlockState clickedBlockState = context.getLevel().getBlockState(clickedBlockPos);

        Direction preferred;
        if (isFuse(clickedBlockState) && isFullyConnected(clickedBlockState, context.getLevel(), clickedBlockPos)) {
            // 被点击的引信两臂都已接满：朝远离它的方向延伸。
            preferred = clickedFace;
        } else {
            preferred = towardsClicked;
        }
        // Neighbor fuses with an open arm facing newPos are added to the preferred direction, so
        // all of them compete under computeShape's priority order.
        FuseShape shape = getShapeForPlacement(context.getLevel(), newPos, preferred);
        return this.defaultBlockState().setValue(SHAPE, shape);
    }

    /**
     * 放置后不做额外处理。
     */
    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /**
     * 相邻出现未接满且朝向本块的引信时，重新计算形状以接上它。
     */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block,
                                   @Nullable Orientation orientation, boolean movedByPiston) {
        // Only the server reshapes, and a block whose arms all touch fuses keeps its shape when
        // more fuses appear next to it.
        if (level.isClientSide() || isFullyConnected(state, level, pos)) {
            return;
        }
        FuseShape shape = state.getValue(SHAPE);
        for (Direction direction : Direction.values()) {
            // Only directions that are not already arms are scanned, in Direction.values() order;
            // the first qualifying neighbor wins, because the method returns after handling it.
            if (!shape.connectsTo(direction)) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighborState = level.getBlockState(neighborPos);
                if (isFuse(neighborState)
                        && !isFullyConnected(neighborState, level, neighborPos)
                        && neighborState.getValue(SHAPE).connectsTo(direction.getOpposite())) {
                    // 选一个现有的臂作为锚点（优先已接着引信的臂，其次不与新方向同轴的臂），与新的一侧组成新形状。
                    Direction fixed = null;
                    for (Direction arm : shape.arms()) {
                        if (isFuse(level.getBlockState(pos.relative(arm)))) {
                            fixed = arm;
                            break;
                        }
                    }
                    // Example: STRAIGHT_UP_DOWN with a fuse below and a new open fuse to the north
                    // keeps DOWN and becomes CORNER_DOWN_NORTH. With no fuse on either arm, UP is
                    // the first arm off the Z axis, which gives CORNER_UP_NORTH.
                    if (fixed == null) {
                        for (Direction arm : shape.arms()) {
                            if (arm.getAxis() != direction.getAxis()) {
                                fixed = arm;
                                break;
                            }
                        }
                    }
                    if (fixed == null) {
                        fixed = shape.arms()[0];
                    }
                    // Only the anchor and the new side are kept; the other old arm is dropped, so
                    // the block turns toward the new neighbor.
                    Set<Direction> connections = EnumSet.noneOf(Direction.class);
                    connections.add(fixed);
                    connections.add(direction);
                    FuseShape newShape = computeShape(connections);
                    // A change into a corner drops hung firecrackers first, which keeps them on
                    // straight shapes only. UPDATE_ALL then notifies neighbors and clients of the
                    // new shape.
                    if (newShape != shape) {
                        BlockState newState = state.setValue(SHAPE, newShape);
                        if (!newShape.isStraight()
                                && level.getBlockEntity(pos) instanceof FuseBlockEntity be) {
                            be.dropAllFirecrackers();
                        }
                        level.setBlock(pos, newState, Block.UPDATE_ALL);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 查询六个方向中未接满且朝向当前位置的引信邻居，决定当前位置应该接出哪些臂。
     */
    public static Set<Direction> getNeighborConnections(Level level, BlockPos pos) {
        // Fully connected neighbors are left out, so a new block never bends toward a fuse whose
        // arms all touch fuses already. The set can hold more than two directions, and
        // computeShape then picks by priority.
        Set<Direction> connections = EnumSet.noneOf(Direction.class);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighborState = level.getBlockState(neighborPos);
            if (isFuse(neighborState)
                    && !isFullyConnected(neighborState, level, neighborPos)
                    && neighborState.getValue(SHAPE).connectsTo(direction.getOpposite())) {
                connections.add(direction);
            }
        }
        return connections;
    }

    /**
     * 该引信的每一臂是否都已接着另一块引信。
     */
    private static boolean isFullyConnected(BlockState state, Level level, BlockPos pos) {
        // An arm counts as connected when any fuse block sits on that side, whether or not that
        // fuse points back.
        FuseShape shape = state.getValue(SHAPE);
        for (Direction direction : Direction.values()) {
            if (shape.connectsTo(direction)
                    && !isFuse(level.getBlockState(pos.relative(direction)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 纯推算用的公共逻辑：根据四周可接的引信与“优先方向”，返回应当生成的形状，不修改世界。
     */
    public static FuseShape getShapeForPlacement(Level level, BlockPos pos, Direction preferred) {
        // The set comes from a new EnumSet, so adding preferred changes nothing outside this call,
        // and a preferred side that is already a neighbor direction adds nothing.
        Set<Direction> connections = getNeighborConnections(level, pos);
        connections.add(preferred);
        return computeShape(connections);
    }

    /**
     * Any set of directions is resolved in a fixed priority: the opposite pairs up/down,
     * north/south and east/west first, then up corners, then down corners, then horizontal
     * corners. Within each step north comes before east, south and west. Example: {UP, NORTH,
     * EAST} gives CORNER_UP_NORTH, and {NORTH, SOUTH, UP, DOWN} gives STRAIGHT_UP_DOWN.
     */
    public static FuseShape computeShape(Set<Direction> connections) {
        boolean up = connections.contains(Direction.UP);
        boolean down = connections.contains(Direction.DOWN);
        boolean north = connections.contains(Direction.NORTH);
        boolean south = connections.contains(Direction.SOUTH);
        boolean east = connections.contains(Direction.EAST);
        boolean west = connections.contains(Direction.WEST);

        if (up && down) {
            return FuseShape.STRAIGHT_UP_DOWN;
        }
        if (north && south) {
            return FuseShape.STRAIGHT_NORTH_SOUTH;
        }
        if (east && west) {
            return FuseShape.STRAIGHT_EAST_WEST;
        }

        if (up) {
            if (north) return FuseShape.CORNER_UP_NORTH;
            if (east) return FuseShape.CORNER_UP_EAST;
            if (south) return FuseShape.CORNER_UP_SOUTH;
            if (west) return FuseShape.CORNER_UP_WEST;
        }
        if (down) {
            if (north) return FuseShape.CORNER_DOWN_NORTH;
            if (east) return FuseShape.CORNER_DOWN_EAST;
            if (south) return FuseShape.CORNER_DOWN_SOUTH;
            if (west) return FuseShape.CORNER_DOWN_WEST;
        }

        if (north && east) return FuseShape.CORNER_NORTH_EAST;
        if (north && west) return FuseShape.CORNER_NORTH_WEST;
        if (south && east) return FuseShape.CORNER_SOUTH_EAST;
        if (south && west) return FuseShape.CORNER_SOUTH_WEST;

        // Only sets with zero or one direction reach this point. A lone horizontal direction gives
        // the straight shape along its axis, while an empty set or a lone UP or DOWN gives
        // STRAIGHT_UP_DOWN.
        return !(north || south)
                ? (!east && !west ? FuseShape.STRAIGHT_UP_DOWN : FuseShape.STRAIGHT_EAST_WEST)
                : FuseShape.STRAIGHT_NORTH_SOUTH;
    }
}
