/*
 * Models a tiny brick that can sit against any of the six sides of its block space and hurts
 * living entities inside it. Placement stores the clicked face in FACING, and shapeForState maps
 * that value to one of six precomputed shapes, which serve as both outline and collision. On the
 * server, entityInside deals one point of a custom damage type, then lifts the entity and pushes
 * it along the way it faces. Rotation and mirroring only remap FACING, so the shape follows
 * without further work.
 */
package com.zenralix.fansidea.block.custom;

import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;

import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MiniLegoBlock extends Block {
    /**
     * Points away from the surface the brick rests on: UP means it lies on the floor of its space,
     * and DOWN means it hangs from the ceiling.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    /**
     * Floor variant in pixel units: a 0.6 by 0.6 plate, 0.2 thick and centred on x and z 8, topped
     * by four 0.1-pixel studs. The OR-join merges the five boxes, and get() cannot fail because
     * the stream is never empty.
     */
    public static VoxelShape SHAPE = Stream.of(
            Block.box(7.7, 0, 7.7, 8.3, 0.19999999999999996, 8.3),
            Block.box(7.8, 0.20000000000000004, 7.8, 7.8999999999999995, 0.30000000000000016, 7.8999999999999995),
            Block.box(8.1, 0.20000000000000004, 8.1, 8.2, 0.30000000000000016, 8.2),
            Block.box(7.8, 0.20000000000000004, 8.1, 7.8999999999999995, 0.30000000000000016, 8.2),
            Block.box(8.1, 0.20000000000000004, 7.8, 8.2, 0.30000000000000016, 7.8999999999999995)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();
    private static final VoxelShape COLLISION_SHAPE = Block.box(0, 0, 0, 0, 0, 0);

    /**
     * Same brick laid against the north wall (z near 0), which is the side touching the clicked
     * block when FACING is SOUTH. The tiny negative start and the long decimals move edges by far
     * less than a pixel.
     */
    public static VoxelShape SOUTH_SHAPE = Stream.of(
            Block.box(7.7, 7.699999999999998, -8.881784197001252e-16, 8.3, 8.299999999999999, 0.1999999999999993),
            Block.box(7.8, 8.1, 0.1999999999999993, 7.8999999999999995, 8.2, 0.29999999999999893),
            Block.box(8.1, 7.8, 0.1999999999999993, 8.2, 7.8999999999999995, 0.29999999999999893),
            Block.box(7.8, 7.8, 0.1999999999999993, 7.8999999999999995, 7.8999999999999995, 0.29999999999999893),
            Block.box(8.1, 8.1, 0.1999999999999993, 8.2, 8.2, 0.29999999999999893)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    /**
     * Counterpart of SOUTH_SHAPE against the south wall (z 15.7 to 16), used when the brick is
     * placed on the north face of a block.
     */
    public static VoxelShape NORTH_SHAPE = Stream.of(
            Block.box(7.7, 7.700000000000002, 15.8, 8.3, 8.3, 16),
            Block.box(7.8, 7.8, 15.7, 7.8999999999999995, 7.900000000000001, 15.8),
            Block.box(8.1, 8.100000000000001, 15.7, 8.2, 8.2, 15.8),
            Block.box(7.8, 8.100000000000001, 15.7, 7.8999999999999995, 8.2, 15.8),
            Block.box(8.1, 7.8, 15.7, 8.2, 7.900000000000001, 15.8)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    /**
     * Lies against the west wall (x 0 to 0.3) for FACING EAST, and WEST_SHAPE below is the same
     * brick at x 15.7 to 16.
     */
    public static VoxelShape EAST_SHAPE = Stream.of(
            Block.box(-8.881784197001252e-16, 7.699999999999999, 7.7, 0.1999999999999984, 8.299999999999997, 8.3),
            Block.box(0.1999999999999984, 8.099999999999998, 7.8, 0.2999999999999998, 8.2, 7.8999999999999995),
            Block.box(0.1999999999999984, 7.800000000000001, 8.1, 0.2999999999999998, 7.899999999999999, 8.2),
            Block.box(0.1999999999999984, 8.099999999999998, 8.1, 0.2999999999999998, 8.2, 8.2),
            Block.box(0.1999999999999984, 7.800000000000001, 7.8, 0.2999999999999998, 7.899999999999999, 7.8999999999999995)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    public static VoxelShape WEST_SHAPE = Stream.of(
            Block.box(15.799999999999999, 7.700000000000001, 7.7, 16, 8.3, 8.3),
            Block.box(15.7, 7.800000000000001, 7.8, 15.799999999999999, 7.9, 7.8999999999999995),
            Block.box(15.7, 8.100000000000001, 8.1, 15.799999999999999, 8.2, 8.2),
            Block.box(15.7, 7.800000000000001, 8.1, 15.799999999999999, 7.9, 8.2),
            Block.box(15.7, 8.100000000000001, 7.8, 15.799999999999999, 8.2, 7.8999999999999995)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    /**
     * Hangs under the ceiling of the space, with the plate at y 15.8 to 16 and the studs pointing
     * down.
     */
    public static VoxelShape DOWN_SHAPE = Stream.of(
            Block.box(7.699999999999998, 15.8, 7.7, 8.299999999999997, 16, 8.3),
            Block.box(8.099999999999998, 15.7, 7.8, 8.2, 15.8, 7.8999999999999995),
            Block.box(7.8, 15.7, 8.1, 7.899999999999998, 15.8, 8.2),
            Block.box(8.099999999999998, 15.7, 8.1, 8.2, 15.8, 8.2),
            Block.box(7.8, 15.7, 7.8, 7.899999999999998, 15.8, 7.8999999999999995)
    ).reduce((v1, v2) -> Shapes.join(v1, v2, BooleanOp.OR)).get();

    /**
     * The floor shape doubles as the UP variant.
     */
    public static VoxelShape UP_SHAPE = SHAPE;

    public MiniLegoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.UP));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeForState(state);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision reuses the thin outline shape, so entities meet a small bump rather than
        // nothing.
        return shapeForState(state);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking the top of a block gives UP and the floor shape. Clicking the east side of a
        // block gives EAST, which puts the brick against the west wall of the new space, beside
        // the clicked block.
        BlockState state = this.defaultBlockState().setValue(FACING, context.getClickedFace());
        if (state.canSurvive(context.getLevel(), context.getClickedPos())) {
            return state;
        }
        // Fallback: tries each direction the player looks along, nearest first, and faces away
        // from it. Looking straight down yields DOWN, so FACING becomes UP.
        for (Direction direction : context.getNearestLookingDirections()) {
            BlockState state1 = this.defaultBlockState().setValue(FACING, direction.getOpposite());
            if (state1.canSurvive(context.getLevel(), context.getClickedPos())) {
                return state1;
            }
        }
        // Null tells the placement code that no facing fits, so nothing is placed.
        return null;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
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
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectCollector, boolean ignoreEffectsCap) {
        if (!(entity instanceof LivingEntity livingEntity)) return;
        // Damage and movement happen on the server only, and this check is what makes the
        // ServerLevel cast below valid.
        if (level.isClientSide()) return;

        // Both lookups throw if the damage type registry or the LEGO entry is absent from this
        // world.
        var holderLookup = level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
        DamageSource damageSource = new DamageSource(holderLookup.getOrThrow(ZenraLixFansIdeaDamageTypes.LEGO));
        entity.hurtServer((ServerLevel) level, damageSource, 1.0F);

        // Yaw 0 faces +Z, so (-sin, cos) is the horizontal unit vector the entity faces: yaw 90
        // gives dx -1 and dz 0, which points west.
        float yawDegrees = entity.getYRot();
        double yawRadians = Math.toRadians(yawDegrees);
        double dx = -Math.sin(yawRadians);
        double dz = Math.cos(yawRadians);
        entity.setPos(entity.getX(), entity.getY() + 0.5, entity.getZ()); //跳起效果
        // Adds one block per tick along that direction and 0.3 upward to the current velocity,
        // throwing the entity forward off the brick.
        entity.setDeltaMovement(entity.getDeltaMovement().add(0 + dx, 0.3, 0 + dz));
    }

    private static VoxelShape shapeForState(BlockState state) {
        Direction dir = state.getValue(FACING);
        // The switch covers all six Direction values, so it needs no default branch.
        return switch (dir) {
            case SOUTH -> SOUTH_SHAPE;
            case NORTH -> NORTH_SHAPE;
            case EAST -> EAST_SHAPE;
            case WEST -> WEST_SHAPE;
            case DOWN -> DOWN_SHAPE;
            case UP -> UP_SHAPE;
        };
    }
}
