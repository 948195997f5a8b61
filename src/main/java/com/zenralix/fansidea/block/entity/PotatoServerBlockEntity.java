/*
 * Freezes the entities in the block's chunk column in a repeating cycle while the block has a
 * redstone signal. After 80 powered ticks it snapshots the position and rotation of every living
 * non-spectator entity there. Five lag phases of 80 ticks follow, during which those entities are
 * teleported back to the snapshot every 20 ticks, and then a 160-tick normal phase before the
 * cycle restarts. Counters advance only on powered ticks, so cutting power pauses the cycle where
 * it stands. advanceToNextPhase plays a sound and particles for each transition and resets the
 * counter, and all state, including the UUID-keyed snapshot, is saved and loaded.
 */
package com.zenralix.fansidea.block.entity;

import com.mojang.serialization.Codec;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockEntities;
import com.zenralix.fansidea.utils.ParticlesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PotatoServerBlockEntity extends BlockEntity {

    // 阶段索引
    private static final int PHASE_RECORD = 0;       // 实体位置记录
    private static final int PHASE_LAG_START = 1;    // 卡顿阶段开始
    private static final int PHASE_LAG_END = 5;      // 卡顿阶段结束
    private static final int PHASE_NORMAL = 6;       // 正常运行8s
    /**
     * Phases wrap modulo this count, so after phase 6 the cycle restarts at the record phase.
     */
    private static final int TOTAL_PHASES = 7;

    // 阶段时长 (游戏刻)
    private static final int RECORD_DURATION = 80;             // 4s
    private static final int LAG_PHASE_DURATION = 80;          // 4s
    private static final int NORMAL_DURATION = 160;            // 8s
    /**
     * These codecs take string keys, so the UUID-keyed maps are converted to and from strings when
     * saved and loaded.
     */
    private static final Codec<java.util.Map<String, Vec3>> POSITIONS_CODEC =
            Codec.unboundedMap(Codec.STRING, Vec3.CODEC);
    private static final Codec<java.util.Map<String, Float>> ROTATIONS_CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.FLOAT);

    // 当前阶段索引 (0-6)
    private int phaseIndex;
    // 阶段内已运行的tick数
    private int tickCounter;

    // 记录的实体位置和朝向 (实体UUID -> 位置)
    private final Map<UUID, Vec3> recordedPositions = new HashMap<>();
    /**
     * The three maps share the same UUID keys, and teleportEntitiesBack removes a UUID from all
     * three together.
     */
    private final Map<UUID, Float> recordedYRot = new HashMap<>();
    private final Map<UUID, Float> recordedXRot = new HashMap<>();

    public PotatoServerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ZenraLixFansIdeaBlockEntities.POTATO_SERVER_BLOCK_ENTITY.get(), pos, blockState);
    }

    /**
     * 服务器 tick
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PotatoServerBlockEntity be) {
        if (level.isClientSide()) {
            return;
        }

        // 没有红石信号时不执行任何操作
        if (!level.hasNeighborSignal(pos)) {
            return;
        }

        // +1 tick
        be.tickCounter++;

        // One full cycle takes 80 + 5 × 80 + 160 = 640 powered ticks.
        if (be.phaseIndex == PHASE_RECORD) {
            // 实体位置记录阶段 (4s)
            // 第4s结束时记录所有实体位置，记录完成后立即进入下一阶段
            if (be.tickCounter >= RECORD_DURATION) {
                // Clearing first drops entities from the previous cycle, so only those present now
                // get frozen.
                be.recordedPositions.clear();
                be.recordedYRot.clear();
                be.recordedXRot.clear();
                // The box covers the whole chunk column from world bottom to top, so entities far
                // above or below the block are captured too.
                ChunkPos chunkPos = ChunkPos.containing(pos);
                AABB aabb = getChunkAABB(chunkPos, level);
                List<? extends Entity> entities = level.getEntities(
                        EntityTypeTest.forClass(Entity.class), aabb,
                        e -> e.isAlive() && !e.isSpectator()
                );

                for (Entity e : entities) {
                    UUID uuid = e.getUUID();
                    be.recordedPositions.put(uuid, e.position());
                    be.recordedYRot.put(uuid, e.getYRot());
                    be.recordedXRot.put(uuid, e.getXRot());
                }

                // The snapshot is taken on the last tick of the record phase, so the first
                // teleport happens 20 ticks into phase 1.
                be.advanceToNextPhase(level, pos);
                be.setChanged();
            }

        } else if (be.phaseIndex >= PHASE_LAG_START && be.phaseIndex <= PHASE_LAG_END) {
            // 卡顿阶段 (phase 1-5)
            // 每秒 (每 20 tick) 将实体位置重置到记录值，然后等待卡顿结束

            // 每秒重置一次位置
            if (be.tickCounter % 20 == 0) {
                // Runs on ticks 20, 40, 60 and 80 of each lag phase; in between, entities move
                // freely and then snap back.
                be.teleportEntitiesBack(level);
            }

            // 阶段结束后进入下一阶段
            if (be.tickCounter >= LAG_PHASE_DURATION) {
                be.advanceToNextPhase(level, pos);
                be.setChanged();
            }

        } else if (be.phaseIndex == PHASE_NORMAL) {
            // 正常运行阶段: 8s
            if (be.tickCounter >= NORMAL_DURATION) {
                be.advanceToNextPhase(level, pos);
                be.setChanged();
            }
        }
    }

    /**
     * 推进到下一阶段，并播放阶段音效和粒子效果
     */
    private void advanceToNextPhase(Level level, BlockPos pos) {
        // From phase 6 this wraps to 0, since (6 + 1) % 7 = 0.
        int newPhase = (phaseIndex + 1) % TOTAL_PHASES;

        // 阶段转换提示
        if (level instanceof ServerLevel) {
            if (newPhase == PHASE_RECORD) {
                // 进入记录新一轮
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_PLING.value(),
                        SoundSource.BLOCKS, 0.5f, 1.0f);
                ParticlesUtil.spawnOnBlockPos(level, pos, ParticleTypes.NOTE,
                        10, 0.0, 0.0, 0.0, 0.1);

            } else if (newPhase >= PHASE_LAG_START && newPhase <= PHASE_LAG_END) {
                // 进入卡顿阶段，随阶段递进音效音高升高
                float pitch = 0.5f + (newPhase - PHASE_LAG_START) * 0.15f;
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BASS.value(),
                        SoundSource.BLOCKS, 0.5f, pitch);
                ParticlesUtil.spawnOnBlockPos(level, pos, ParticleTypes.NOTE,
                        15, 0.0, 0.0, 0.0, 0.2);

            } else if (newPhase == PHASE_NORMAL) {
                // 进入正常阶段，高音提醒
                level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BELL.value(),
                        SoundSource.BLOCKS, 0.5f, 1.5f);
                ParticlesUtil.spawnOnBlockPos(level, pos, ParticleTypes.NOTE,
                        20, 0.0, 0.0, 0.0, 0.15);
            }
        }

        phaseIndex = newPhase;
        // Resetting here makes every phase count from zero, whichever branch advanced it.
        tickCounter = 0;
    }

    /**
     * 获取该区块对应的AABB（从世界底部到顶部）
     */
    private static AABB getChunkAABB(ChunkPos chunkPos, Level level) {
        // The max corners add 1 because block coordinates mark cell minimums; for example, chunk 0
        // spans x from 0 to 16.
        return new AABB(
                chunkPos.getMinBlockX(), level.getMinY(), chunkPos.getMinBlockZ(),
                chunkPos.getMaxBlockX() + 1, level.getMaxY(), chunkPos.getMaxBlockZ() + 1
        );
    }

    /**
     * 将所有记录的实体传送回记录位置，模拟卡顿中的位置冻结
     */
    private void teleportEntitiesBack(Level level) {
        if (recordedPositions.isEmpty()) {
            return;
        }

        // teleportTo 需要 ServerLevel 参数
        ServerLevel serverLevel = (ServerLevel) level;

        Iterator<Map.Entry<UUID, Vec3>> it = recordedPositions.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            UUID uuid = entry.getKey();
            // Entities that died or can no longer be found are removed from all three maps, so
            // later resets stop looking for them.
            Entity entity = level.getEntity(uuid);

            if (entity != null && entity.isAlive()) {
                Vec3 pos = entry.getValue();
                // Falls back to the entity's current angle if a rotation map lacks the UUID, for
                // example after a partial load.
                float yRot = recordedYRot.getOrDefault(uuid, entity.getYRot());
                float xRot = recordedXRot.getOrDefault(uuid, entity.getXRot());

                // 传送实体到记录位置和朝向
                entity.teleportTo(serverLevel, pos.x, pos.y, pos.z, Set.of(), yRot, xRot, false);
            } else {
                // 移除已死亡或不存在的实体记录
                it.remove();
                recordedYRot.remove(uuid);
                recordedXRot.remove(uuid);
            }
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.store("PhaseIndex", Codec.INT, phaseIndex);
        output.store("TickCounter", Codec.INT, tickCounter);

        // 保存记录的实体位置
        java.util.Map<String, Vec3> posMap = new java.util.HashMap<>();
        // UUIDs are stored as strings here and turned back into UUIDs with UUID.fromString on
        // load.
        recordedPositions.forEach((uuid, vec3) -> posMap.put(uuid.toString(), vec3));
        output.store("RecordedPositions", POSITIONS_CODEC, posMap);

        // 保存记录的朝向
        java.util.Map<String, Float> yRotMap = new java.util.HashMap<>();
        recordedYRot.forEach((uuid, f) -> yRotMap.put(uuid.toString(), f));
        output.store("RecordedYRot", ROTATIONS_CODEC, yRotMap);

        java.util.Map<String, Float> xRotMap = new java.util.HashMap<>();
        recordedXRot.forEach((uuid, f) -> xRotMap.put(uuid.toString(), f));
        output.store("RecordedXRot", ROTATIONS_CODEC, xRotMap);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // Missing keys load as phase 0 with a zero counter, which is the start of a record phase.
        phaseIndex = input.read("PhaseIndex", Codec.INT).orElse(0);
        tickCounter = input.read("TickCounter", Codec.INT).orElse(0);

        // 加载记录的实体位置
        java.util.Map<String, Vec3> posMap = input.read("RecordedPositions", POSITIONS_CODEC)
                .orElse(java.util.Map.of());
        recordedPositions.clear();
        posMap.forEach((key, vec3) -> recordedPositions.put(UUID.fromString(key), vec3));

        // 加载记录的朝向
        java.util.Map<String, Float> yRotMap = input.read("RecordedYRot", ROTATIONS_CODEC)
                .orElse(java.util.Map.of());
        recordedYRot.clear();
        yRotMap.forEach((key, f) -> recordedYRot.put(UUID.fromString(key), f));

        java.util.Map<String, Float> xRotMap = input.read("RecordedXRot", ROTATIONS_CODEC)
                .orElse(java.util.Map.of());
        recordedXRot.clear();
        xRotMap.forEach((key, f) -> recordedXRot.put(UUID.fromString(key), f));
    }
}
