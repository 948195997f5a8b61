// Plain stand-in for the host's net.minecraft.server.level.ServerLevel, for building and running this mod here; not the host's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.world.timeline.Timelines;
import org.jspecify.annotations.Nullable;

/**
 * A server-side level of a MinecraftServer. tick() advances the game time (and, in the overworld, the overworld clock),
 * runs the block ticks that are due, the block entity tickers and the kept entities' tick().
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final LevelTicks<Block> blockTicks = new LevelTicks<>();
    private final ClockManager clockManager = new ClockManager();
    private final PoiManager poiManager = new PoiManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Holder<WorldClock> overworldClock;

    /** Also registers the vanilla overworld clock and overworld_day timeline when the registries lack them. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        Registry<WorldClock> clocks = registryAccess().lookupOrThrow(Registries.WORLD_CLOCK);
        this.overworldClock = clocks.get(WorldClocks.OVERWORLD).filter(Holder.Reference::isBound)
                .orElseGet(() -> Registry.registerForHolder(clocks, WorldClocks.OVERWORLD, new WorldClock()));
        Registry<Timeline> timelines = registryAccess().lookupOrThrow(Registries.TIMELINE);
        if (timelines.get(Timelines.OVERWORLD_DAY).filter(Holder.Reference::isBound).isEmpty()) {
            Registry.registerForHolder(timelines, Timelines.OVERWORLD_DAY, new Timeline(overworldClock, 24000));
        }
    }

    @Override public MinecraftServer getServer() { return server; }

    public GameRules getGameRules() { return gameRules; }
    public LevelTicks<Block> getBlockTicks() { return blockTicks; }
    /** The clocks are the server's: those of its overworld. */
    public ClockManager clockManager() { return dimension() == OVERWORLD ? clockManager : server.overworld().clockManager(); }
    public PoiManager getPoiManager() { return poiManager; }
    public RecipeManager recipeAccess() { return recipeManager; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public long getOverworldClockTime() { return clockManager().getTotalTicks(overworldClock); }
    /**
     * Always null here; the host returns a raid near pos when there is one.
     */
    public @Nullable Raid getRaidAt(BlockPos pos) { return null; }

    /**
     * clearTime and weatherTime are ignored and only the two flags are kept; the host stores all
     * four in the level's weather data.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.schedule(pos, block, gameTime + delay); }

    // ---- players and entities ----

    /** The server's players that are in this level. */
    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level() == this && !p.isRemoved()) out.add(p);
        for (Entity e : super.allEntities()) if (e instanceof ServerPlayer p && !out.contains(p)) out.add(p);
        return out;
    }

    @Override
    protected List<Entity> allEntities() {
        List<Entity> out = super.allEntities();
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.level() == this && !p.isRemoved() && !out.contains(p)) out.add(p);
        return out;
    }

    public Iterable<Entity> getAllEntities() { return allEntities(); }

    public @Nullable ServerPlayer getPlayerInAnyDimension(UUID uuid) { return server.getPlayerList().getPlayer(uuid); }

    /** Records or drops the point of interest whose type matches the new or old state. */
    @Override
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
        java.util.Optional<net.minecraft.world.entity.ai.village.poi.PoiType> oldType = poiTypeOf(oldState), newType = poiTypeOf(newState);
        if (oldType.equals(newType)) return;
        if (oldType.isPresent()) poiManager.remove(pos);
        newType.ifPresent(type -> poiManager.add(pos, net.minecraft.core.registries.BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(type)));
    }

    private static java.util.Optional<net.minecraft.world.entity.ai.village.poi.PoiType> poiTypeOf(BlockState state) {
        return net.minecraft.core.registries.BuiltInRegistries.POINT_OF_INTEREST_TYPE.stream()
                .filter(type -> type.matchingStates().contains(state)).findFirst();
    }

    // ---- neutral effects ----

    /** Posts ExplosionEvent.Start with the explosion asked for; no blocks or entities are affected here. */
    @Override
    public void explode(@Nullable Entity source, net.minecraft.world.damagesource.@Nullable DamageSource damageSource,
                        net.minecraft.world.level.@Nullable ExplosionDamageCalculator calculator, double x, double y, double z,
                        float radius, boolean fire, ExplosionInteraction interaction) {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.ExplosionEvent.Start(this,
                new net.minecraft.world.level.ServerExplosion(this, source, damageSource, new net.minecraft.world.phys.Vec3(x, y, z), radius)));
    }

    /**
     * Nothing is sent and 0 is returned; the host sends the particles to nearby players and
     * returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        return 0;
    }

    /**
     * Likewise sends nothing and gives 0, whatever the two flags.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z,
                                                         int count, double xDist, double yDist, double zDist, double speed) {
        return 0;
    }

    /**
     * Does nothing here; the host sends the crack progress to nearby players.
     */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}

    /**
     * Does nothing here; the host sends the event to players tracking the entity.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {}

    // ---- ticking ----

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        if (dimension() == OVERWORLD) clockManager.setTotalTicks(overworldClock, clockManager.getTotalTicks(overworldClock) + 1);
        blockTicks.runDue(gameTime, (pos, block) -> {
            BlockState state = getBlockState(pos);
            if (state.is(block)) state.tick(this, pos, random);
        });
        for (BlockEntity be : blockEntities()) {
            if (!be.isRemoved()) tickBlockEntity(be);
        }
        for (Entity entity : List.copyOf(super.allEntities())) {
            if (!entity.isRemoved() && !(entity instanceof ServerPlayer)) entity.tick();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = getBlockState(be.getBlockPos());
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<T> ticker = entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }
}
