/*
 * Holds up to twelve single firecracker items in fixed slots on a fuse block and burns them off
 * one by one after ignition. Ignition sets up the countdown, and for behaviors with pre-detonation
 * it first walks the connected chain and blows every firecracker there at once. serverTick then
 * counts down each explosionInterval, exploding the next stocked slot from the burning end. Once
 * the count is spent it lights the neighbour on the exit arm, or blows adjacent TNT, and removes
 * the block. clientTick advances its own copy of the burn timer for particles and rendering,
 * corrected by update packets that carry the same fields as the saved data.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.advancement.ZenraLixFansIdeaTriggers;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.block.custom.FuseBehavior;
import com.zenralix.fansidea.block.custom.FuseBlock;
import com.zenralix.fansidea.block.custom.FuseShape;
import com.zenralix.fansidea.item.custom.FirecrackerItem;
import com.zenralix.fansidea.utils.FirecrackerExplosionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class FuseBlockEntity extends BlockEntity {
    /**
     * Fixed slot count; the slot list, the reversed start index in ignite and the positions in
     * firecrackerOffset all depend on it.
     */
    public static final int MAX_FIRECRACKERS = 12;
    /**
     * Only non-empty stacks go through this codec; their slot numbers are stored in a parallel
     * integer list.
     */
    private static final Codec<List<ItemStack>> FIRECRACKERS_CODEC = Codec.list(ItemStack.CODEC);
    /**
     * The power vanilla primed TNT uses, so TNT set off by a fuse hits as hard as normal TNT.
     */
    private static final float TNT_EXPLOSION_POWER = 4.0F;
    private static final int IGNITION_FLAME_COUNT = 8;
    private static final int IGNITION_SMOKE_COUNT = 4;
    /**
     * Particle tuning values: origin offset and spread are in blocks, speeds are per-tick
     * velocities, and the smoke bias adds a little upward drift.
     */
    private static final double PARTICLE_ORIGIN_OFFSET = 0.02D;
    private static final double PARTICLE_ORIGIN_SPREAD = 0.018D;
    private static final double FLAME_MIN_SPEED = 0.07D;
    private static final double FLAME_MAX_SPEED = 0.11D;
    private static final double FLAME_CONE_SPREAD = 0.025D;
    private static final double SMOKE_MIN_SPEED = 0.018D;
    private static final double SMOKE_MAX_SPEED = 0.035D;
    private static final double SMOKE_CONE_SPREAD = 0.015D;
    private static final double SMOKE_UPWARD_BIAS = 0.012D;

    /**
     * Slot i is a fixed spot along straight shapes, so empty gaps are kept rather than compacted;
     * every slot holds either EMPTY or a one-item stack.
     */
    private final NonNullList<ItemStack> firecrackers = NonNullList.withSize(MAX_FIRECRACKERS, ItemStack.EMPTY);

    // 引信状态
    private boolean ignited;
    private int explosionInterval;       // 每隔多少tick爆炸一个炮仗
    private int totalFirecrackersAtIgnite; // 点燃时炮仗总数
    private int explodedFirecrackers;    // 已爆炸的炮仗数
    private int nextExplosionIndex;      // 下一个爆炸的slot索引（从燃烧端开始）
    private int explosionStep = 1;       // 爆炸索引步进方向（+1或-1）
    private int ticksUntilNextEvent;     // 距离下一次爆炸或引燃的剩余tick
    private int burnElapsedTicks;        // 已燃烧tick数，用于客户端渲染和粒子
    /**
     * Placeholder until ignite or load sets it; both only accept a direction the current shape
     * connects to.
     */
    private Direction burnFrom = Direction.DOWN;
    /**
     * Carried along to every fuse this one lights, so the advancement trigger can reach the player
     * who started the chain.
     */
    private @Nullable UUID igniterUUID;

    /**
     * 渲染动画用的累计 tick 数（客户端每 tick 自增）。
     */
    public int tickCount;

    public FuseBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.FUSE_BLOCK_ENTITY.get(), pos, blockState);
    }

    // ---- 查询方法 ----

    public boolean isIgnited() {
        return ignited;
    }

    public int getRemainingTicks() {
        return ticksUntilNextEvent;
    }

    public Direction getBurnFrom() {
        return burnFrom;
    }

    /**
     * 返回此引信当前正在燃烧的百分比（点燃前为 0，总燃烧时间完成后趋向 1）。
     */
    public float getBurnProgress(float partialTicks) {
        if (!ignited) return 0.0F;
        // The whole burn lasts one interval per firecracker plus one more before finishing,
        // matching serverTick. Example: 3 firecrackers, interval 10 gives 40 ticks, so 20 elapsed
        // ticks plus 0.5 partial gives 0.5125. The max(1, ...) guards against a zero interval.
        int totalTicks = Math.max(1, (totalFirecrackersAtIgnite + 1) * explosionInterval);
        return Math.min(1.0F, (burnElapsedTicks + partialTicks) / totalTicks);
    }

    // ---- 炮仗管理 ----

    public NonNullList<ItemStack> getFirecrackers() {
        // Returns the live list, so changes made by callers skip setChanged and client sync.
        return firecrackers;
    }

    public int getFirecrackerCount() {
        int count = 0;
        for (ItemStack stack : firecrackers) {
            if (!stack.isEmpty()) count++;
        }
        return count;
    }

    public boolean addFirecracker(ItemStack stack) {
        // Refused once burning, because totalFirecrackersAtIgnite was fixed at ignition and a new
        // item would never be counted.
        if (ignited || stack.isEmpty() || getFirecrackerCount() >= MAX_FIRECRACKERS) {
            return false;
        }
        for (int i = 0; i < firecrackers.size(); i++) {
            if (firecrackers.get(i).isEmpty()) {
                // Stores a one-count copy, so a single firecracker is taken per call no matter how
                // big the caller's stack is.
                firecrackers.set(i, stack.copyWithCount(1));
                setChanged();
                syncToClient();
                return true;
            }
        }
        return false;
    }

    public void dropAllFirecrackers() {
        // Server only; on the client the items would be dropped twice.
        if (level == null || level.isClientSide()) return;
        for (ItemStack stack : firecrackers) {
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5, stack);
            }
        }
        // Cleared after dropping so the same stacks are not dropped again or later exploded.
        for (int i = 0; i < firecrackers.size(); i++) {
            firecrackers.set(i, ItemStack.EMPTY);
        }
        setChanged();
        syncToClient();
    }

    // ---- 引信燃烧逻辑 ----

    public void ignite(Direction entryDirection) {
        // Public ignition always allows pre-detonation; only finishFuse passes false, to avoid
        // repeating a walk inside one pre-detonating run.
        ignite(entryDirection, true, null);
    }

    public void igniteDirectly(Direction entryDirection) {
        igniteDirectly(entryDirection, null);
    }

    public void igniteDirectly(Direction entryDirection, @Nullable UUID igniterUUID) {
        ignite(entryDirection, true, igniterUUID);
        // Also lights whatever sits on the entry side, so an ignition spreads both ways instead of
        // only toward the exit arm.
        igniteDirectEntryTarget();
    }

    private void ignite(Direction entryDirection, boolean triggerPreDetonation, @Nullable UUID igniterUUID) {
        BlockState state = getBlockState();
        FuseShape shape = state.getValue(FuseBlock.SHAPE);
        FuseBehavior behavior = ((FuseBlock) state.getBlock()).getBehavior();
        ignited = true;
        explosionInterval = behavior.explosionInterval();
        // If the flame arrives from a side the shape has no arm on, the first arm becomes the
        // burning end.
        burnFrom = shape.connectsTo(entryDirection) ? entryDirection : shape.arms()[0];
        this.igniterUUID = igniterUUID;

        // Runs before totalFirecrackersAtIgnite is counted, so firecrackers already blown by the
        // walk are not scheduled a second time.
        if (triggerPreDetonation && behavior.hasPreDetonation() && level instanceof ServerLevel
                serverLevel) {
            int explodedFirecrackers = triggerFusePreDetonation(serverLevel,
                    behavior.preDetonationRange());
            ServerPlayer igniter = getIgniter(serverLevel);
            if (igniter != null) {
                ZenraLixFansIdeaTriggers.RED_FUSE_BURST.get().trigger(igniter, explodedFirecrackers);
            }
        }

        totalFirecrackersAtIgnite = getFirecrackerCount();
        explodedFirecrackers = 0;

        // burnFrom 是起燃端，爆竹从起燃端开始爆，越靠近终端越晚爆
        explosionStep = burnFrom.getAxisDirection() == Direction.AxisDirection.NEGATIVE ? 1 : -1;
        // Slot positions grow toward the positive end of the axis, so a burn from DOWN, NORTH or
        // WEST starts at slot 0 and steps up. From the other ends it starts at slot 11 and steps
        // down.
        nextExplosionIndex = explosionStep > 0 ? 0 : MAX_FIRECRACKERS - 1;
        ticksUntilNextEvent = explosionInterval;
        burnElapsedTicks = 0;

        // Skips the block update when the IGNITED property is already set; serverTick also repairs
        // the property if it is missing.
        if (level != null && !getBlockState().getValue(FuseBlock.IGNITED)) {
            level.setBlock(worldPosition, getBlockState().setValue(FuseBlock.IGNITED, true), 3);
        }
        setChanged();
        syncToClient();
        spawnIgnitionParticles();
    }

    private void igniteDirectEntryTarget() {
        if (level == null || level.isClientSide()) return;

        // Looks at the neighbour on the burning end, then ignites it from its side facing back
        // toward this block.
        BlockPos neighborPos = worldPosition.relative(burnFrom);
        BlockState neighborState = level.getBlockState(neighborPos);
        if (FuseBlock.canConnectTo(neighborState, burnFrom)
                && level.getBlockEntity(neighborPos) instanceof FuseBlockEntity neighborBe) {
            if (!neighborBe.isIgnited()) {
                neighborBe.ignite(burnFrom.getOpposite(), true, igniterUUID);
            }
        } else if (neighborState.is(Blocks.TNT) && level instanceof ServerLevel serverLevel) {
            explodeVanillaTnt(serverLevel, neighborPos);
        }
    }

    /**
     * Walks from this block along connected pre-detonating fuses, at most maxSearchRange blocks,
     * exploding every firecracker in each. Each step leaves through the arm opposite the entry.
     * The walk stops at TNT, which it blows, and at a neighbour that does not connect or lacks
     * pre-detonation. Returns the number of firecrackers exploded.
     */
    private int triggerFusePreDetonation(ServerLevel level, int maxSearchRange) {
        BlockPos currentPos = worldPosition;
        Direction entryDirection = burnFrom;
        Set<BlockPos> visited = new HashSet<>();
        int explodedFirecrackers = 0;

        // visited.add fails on a block already seen, which ends the walk if the fuses form a loop.
        for (int searched = 0; searched < maxSearchRange && visited.add(currentPos); searched++) {
            BlockState currentState = level.getBlockState(currentPos);
            if (!(currentState.getBlock() instanceof FuseBlock currentBlock)
                    || !currentBlock.getBehavior().hasPreDetonation()) {
                break;
            }

            FuseShape currentShape = currentState.getValue(FuseBlock.SHAPE);
            if (!currentShape.connectsTo(entryDirection)
                    || !(level.getBlockEntity(currentPos) instanceof FuseBlockEntity currentBe)) {
                break;
            }

            explodedFirecrackers += currentBe.explodeAllFirecrackersImmediately(level, currentPos, currentState);

            Direction exitDirection = currentShape.otherArm(entryDirection);
            BlockPos nextPos = currentPos.relative(exitDirection);
            BlockState nextState = level.getBlockState(nextPos);
            if (nextState.is(Blocks.TNT)) {
                explodeVanillaTnt(level, nextPos);
                break;
            }
            // Checks the range here too, so the last allowed block never moves on to one the loop
            // would not process.
            if (searched + 1 >= maxSearchRange
                    || !FuseBlock.canConnectTo(nextState, exitDirection)
                    || !(nextState.getBlock() instanceof FuseBlock nextBlock)
                    || !nextBlock.getBehavior().hasPreDetonation()) {
                break;
            }

            currentPos = nextPos;
            entryDirection = exitDirection.getOpposite();
        }

        return explodedFirecrackers;
    }

    /**
     * Blows every stocked slot right away without touching the burn counters; explodeFirecrackerAt
     * empties each slot it fires.
     */
    private int explodeAllFirecrackersImmediately(Level level, BlockPos pos, BlockState state) {
        int explodedFirecrackers = 0;
        for (int index = 0; index < firecrackers.size(); index++) {
            if (!firecrackers.get(index).isEmpty()) {
                explodeFirecrackerAt(level, pos, state, index);
                explodedFirecrackers++;
            }
        }
        if (explodedFirecrackers > 0) {
            setChanged();
            syncToClient();
        }
        return explodedFirecrackers;
    }

    private void spawnIgnitionParticles() {
        // Sent from the server through sendParticles, so every nearby client sees the one-off
        // burst at ignition.
        if (level == null || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;

        FuseShape shape = getBlockState().getValue(FuseBlock.SHAPE);
        Vec3 firePoint = shape.pointAlong(burnFrom, 0.0D);
        // The flame sprays backward along the fuse's tangent at the burning end, so particles fly
        // out of the end that was lit.
        Vec3 sprayDirection = shape.tangentAlong(burnFrom, 0.0D).scale(-1.0D);

        Vec3 origin = particleOrigin(firePoint, sprayDirection, serverLevel.getRandom());
        for (int i = 0; i < IGNITION_FLAME_COUNT; i++) {
            Vec3 velocity = coneVelocity(serverLevel.getRandom(), sprayDirection,
                    FLAME_MIN_SPEED, FLAME_MAX_SPEED, FLAME_CONE_SPREAD, 0.0D);
            sendDirectedParticle(serverLevel, ParticleTypes.SMALL_FLAME, origin,
                    velocity);
        }
        for (int i = 0; i < IGNITION_SMOKE_COUNT; i++) {
            Vec3 velocity = coneVelocity(serverLevel.getRandom(), sprayDirection,
                    SMOKE_MIN_SPEED, SMOKE_MAX_SPEED, SMOKE_CONE_SPREAD, SMOKE_UPWARD_BIAS);
            sendDirectedParticle(serverLevel, ParticleTypes.SMOKE, origin, velocity);
        }
    }

    /**
     * Runs on the client each tick, with the fire point following burn progress along the shape.
     */
    private void spawnClientBurningParticles(Level level) {
        if (!level.isClientSide() || !ignited) return;

        FuseShape shape = getBlockState().getValue(FuseBlock.SHAPE);
        float progress = getBurnProgress(0.0F);
        Vec3 firePoint = shape.pointAlong(burnFrom, progress);
        Vec3 sprayDirection = shape.tangentAlong(burnFrom, progress).scale(-1.0D);
        RandomSource random = level.getRandom();

        Vec3 origin = particleOrigin(firePoint, sprayDirection, random);
        // Gives about 1.4 flames per tick on average (one, or two 40% of the time), and smoke on
        // 35% of ticks.
        int flameCount = random.nextFloat() < 0.4F ? 2 : 1;
        for (int i = 0; i < flameCount; i++) {
            Vec3 velocity = coneVelocity(random, sprayDirection,
                    FLAME_MIN_SPEED, FLAME_MAX_SPEED, FLAME_CONE_SPREAD, 0.0D);
            addClientParticle(level, ParticleTypes.SMALL_FLAME, origin, velocity);
        }

        if (random.nextFloat() < 0.35F) {
            Vec3 velocity = coneVelocity(random, sprayDirection,
                    SMOKE_MIN_SPEED, SMOKE_MAX_SPEED, SMOKE_CONE_SPREAD, SMOKE_UPWARD_BIAS);
            addClientParticle(level, ParticleTypes.SMOKE, origin, velocity);
        }
    }

    /**
     * Start point is the fire point in world coordinates, nudged along the spray direction and
     * randomly sideways so particles don't stack on one point.
     */
    private Vec3 particleOrigin(Vec3 firePoint, Vec3 sprayDirection, RandomSource random) {
        Vec3 lateralOffset = perpendicularOffset(random, sprayDirection, PARTICLE_ORIGIN_SPREAD);
        return new Vec3(worldPosition.getX() + firePoint.x, worldPosition.getY() + firePoint.y,
                worldPosition.getZ() + firePoint.z)
                .add(sprayDirection.scale(PARTICLE_ORIGIN_OFFSET))
                .add(lateralOffset);
    }

    /**
     * Speed is uniform between min and max; for flames a roll of 0.5 gives 0.07 + 0.5 * 0.04 =
     * 0.09 along the axis, before sideways jitter and upward bias.
     */
    private static Vec3 coneVelocity(RandomSource random, Vec3 axis, double minSpeed,
            double maxSpeed, double coneSpread, double upwardBias) {
        double speed = minSpeed + random.nextDouble() * (maxSpeed - minSpeed);
        return axis.scale(speed)
                .add(perpendicularOffset(random, axis, coneSpread))
                .add(0.0D, upwardBias, 0.0D);
    }

    /**
     * Takes a random Gaussian vector, removes its component along axis (exact when axis has unit
     * length), normalizes what is left and scales it to a random length below maxLength.
     */
    private static Vec3 perpendicularOffset(RandomSource random, Vec3 axis, double maxLength) {
        Vec3 randomVector = new Vec3(random.nextGaussian(), random.nextGaussian(), random.nextGaussian());
        Vec3 perpendicular = randomVector.subtract(axis.scale(randomVector.dot(axis)));
        // A near-zero remainder cannot be normalized, so no sideways offset is added.
        if (perpendicular.lengthSqr() <= 1.0E-8D) return Vec3.ZERO;
        return perpendicular.normalize().scale(random.nextDouble() * maxLength);
    }

    private void addClientParticle(Level level, ParticleOptions particle, Vec3 origin,
            Vec3 velocity) {
        level.addParticle(particle, origin.x, origin.y, origin.z, velocity.x, velocity.y, velocity.z);
    }

    /**
     * Count 0 makes sendParticles treat the offset arguments as one particle's velocity, scaled by
     * the final speed of 1.0.
     */
    private static void sendDirectedParticle(ServerLevel level, ParticleOptions particle,
            Vec3 origin, Vec3 velocity) {
        level.sendParticles(particle, origin.x, origin.y, origin.z, 0,
                velocity.x, velocity.y, velocity.z, 1.0D);
    }

    /**
     * 每 tick 由方块实体调用，管理燃烧倒计时和自动爆炸。
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FuseBlockEntity be) {
        // Does nothing until ignited; an unignited fuse keeps ticking as a no-op.
        if (!be.ignited) return;

        // 确保方块状态正确
        if (!state.getValue(FuseBlock.IGNITED)) {
            // Re-reads the state so later steps, such as finishFuse reading SHAPE, see the updated
            // block.
            level.setBlock(pos, state.setValue(FuseBlock.IGNITED, true), 3);
            state = level.getBlockState(pos);
        }

        be.burnElapsedTicks++;
        be.ticksUntilNextEvent--;

        if (be.ticksUntilNextEvent > 0) {
            // Marked dirty every tick so a save catches the current countdown.
            be.setChanged();

            // 每8tick播放一次燃烧音效
            if (be.ticksUntilNextEvent % 8 == 0) {
                level.playSound(null, pos, SoundEvents.BLAZE_BURN, SoundSource.BLOCKS, 0.6F, 1.0F);
            }
            return;
        }

        // The event that follows the last firecracker is the finish, so the fuse burns one more
        // interval after its last explosion.
        if (be.explodedFirecrackers < be.totalFirecrackersAtIgnite) {
            be.explodeNextFirecracker(level, pos, state);
            be.ticksUntilNextEvent = be.explosionInterval;
            be.setChanged();
            be.syncToClient();
            return;
        }

        // 所有炮仗爆完，引信消耗
        be.playBurningSound();
        // Finishes the burn: finishFuse lights or blows the neighbour, then removes this block.
        be.finishFuse(level, pos, state);
    }

    /**
     * 客户端 tick。负责动画和视觉燃烧粒子。
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, FuseBlockEntity be) {
        be.tickCount++;
        // Same total as getBurnProgress. Capping the counter stops the client's progress and
        // particles at the end, even if removal reaches it late.
        int totalTicks = Math.max(1, (be.totalFirecrackersAtIgnite + 1) * be.explosionInterval);
        if (be.ignited && be.burnElapsedTicks < totalTicks) {
            be.burnElapsedTicks++;
            be.spawnClientBurningParticles(level);
        }
    }

    // ---- 燃烧效果 ----

    private void playBurningSound() {
        if (level == null || level.isClientSide()) return;
        // 燃烧音效在 serverTick 中每8tick播放
    }

    /**
     * 引爆下一个炮仗。从燃烧端开始，越靠近终端越晚爆。
     */
    private void explodeNextFirecracker(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide()) return;

        // 跳过空slot
        int index = nextExplosionIndex;
        // Skips slots emptied since ignition, moving in the burn direction.
        while (index >= 0 && index < firecrackers.size() && firecrackers.get(index).isEmpty()) {
            index += explosionStep;
        }

        // If the scan runs off the end, the exploded count is set to the total, so the next event
        // finishes the fuse.
        if (index < 0 || index >= firecrackers.size()) {
            explodedFirecrackers = totalFirecrackersAtIgnite;
            return;
        }

        explodeFirecrackerAt(level, pos, state, index);

        explodedFirecrackers++;
        // The next scan resumes just past the slot that fired.
        nextExplosionIndex = index + explosionStep;
    }

    private void explodeFirecrackerAt(Level level, BlockPos pos, BlockState state, int index) {
        ItemStack firecracker = firecrackers.get(index);
        // A call on an emptied slot is a no-op, which the pre-detonation loop and
        // explodeNextFirecracker both rely on.
        if (firecracker.isEmpty()) return;

        FuseShape shape = state.getValue(FuseBlock.SHAPE);
        // The blast centre follows the slot's spot along straight fuses, so the explosions move
        // along the fuse as it burns.
        double[] offset = firecrackerOffset(shape, index);

        // 播放爆炸音效
        level.playSound(null, pos,
                SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.BLOCKS, 0.35F, 1.2F);

        // 服务端产生爆炸，根据炮仗作用等级调整威力
        if (level instanceof ServerLevel serverLevel) {
            FirecrackerExplosionUtil.explode(
                    serverLevel,
                    new Vec3(pos.getX() + offset[0], pos.getY() + offset[1], pos.getZ() + offset[2]),
                    FirecrackerItem.getExplosionLevel(firecracker));
        }

        // 移除该slot的炮仗
        firecrackers.set(index, ItemStack.EMPTY);
    }

    /**
     * 引信燃尽，点燃相邻的下一个引信或引爆原版 TNT。
     */
    private void finishFuse(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide()) return;

        FuseShape shape = state.getValue(FuseBlock.SHAPE);
        Direction exitDirection = shape.otherArm(burnFrom);
        BlockPos neighborPos = pos.relative(exitDirection);
        BlockState neighborState = level.getBlockState(neighborPos);

        if (FuseBlock.canConnectTo(neighborState, exitDirection)
                && level.getBlockEntity(neighborPos) instanceof FuseBlockEntity neighborBe) {
            if (!neighborBe.isIgnited()) {
                FuseBlock neighborBlock = (FuseBlock) neighborState.getBlock();
                FuseBlock currentBlock = (FuseBlock) state.getBlock();
                // Pre-detonation is only asked for when the chain moves from a plain section into
                // a pre-detonating one; inside such a run the walk has already covered the next
                // blocks.
                boolean startsNewPreDetonationSection = neighborBlock.getBehavior().hasPreDetonation()
                        && !currentBlock.getBehavior().hasPreDetonation();
                neighborBe.ignite(exitDirection.getOpposite(), startsNewPreDetonationSection, igniterUUID);
            }
        } else if (neighborState.is(Blocks.TNT) && level instanceof ServerLevel serverLevel) {
            explodeVanillaTnt(serverLevel, neighborPos);
        }

        // 移除引信方块
        setChanged();
        // Called after the neighbour is lit, so the burn has already passed on before this block
        // is gone.
        level.removeBlock(pos, false);
    }

    private static void explodeVanillaTnt(ServerLevel level, BlockPos pos) {
        // Obeys the TNT gamerule; when TNT is off, the block stays where it is.
        if (!level.getGameRules().get(GameRules.TNT_EXPLODES)) return;

        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);
        level.explode(null, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                TNT_EXPLOSION_POWER, Level.ExplosionInteraction.TNT);
    }

    /**
     * 计算第 slotIndex 个炮仗在完整方块坐标系中的中心偏移。
     * 仅直线形状沿其轴向排布，其余形状返回方块中心。
     */
    public static double[] firecrackerOffset(FuseShape shape, int slotIndex) {
        // Maps slot 0..11 onto about 0.042..0.958 along the axis, centred on 0.5.
        double t = (slotIndex + 0.5) / MAX_FIRECRACKERS;

        // Example: slot 5 gives t = 5.5 / 12 ≈ 0.458, just below centre on the shape's axis.
        return switch (shape) {
            case STRAIGHT_UP_DOWN -> new double[] { 0.5, t, 0.5 };
            case STRAIGHT_NORTH_SOUTH -> new double[] { 0.5, 0.5, t };
            case STRAIGHT_EAST_WEST -> new double[] { t, 0.5, 0.5 };
            default -> new double[] { 0.5, 0.5, 0.5 };
        };
    }

    /**
     * Drops any unfired firecrackers as items before the block is removed; server only.
     */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level == null || level.isClientSide()) return;
        dropAllFirecrackers();
    }

    // ---- NBT 持久化 ----

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Saves parallel lists of stacks and their slot numbers, so gaps survive a reload; both
        // lists are left out when no slot is stocked.
        List<ItemStack> stacks = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < firecrackers.size(); i++) {
            if (!firecrackers.get(i).isEmpty()) {
                stacks.add(firecrackers.get(i));
                slots.add(i);
            }
        }
        if (!stacks.isEmpty()) {
            output.store("Firecrackers", FIRECRACKERS_CODEC, stacks);
            output.store("FirecrackerSlots", Codec.list(Codec.INT), slots);
        }
        output.putBoolean("Ignited", ignited);
        output.putInt("ExplosionInterval", explosionInterval);
        output.putInt("TotalFirecrackers", totalFirecrackersAtIgnite);
        output.putInt("ExplodedFirecrackers", explodedFirecrackers);
        output.putInt("NextExplosionIndex", nextExplosionIndex);
        output.putInt("ExplosionStep", explosionStep);
        output.putInt("TicksUntilNextEvent", ticksUntilNextEvent);
        output.putInt("BurnElapsedTicks", burnElapsedTicks);
        output.putByte("BurnFrom", (byte) burnFrom.get3DDataValue());
        output.storeNullable("Igniter", UUIDUtil.CODEC, igniterUUID);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        List<ItemStack> loadedStacks = input.read("Firecrackers", FIRECRACKERS_CODEC).orElse(List.of());
        List<Integer> loadedSlots = input.read("FirecrackerSlots", Codec.list(Codec.INT)).orElse(List.of());
        for (int i = 0; i < firecrackers.size(); i++) {
            firecrackers.set(i, ItemStack.EMPTY);
        }
        // Slot numbers outside 0..11 are dropped silently; slots with no entry stay EMPTY from the
        // clear above.
        if (loadedSlots.size() == loadedStacks.size()) {
            for (int i = 0; i < loadedStacks.size(); i++) {
                int idx = loadedSlots.get(i);
                if (idx >= 0 && idx < firecrackers.size()) {
                    firecrackers.set(idx, loadedStacks.get(i));
                }
            }
        } else {
            // 槽位列表与炮仗数量不一致时按顺序依次填充
            for (int i = 0; i < loadedStacks.size() && i < firecrackers.size(); i++) {
                firecrackers.set(i, loadedStacks.get(i));
            }
        }
        ignited = input.getBooleanOr("Ignited", false);
        explosionInterval = input.getIntOr("ExplosionInterval", 0);
        totalFirecrackersAtIgnite = input.getIntOr("TotalFirecrackers", 0);
        nextExplosionIndex = input.getIntOr("NextExplosionIndex", 0);
        // For data without the count, it is derived from the next index, clamped to 0..total; for
        // example total 5 with index 3 gives 3.
        explodedFirecrackers = input.getIntOr("ExplodedFirecrackers",
                Math.min(totalFirecrackersAtIgnite, Math.max(0, nextExplosionIndex)));
        int loadedStep = input.getIntOr("ExplosionStep", 1);
        // Any stored value is forced to +1 or -1, so the slot scan always steps by one.
        explosionStep = loadedStep < 0 ? -1 : 1;
        ticksUntilNextEvent = input.getIntOr("TicksUntilNextEvent", 0);
        burnElapsedTicks = input.getIntOr("BurnElapsedTicks", 0);
        FuseShape shape = getBlockState().getValue(FuseBlock.SHAPE);
        Direction loadedBurnFrom = Direction.from3DDataValue(input.getByteOr("BurnFrom",
                (byte) shape.arms()[0].get3DDataValue()));
        // Rejects a saved direction the current shape has no arm for, so otherArm and pointAlong
        // always get a valid arm.
        burnFrom = shape.connectsTo(loadedBurnFrom) ? loadedBurnFrom : shape.arms()[0];
        // A missing or unreadable UUID leaves the igniter null, which only turns off the
        // advancement trigger.
        igniterUUID = input.read("Igniter", UUIDUtil.CODEC).orElse(null);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Carries the same burn fields as the saved data, but not the igniter, which only the
        // server uses.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.putBoolean("Ignited", ignited);
        tag.putInt("ExplosionInterval", explosionInterval);
        tag.putInt("TotalFirecrackers", totalFirecrackersAtIgnite);
        tag.putInt("ExplodedFirecrackers", explodedFirecrackers);
        tag.putInt("NextExplosionIndex", nextExplosionIndex);
        tag.putInt("ExplosionStep", explosionStep);
        tag.putInt("TicksUntilNextEvent", ticksUntilNextEvent);
        tag.putInt("BurnElapsedTicks", burnElapsedTicks);
        tag.putByte("BurnFrom", (byte) burnFrom.get3DDataValue());

        List<ItemStack> stacks = new ArrayList<>();
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < firecrackers.size(); i++) {
            if (!firecrackers.get(i).isEmpty()) {
                stacks.add(firecrackers.get(i));
                slots.add(i);
            }
        }
        if (!stacks.isEmpty()) {
            // Encoded straight to NBT since an update tag is a CompoundTag; resultOrPartial drops
            // the entry if encoding fails outright.
            FIRECRACKERS_CODEC.encodeStart(NbtOps.INSTANCE, stacks).resultOrPartial()
                    .ifPresent(element -> tag.put("Firecrackers", element));
            Codec.list(Codec.INT).encodeStart(NbtOps.INSTANCE, slots).resultOrPartial()
                    .ifPresent(element -> tag.put("FirecrackerSlots", element));
        }
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ValueInput input) {
        super.onDataPacket(connection, input);
        // After super loads the packet data, the block is marked for update so the renderer draws
        // the new firecrackers and burn state.
        if (level != null && level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    private void syncToClient() {
        // Server only; the block update makes the server send getUpdatePacket to clients watching
        // this block.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    private @Nullable ServerPlayer getIgniter(ServerLevel level) {
        // Null when no igniter was recorded or that player is not online.
        return igniterUUID == null ? null : level.getServer().getPlayerList().getPlayer(igniterUUID);
    }
}
