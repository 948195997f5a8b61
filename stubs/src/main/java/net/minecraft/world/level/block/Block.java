// Plain stand-in for the host's net.minecraft.world.level.block.Block, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import java.util.function.IntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.IdMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    /** Every state of every block built so far, numbered in creation order. */
    public static final StateIds BLOCK_STATE_REGISTRY = new StateIds();
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_KNOWN_SHAPE = 16;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        for (BlockState state : stateDefinition.getPossibleStates()) BLOCK_STATE_REGISTRY.add(state);
        registerDefaultState(stateDefinition.any());
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static VoxelShape column(double sizeXZ, double minY, double maxY) {
        double half = sizeXZ / 2.0;
        return box(8.0 - half, minY, 8.0 - half, 8.0 + half, maxY, 8.0 + half);
    }

    /** One shape per value 0..maxValue. */
    public static VoxelShape[] boxes(int maxValue, IntFunction<VoxelShape> factory) {
        VoxelShape[] shapes = new VoxelShape[maxValue + 1];
        for (int i = 0; i <= maxValue; i++) shapes[i] = factory.apply(i);
        return shapes;
    }

    /** A face is drawn unless the neighbour on that side is drawn as an opaque cube (no shapes here). */
    public static boolean shouldRenderFace(BlockState state, BlockState neighbor, Direction face) {
        return !neighbor.isSolidRender();
    }

    /** Shapes are not computed here: any block that is not air gives support. */
    public static boolean canSupportCenter(net.minecraft.world.level.LevelReader level, BlockPos pos, Direction direction) {
        return !level.getBlockState(pos).isAir();
    }

    public static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) { return null; }

    /** No loot tables are read here, so nothing is dropped. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                     @Nullable Entity entity, ItemStack tool) {}

    /** Spawns an item entity with the stack at the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // The drop spawns at the exact centre with no gamerule check here, whereas the game
        // offsets it randomly inside the block and skips it when block drops are turned off.
        if (level.isClientSide() || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public void onBlockExploded(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion) {
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
        wasExploded(level, pos, explosion);
    }

    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {}

    public boolean onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face,
                                @Nullable LivingEntity igniter, ItemStack stack) {
        return false;
    }

    /** The registry entry of this block (a detached one when the block is not registered). */
    public Holder.Reference<Block> builtInRegistryHolder() {
        ResourceKey<Block> key = BuiltInRegistries.BLOCK.getResourceKey(this).orElse(id);
        Holder.Reference<Block> ref = key == null ? null : BuiltInRegistries.BLOCK.get(key).orElse(null);
        // An unregistered block gets a new detached reference on each call here, whereas the
        // game's block keeps the one holder it made when constructed.
        return ref != null ? ref : new Holder.Reference<>(key, this);
    }

    public String getDescriptionId() {
        ResourceKey<Block> key = BuiltInRegistries.BLOCK.getResourceKey(this).orElse(id);
        return key == null ? "block.unregistered" : "block." + key.identifier().getNamespace() + "." + key.identifier().getPath().replace('/', '.');
    }

    @Override
    public Item asItem() { return Item.byBlock(this); }

    /** Numbers block states in the order they were built. */
    public static final class StateIds implements IdMap<BlockState> {
        private final java.util.List<BlockState> byId = new java.util.ArrayList<>();
        private final java.util.Map<BlockState, Integer> ids = new java.util.IdentityHashMap<>();

        void add(BlockState state) { ids.put(state, byId.size()); byId.add(state); }

        @Override public int getId(BlockState state) { return ids.getOrDefault(state, -1); }

        @Override public BlockState byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    }

    @Override
    public String toString() {
        ResourceKey<Block> key = BuiltInRegistries.BLOCK.getResourceKey(this).orElse(id);
        return "Block{" + (key == null ? "?" : key.identifier()) + "}";
    }
}
