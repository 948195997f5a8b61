/*
 * Draws a balloon that carries a captured entity, together with that entity. The entity is rebuilt
 * on the client from the balloon's NBT snapshot, its own renderer extracts a state for it, and
 * that state is submitted inside a bobbing, yawed, tilted and pump-scaled pose before the balloon
 * itself. Scale, yaw and pitch persist across frames in maps keyed by balloon id, and each
 * extraction eases them toward targets using real elapsed ticks. Rebuilt entities are cached per
 * balloon id under negative synthetic ids. Submission reads only what extraction stored.
 */
package com.zenralix.fansidea.entity.render.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.custom.BalloonEntity;
import com.zenralix.fansidea.entity.render.state.BalloonRenderState;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * 气球外壳渲染器。
 * <p>
 * 流程：
 *   1) 取 captured CompoundTag，用 {@link EntityType#loadEntityRecursive} 重建一个临时 Entity 实例，按气球 id 缓存；
 *   2) 通过 {@link net.minecraft.client.renderer.entity.EntityRenderDispatcher#getRenderer(Entity)}
 *      拿到目标实体对应的渲染器；
 *   3) 调用对应 EntityRenderer 的 {@code createRenderState} 与
 *      {@code extractRenderState(Entity, ...)}；
 *   4) 把抽得的状态在气球位姿内 submit。
 * </p>
 * <p>
 * 气球动画（浮动、缩放 + 朝向）通过
 *   {@link BalloonRenderState#pump}/{@link BalloonRenderState#xRot}/{@link BalloonRenderState#yRot}
 *   传给 submit 阶段在气球变换里直接乘上。
 * </p>
 */
public class BalloonRenderer extends EntityRenderer<BalloonEntity, BalloonRenderState> {
    /** scale = base + per * pump。 */
    private static final float SCALE_BASE = 1.0F;
    /**
     * For example, a pump of 3 gives a target scale of 1.0 + 3 × 0.2 = 1.6.
     */
    private static final float SCALE_PER_PUMP = 0.2F;
    /** 气球上下浮动的幅度（游戏世界单位）。 */
    private static final float BOB_AMPLITUDE = 0.15F;
    /** 速度对应的最大俯仰角度（度）。 */
    private static final float MAX_TILT = 50.0F;
    /** 速度到角度的乘数：deg = length * MULT。越大对速度越敏感。 */
    private static final float TILT_PER_SPEED = 100.0F;
    /**
     * Rates are per second, and the easing code divides elapsed ticks by 20 to get seconds. For
     * one tick, scale covers t = 1 - e^-0.25 ≈ 0.22 of the remaining gap and tilt covers 1 -
     * e^-0.3 ≈ 0.26.
     */
    private static final float SCALE_LERP_PER_SECOND = 5.0F;
    private static final float TILT_LERP_PER_SECOND = 6.0F;

    /** 重建缓存：气球 entityId → 用于渲染的临时实例。 */
    private final Map<Integer, Entity> rebuiltCache = new HashMap<>();
    /**
     * These three maps hold the eased values between frames. The first value seen for an id snaps
     * straight to its target.
     */
    private final Map<Integer, Float> currentScale = new HashMap<>();
    private final Map<Integer, Float> currentYaw = new HashMap<>();
    private final Map<Integer, Float> currentPitch = new HashMap<>();
    /**
     * Static, so it is shared by every renderer instance; the ids handed out run -1, -2, -3 and
     * onward.
     */
    private static final AtomicInteger NEXT_SYNTHETIC_ID = new AtomicInteger(-1);

    public BalloonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public BalloonRenderState createRenderState() {
        return new BalloonRenderState();
    }

    @Override
    public void extractRenderState(BalloonEntity entity, BalloonRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);

        state.pump = entity.getPump();
        // 一维浮动：用 entity.tickCount + partialTicks 算 sin 起伏（避免每帧突变）
        // 周期约 78 tick（≈4 秒一个来回），用肉眼能感受到的幅度
        state.bobOffset = (float) (Math.sin((entity.tickCount + partialTicks) * 0.08) * BOB_AMPLITUDE);
        // Pruning runs only when a balloon id is new to currentScale, so the full pass over the
        // three maps happens on new balloons, not every frame. rebuiltCache is bounded separately
        // in getRebuilt.
        if (!currentScale.containsKey(entity.getId())) {
            pruneAnimationState(entity.level());
        }
        state.currentScale = animateScale(entity.getId(), SCALE_BASE + state.pump * SCALE_PER_PUMP, partialTicks);

        // 根据速度方向计算俯仰角
        Vec3 velocity = entity.getDeltaMovement();
        float targetYaw;
        float targetPitch;
        double speedSq = velocity.lengthSqr();
        // The threshold compares squared speed, so it equals a speed of 1e-4. Below it, the last
        // eased yaw and pitch are kept instead of letting atan2(0, 0) snap the heading to 0.
        if (speedSq > 1.0E-8) {
            // For example, a speed of 0.3 blocks per tick gives 30° of pitch, while 0.6 would give
            // 60° and is capped at 50°.
            double speed = Math.sqrt(speedSq);
            // yaw：水平面内朝向（heading）—— atan2(x, z) 让 +Z = 0
            targetYaw = (float) Math.toDegrees(Math.atan2(velocity.x, velocity.z));
            // pitch：上下倾斜 —— 比例关系，限制最大值
            targetPitch = Math.min((float) speed * TILT_PER_SPEED, MAX_TILT);
        } else {
            targetYaw = currentYaw.getOrDefault(entity.getId(), 0.0F);
            targetPitch = currentPitch.getOrDefault(entity.getId(), 0.0F);
        }
        int id = entity.getId();
        // Real elapsed ticks rather than partialTicks drive the easing, which keeps the
        // convergence speed the same at any frame rate.
        float dtTicks = Minecraft.getInstance().getDeltaTracker().getRealtimeDeltaTicks();
        // Yaw goes through wrap-aware smoothing; pitch is never negative here, so plain smoothing
        // is enough.
        state.yRot = smoothAngle(id, targetYaw, currentYaw, dtTicks);
        state.xRot = smoothValue(id, targetPitch, currentPitch, dtTicks);

        // 缓存或重建并 extract 内装体的渲染状态（submit 在 submit() 里手动触发）
        state.captured = getRebuilt(entity);
        if (state.captured != null) {
            // 重建实例放到气球位置
            state.captured.setPos(entity.getX(), entity.getY(), entity.getZ());
            state.capturedState = extractCapturedState(state.captured);
        } else {
            state.capturedState = null;
        }
    }

    /** 在状态里平滑当前膨胀比例，避免 pump 变化时瞬间跳变。 */
    private float animateScale(int entityId, float target, float partialTicks) {
        Float current = currentScale.get(entityId);
        if (current == null) {
            currentScale.put(entityId, target);
            return target;
        }
        // The step follows real elapsed ticks, so t = 1 - e^(-rate × seconds) of the remaining gap is
        // covered on every extracted frame.
        float dtTicks = Minecraft.getInstance().getDeltaTracker().getRealtimeDeltaTicks();
        float t = 1.0F - (float) Math.exp(-SCALE_LERP_PER_SECOND * (dtTicks / 20.0F));
        float next = current + (target - current) * t;
        // Snapping within 0.0001 lets the stored value settle exactly on the target instead of
        // approaching it forever.
        if (Math.abs(target - next) < 0.0001F) {
            next = target;
        }
        currentScale.put(entityId, next);
        return next;
    }

    private void pruneAnimationState(Level level) {
        // Any id whose entity no longer resolves in the given level is dropped from that map.
        currentScale.keySet().removeIf(k -> level.getEntity(k) == null);
        currentYaw.keySet().removeIf(k -> level.getEntity(k) == null);
        currentPitch.keySet().removeIf(k -> level.getEntity(k) == null);
    }

    private float smoothValue(int entityId, float target, Map<Integer, Float> cache, float dtTicks) {
        Float current = cache.get(entityId);
        if (current == null) {
            cache.put(entityId, target);
            return target;
        }
        float t = 1.0F - (float) Math.exp(-TILT_LERP_PER_SECOND * (dtTicks / 20.0F));
        float next = current + (target - current) * t;
        if (Math.abs(target - next) < 0.0001F) {
            next = target;
        }
        cache.put(entityId, next);
        return next;
    }

    private float smoothAngle(int entityId, float target, Map<Integer, Float> cache, float dtTicks) {
        Float current = cache.get(entityId);
        if (current == null) {
            cache.put(entityId, target);
            return target;
        }
        float diff = target - current;
        // 把角度差折算到 [-180, 180)，沿最短方向转
        diff = (diff + 180.0F) % 360.0F;
        if (diff < 0.0F) {
            diff += 360.0F;
        }
        diff -= 180.0F;
        float t = 1.0F - (float) Math.exp(-TILT_LERP_PER_SECOND * (dtTicks / 20.0F));
        float next = current + diff * t;
        cache.put(entityId, next);
        return next;
    }

    @Override
    public void submit(BalloonRenderState state, PoseStack poseStack,
                        SubmitNodeCollector collector, CameraRenderState cameraState) {
        // If no entity is captured, or its extraction failed, only the balloon itself is
        // submitted.
        if (state.capturedState != null) {
            // Order matters here. The bob translation comes first so it is not scaled, yaw
            // precedes pitch so the tilt leans along the heading, and the scale comes last.
            poseStack.pushPose();
            // 一维浮动偏移
            poseStack.translate(0.0, state.bobOffset, 0.0);
            // 朝向与俯仰
            poseStack.rotateDegrees(Axis.YP, state.yRot);
            poseStack.rotateDegrees(Axis.XP, state.xRot);
            // 整体膨胀
            float scale = state.currentScale;
            poseStack.scale(scale, scale, scale);
            // 坐标已折叠，转子渲染器 submit 时不再需要位移
            state.capturedState.lightCoords = state.lightCoords;
            // A fresh camera state and zero offsets are passed because the pose already sits at
            // the balloon's origin.
            Minecraft.getInstance().getEntityRenderDispatcher().submit(
                    state.capturedState, new CameraRenderState(),
                    0.0, 0.0, 0.0, poseStack, collector);
            poseStack.popPose();
        }
        // 本体也提交
        super.submit(state, poseStack, collector, cameraState);
    }

    // ---- 内嵌实体重建 ---------------------------------------------------------

    private @Nullable Entity getRebuilt(BalloonEntity balloon) {
        Entity rebuilt = rebuiltCache.get(balloon.getId());
        // A cached instance is reused only while it belongs to the current client level; after a
        // level change it is rebuilt.
        if (rebuilt != null && rebuilt.level() == Minecraft.getInstance().level) return rebuilt;
        // Past 256 entries the whole cache is cleared at once, and entries are rebuilt lazily as
        // balloons are rendered again.
        if (rebuiltCache.size() > 256) rebuiltCache.clear(); // 简单上限，防内存泄露

        Optional<CompoundTag> snapshot = balloon.getCaptured();
        // Nothing is cached on this path, so every frame checks again for a snapshot.
        if (snapshot.isEmpty()) return null;
        Level level = Minecraft.getInstance().level;
        if (level == null) return null;
        try {
            ProblemReporter.Collector reporter = new ProblemReporter.Collector();
            rebuilt = EntityType.loadEntityRecursive(
                    TagValueInput.create(reporter,
                            level.registryAccess(),
                            snapshot.get()),
                    level,
                    new EntitySpawnRequest(EntitySpawnReason.LOAD, true),
                    EntityProcessor.NOP);
            if (rebuilt != null) {
                // 给重建的实例分配一个唯一负数 id，避免与世内 id 撞车
                rebuilt.setId(NEXT_SYNTHETIC_ID.getAndDecrement());
                rebuiltCache.put(balloon.getId(), rebuilt);
            }
            return rebuilt;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn("[Balloon] Failed to rebuild captured entity: {}", t.toString());
            return null;
        }
    }

    /** 根据重建的实例查找渲染器并抽取一份渲染状态。 */
    private static @Nullable EntityRenderState extractCapturedState(Entity entity) {
        try {
            var dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
            // The unchecked cast lets any Entity be passed to the renderer that the dispatcher
            // picked for it.
            EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) dispatcher.getRenderer(entity);
            // A new state object is created on every call.
            EntityRenderState state = renderer.createRenderState();
            // partialTicks 固定为 0
            renderer.extractRenderState(entity, state, 0.0F);
            // 清掉名字、分数板与阴影，外层气球只在意模型本体
            state.nameTag = null;
            state.scoreText = null;
            state.shadowPieces.clear();
            return state;
        } catch (Throwable t) {
            ZenraLixFansIdea.LOGGER.warn("[Balloon] Failed to extract render state for {}: {}",
                    entity.getType(), t.toString());
            return null;
        }
    }
}
