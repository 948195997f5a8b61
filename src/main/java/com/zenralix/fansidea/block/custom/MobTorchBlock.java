/*
 * Torch that spawns a hostile mob of a dimension-specific type when a non-spectator player enters
 * it, driven by the TRIGGERED state and scheduled ticks. Entry sets TRIGGERED and schedules a tick
 * after SPAWN_DELAY_TICKS. That tick spawns a mob, clears TRIGGERED and schedules a cooldown tick.
 * The cooldown tick reschedules itself every OCCUPANCY_CHECK_TICKS while a player still stands
 * inside. The static helpers are shared with the wall variant.
 */
package com.zenralix.fansidea.block.custom;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.SpawnUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class MobTorchBlock extends TorchBlock {
    /**
     * Reuses the vanilla TRIGGERED property, which createBlockStateDefinition must add or setValue
     * would throw.
     */
    public static final BooleanProperty TRIGGERED = BlockStateProperties.TRIGGERED;

    /**
     * At 20 ticks per second, the delays are 2 s before the spawn, a 10 s cooldown and 0.5 s
     * between occupancy checks.
     */
    private static final int SPAWN_DELAY_TICKS = 40;
    private static final int COOLDOWN_TICKS = 200;
    private static final int OCCUPANCY_CHECK_TICKS = 10;
    /**
     * Passed to SpawnUtil.trySpawnMob as attempt count plus horizontal and vertical search range
     * around the torch.
     */
    private static final int SPAWN_ATTEMPTS = 20;
    private static final int SPAWN_RANGE_XZ = 4;
    private static final int SPAWN_RANGE_Y = 2;

    private static final List<EntityType<? extends Mob>> OVERWORLD_MOBS = List.of(
            EntityTypes.ZOMBIE,
            EntityTypes.SKELETON,
            EntityTypes.SPIDER,
            EntityTypes.CREEPER
    );

    private static final List<EntityType<? extends Mob>> NETHER_MOBS = List.of(
            EntityTypes.BLAZE,
            EntityTypes.MAGMA_CUBE,
            EntityTypes.WITHER_SKELETON,
            EntityTypes.HOGLIN
    );

    private static final List<EntityType<? extends Mob>> END_MOBS = List.of(
            EntityTypes.ENDERMAN,
            EntityTypes.SHULKER,
            EntityTypes.ENDERMITE
    );

    public MobTorchBlock(SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
        this.registerDefaultState(this.defaultBlockState().setValue(TRIGGERED, false));
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean isPrecise) {
        tryTrigger(state, level, pos, entity);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        handleScheduledTick(state, level, pos);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TRIGGERED);
    }

    static void tryTrigger(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof Player player) || player.isSpectator()) {
            return;
        }

        // A pending tick means a spawn or cooldown is already running
        if (mobTypesFor(serverLevel).isEmpty() || state.getValue(TRIGGERED) || serverLevel.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
            return;
        }

        // TRIGGERED is set first, so repeated entityInside calls during the 40-tick delay return
        // early.
        serverLevel.setBlockAndUpdate(pos, state.setValue(TRIGGERED, true));
        serverLevel.scheduleTick(pos, state.getBlock(), SPAWN_DELAY_TICKS);
    }

    static void handleScheduledTick(BlockState state, ServerLevel level, BlockPos pos) {
        // A triggered tick spawns and starts the cooldown. An untriggered tick is the end of a
        // cooldown or an occupancy check.
        if (state.getValue(TRIGGERED)) {
            spawnRandomMob(level, pos);
            level.setBlockAndUpdate(pos, state.setValue(TRIGGERED, false));
            level.scheduleTick(pos, state.getBlock(), COOLDOWN_TICKS);
            return;
        }

        // Keep the torch blocked while a player is still standing in it
        if (hasTriggeringPlayer(level, pos)) {
            // When nobody is inside, no tick is scheduled, which leaves the torch idle and ready
            // for the next entry.
            level.scheduleTick(pos, state.getBlock(), OCCUPANCY_CHECK_TICKS);
        }
    }

    private static void spawnRandomMob(ServerLevel level, BlockPos pos) {
        List<EntityType<? extends Mob>> mobTypes = mobTypesFor(level);
        if (mobTypes.isEmpty()) {
            return;
        }

        // Uniform pick. For example, nextInt(4) = 2 in the overworld selects SPIDER.
        EntityType<? extends Mob> mobType = mobTypes.get(level.getRandom().nextInt(mobTypes.size()));
        // The result is ignored. If no valid spot turns up in 20 attempts, nothing spawns, but the
        // cooldown still starts.
        SpawnUtil.trySpawnMob(
                mobType,
                EntitySpawnReason.TRIGGERED,
                level,
                pos,
                SPAWN_ATTEMPTS,
                SPAWN_RANGE_XZ,
                SPAWN_RANGE_Y,
                SpawnUtil.Strategy.ON_TOP_OF_COLLIDER_NO_LEAVES,
                true
        );
    }

    private static List<EntityType<? extends Mob>> mobTypesFor(ServerLevel level) {
        // Dimensions are matched against the three vanilla level keys; anything else yields an
        // empty list.
        if (level.dimension() == Level.OVERWORLD) {
            return OVERWORLD_MOBS;
        }
        if (level.dimension() == Level.NETHER) {
            return NETHER_MOBS;
        }
        if (level.dimension() == Level.END) {
            return END_MOBS;
        }
        return List.of();
    }

    private static boolean hasTriggeringPlayer(ServerLevel level, BlockPos pos) {
        // AABB(pos) is the single-block cube of the torch, and only non-spectator players inside
        // it count.
        return !level.getEntitiesOfClass(Player.class, new AABB(pos), player -> !player.isSpectator()).isEmpty();
    }
}
