// Plain stand-in for the host's net.minecraft.world.level.block.state.BlockState, for building and running this mod here; not the host's code.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;

/** One combination of property values of a block; states of one block are shared objects. */
public class BlockState {
    /** Written as "namespace:path[name=value,...]"; read back through the block registry. */
    public static final Codec<BlockState> CODEC = Codec.STRING.xmap(BlockState::parse, BlockState::toString);

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public Block getBlock() { return owner; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        if (value.equals(values.get(property))) return this;
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return owner.getStateDefinition().lookup(next);
    }

    public boolean is(Block block) { return owner == block; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag); }

    /**
     * Only the AIR block counts here; in the game cave air and void air are air too.
     */
    public boolean isAir() { return owner == Blocks.AIR; }

    public FluidState getFluidState() { return owner instanceof LiquidBlock liquid ? liquid.fluidState() : FluidState.EMPTY; }

    public boolean isSolid() { return !isAir() && owner.properties.hasCollision && !(owner instanceof LiquidBlock); }

    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

    public SoundType getSoundType() { return owner.properties.soundType; }

    public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) { return getSoundType(); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }

    public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }

    public float getFriction(LevelReader level, BlockPos pos, @Nullable Entity entity) { return owner.properties.friction; }

    /** The light level the block gives off in this state (its properties' lightLevel function). */
    public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(this); }

    public RenderShape getRenderShape() { return owner.getRenderShape(this); }

    /** Drawn as an opaque cube: a block that has collision and occludes. */
    public boolean isSolidRender() { return owner.properties.canOcclude && owner.properties.hasCollision; }

    /**
     * True in this stub only when the shape is the very object Shapes.block() returns; the game
     * checks the shape's geometry instead.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos) == Shapes.block(); }

    /** A seed for per-position randomness (models); the position's hash. */
    public long getSeed(BlockPos pos) { return pos.hashCode(); }

    /**
     * The context passed on is null here, where the game's BlockState passes
     * CollisionContext.empty(), so an overriding getShape that reads it gets null.
     */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, null); }

    /**
     * The collision context is null here as well, unlike the game, which passes
     * CollisionContext.empty().
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(this, level, pos, null); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(this, level, pos); }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(this, level, pos, oldState, movedByPiston); }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston);
    }

    /** Neighbours would reshape to this state; blocks here keep no shapes that follow their neighbours. */
    public void updateNeighbourShapes(Level level, BlockPos pos, int flags) {}

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }

    public boolean onCaughtFire(Level level, BlockPos pos, @Nullable Direction face, @Nullable LivingEntity igniter, ItemStack stack) {
        return owner.onCaughtFire(this, level, pos, face, igniter, stack);
    }

    /**
     * A block the registry gives null for becomes air, and unknown property names or values are
     * dropped; the game's codec stores Name and Properties as separate fields instead of one
     * string.
     */
    private static BlockState parse(String text) {
        int bracket = text.indexOf('[');
        Identifier id = Identifier.parse(bracket < 0 ? text : text.substring(0, bracket));
        Block block = BuiltInRegistries.BLOCK.getValue(id);
        BlockState state = (block == null ? Blocks.AIR : block).defaultBlockState();
        if (bracket < 0 || block == null) return state;
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            String[] kv = pair.split("=", 2);
            for (Property<?> p : block.getStateDefinition().getProperties()) {
                if (p.getName().equals(kv[0])) state = with(state, p, kv[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String valueName) {
        return property.getValue(valueName).map(v -> state.setValue(property, v)).orElse(state);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) { return property.getName((T) value); }

    @Override public String toString() {
        Identifier id = BuiltInRegistries.BLOCK.getKey(owner);
        String head = id != null ? id.toString() : owner.toString();
        if (values.isEmpty()) return head;
        return head + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
