// Plain stand-in for the host's net.minecraft.world.level.Level, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.BlockCapability;
import org.jspecify.annotations.Nullable;

/**
 * A world: a map of block states (air where nothing was set), the block entities of those blocks,
 * the entities added to it, a random source and the game time. Sounds and particles are neutral
 * calls; an explosion only posts ExplosionEvent.Start (on a server level).
 */
public abstract class Level implements LevelReader {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_end"));

    protected final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blockStates = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private DamageSources damageSources;
    protected long gameTime;
    protected boolean raining;
    protected boolean thundering;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public @Nullable MinecraftServer getServer() { return null; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    /**
     * This range is fixed for every dimension here, while in the host the dimension type sets it,
     * so the Nether runs from 0 to 255.
     */
    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }
    /**
     * This is always true here, where every position reads as loaded, while the host answers false
     * for a chunk that is not loaded.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blockStates.get(pos.immutable());
        // Positions outside the build height also read as plain air here, where the host gives
        // void air.
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Only the water block counts here, while the host checks the fluid state, so a waterlogged
     * block is water there too.
     */
    public boolean isWaterAt(BlockPos pos) { return getBlockState(pos).is(Blocks.WATER); }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos.immutable());
        return be == null || be.isRemoved() ? null : be;
    }

    /** The block entities kept by this level. */
    public Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    /**
     * Writes the state. A changed block drops its old block entity (after preRemoveSideEffects)
     * and, when the new block is an EntityBlock, gets a fresh one. With flag 1 (neighbours) on a
     * server level, the six neighbours get neighborChanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // There is no build-height check here, and flag 2 never leads to sendBlockUpdated, unlike
        // the host.
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) blockStates.remove(key); else blockStates.put(key, state);
        BlockEntity oldBe = blockEntities.get(key);
        if (old.getBlock() != state.getBlock()) {
            if (oldBe != null) {
                oldBe.preRemoveSideEffects(key, old);
                oldBe.setRemoved();
                blockEntities.remove(key);
            }
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(key, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(key, be);
                }
            }
            state.onPlace(this, key, old, false);
        } else if (oldBe != null) {
            oldBe.setBlockState(state);
        }
        onBlockStateChange(key, old, state);
        if ((flags & 1) != 0 && !isClientSide) updateNeighborsAt(key, state.getBlock());
        return true;
    }

    /** Called after the state at pos changed (a server level updates its points of interest). */
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {}

    /** Tells the six neighbours that the block at pos changed. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, null, false);
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * This always leaves air and ignores isMoving, while the host puts back the position's fluid,
     * so a waterlogged block leaves water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /** Removes a non-air block; no loot is read here, so nothing drops. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return removeBlock(pos, false);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** True when a neighbour powers the block; the one power source kept here is a redstone block next to it. */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getBlockState(pos.relative(direction)).is(Blocks.REDSTONE_BLOCK)) return true;
        }
        return false;
    }

    /** One above the highest non-air block set in the column, or the bottom of the world. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, while the host's types differ in which blocks they
        // count.
        int top = getMinY();
        for (Map.Entry<BlockPos, BlockState> e : blockStates.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == x && p.getZ() == z && !e.getValue().isAir()) top = Math.max(top, p.getY() + 1);
        }
        return top;
    }

    /** The nearest block hit by the ray among the blocks set in this level, or a miss at the end point. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        AABB range = new AABB(from, to).inflate(1.0);
        BlockHitResult best = null;
        for (Map.Entry<BlockPos, BlockState> e : blockStates.entrySet()) {
            BlockPos p = e.getKey();
            if (!range.intersects(new AABB(p))) continue;
            VoxelShape shape = context.getBlock() == ClipContext.Block.COLLIDER
                    ? e.getValue().getCollisionShape(this, p) : e.getValue().getShape(this, p);
            BlockHitResult hit = shape.clip(from, to, p);
            if (hit != null && (best == null || from.distanceToSqr(hit.getLocation()) < from.distanceToSqr(best.getLocation()))) best = hit;
        }
        if (best != null) return best;
        return BlockHitResult.miss(to, Direction.getApproximateNearest(from.subtract(to)), BlockPos.containing(to));
    }

    public BlockSearch findBlocksIn(AABB box) { return new BlockSearch(this, box, state -> true); }

    /** True when no block set in this level has a collision box meeting the box. */
    public boolean noBlockCollision(@Nullable Entity entity, AABB box) { return findCollidingBlock(box).isEmpty(); }

    /**
     * Only blocks are checked here, while the host's test also counts entity colliders and the
     * world border.
     */
    public boolean noCollision(@Nullable Entity entity, AABB box) { return noBlockCollision(entity, box); }

    /**
     * This gives the first colliding block found, not the one nearest the entity as the host does.
     */
    public Optional<BlockPos> findSupportingBlock(Entity entity, AABB box) { return findCollidingBlock(box); }

    private Optional<BlockPos> findCollidingBlock(AABB box) {
        for (Map.Entry<BlockPos, BlockState> e : blockStates.entrySet()) {
            BlockPos p = e.getKey();
            if (!box.intersects(new AABB(p))) continue;
            for (AABB part : e.getValue().getCollisionShape(this, p).toAabbs()) {
                if (box.intersects(part.move(p.getX(), p.getY(), p.getZ()))) return Optional.of(p);
            }
        }
        return Optional.empty();
    }

    public <T, C> @Nullable T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable BlockState state,
                                            @Nullable BlockEntity blockEntity, C context) {
        // This is always null here, while NeoForge's level asks the capability providers
        // registered for the block.
        return null;
    }

    // ---- entities ----

    /** Adds the entity unless EntityJoinLevelEvent is cancelled on a server level; the entity then gets onAddedToLevel. */
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return true;
        if (!isClientSide && net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    /** The kept, non-removed entities (and, on a server level, its players). */
    protected List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public @Nullable Entity getEntity(int id) {
        for (Entity e : allEntities()) if (e.getId() == id) return e;
        return null;
    }

    public @Nullable Entity getEntity(UUID uuid) {
        for (Entity e : allEntities()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            T t = test.tryCast(e);
            if (t != null && e.getBoundingBox().intersects(box) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
        return getEntities(EntityTypeTest.forClass(clazz), box, predicate);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }

    // ---- neutral effects ----

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void playSound(@Nullable Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {}

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {}

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {}

    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean ignoreRange, double x, double y, double z, double xd, double yd, double zd) {}

    public void createFireworks(double x, double y, double z, double xd, double yd, double zd, List<FireworkExplosion> explosions, boolean sound) {}

    public void levelEvent(int type, BlockPos pos, int data) {}

    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        explode(source, Explosion.getDefaultDamageSource(this, source), null, x, y, z, radius, false, interaction);
    }

    public void explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                        Vec3 center, float radius, boolean fire, ExplosionInteraction interaction) {
        explode(source, damageSource, calculator, center.x, center.y, center.z, radius, fire, interaction);
    }

    /**
     * This is empty here, so no block breaks and no entity is hurt.
     */
    public void explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                        double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {}

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
