/*
 * Plays a 60-tick animation whose "kao" timeline event, handled in serverTick, releases effects to
 * the caster's right that stack by level. Level 1 flings nearby entities up and to the right,
 * level 2 adds a chain of explosions and level 3 turns a cube of blocks into falling blocks. The
 * strength of every effect comes from a power value read from IronKaoRuleCommand. serverTick
 * advances the timeline, applies the effects and sends a sync payload when needsSync is set; on
 * the client, applySync keeps the local time base.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.TimelineEvent;
import com.zenralix.fansidea.command.custom.IronKaoRuleCommand;
import com.zenralix.fansidea.network.ironkao.IronKaoSyncPayload;
import com.zenralix.fansidea.utils.TickUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

public class IronKaoAnimationState extends AbstractAnimationState implements ValueIOSerializable {

    public static final String ANIMATION_NAME = "animation.default_player.iron_kao";

    /**
     * Sixty ticks, or three seconds, after which onPostTick ends the animation.
     */
    private static final int MAX_TICKS = 60;

    /**
     * Effect tier set by start; at 0 the kao event triggers no effect.
     */
    private int level = 0;

    private boolean kaoTriggered = false;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    @Override
    public float getAnimationTime(float partialTick, long currentGameTime) {
        if (!isActive) {
            return 0.0f;
        }
        // 如果尚未锚定，基于当前 gameTime 设置锚点，确保单位时间与真实经过的 tick 对齐
        if (animStartGameTime < 0) {
            animStartGameTime = currentGameTime;
        }
        float elapsedTicks = (float) (currentGameTime - animStartGameTime) + partialTick;
        // Time comes only from the local anchor, so at 30 elapsed ticks it samples 1.5 s.
        return elapsedTicks * 0.05f;
    }

    public void start(int level) {
        this.isActive = true;
        this.level = level;
        this.kaoTriggered = false;
        resetAnimationState();
    }

    @Override
    public void start() {
        // Without an explicit tier the animation runs at level 1.
        start(1);
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.level = 0;
        this.kaoTriggered = false;
        resetAnimationState();
    }

    @TimelineEvent("kao")
    private void onKao() {
        kaoTriggered = true;
        needsSync = true;
    }

    @Override
    public void serverTick(LivingEntity entity) {
        if (!isActive) {
            return;
        }
        tick();

        // 动画触发“kao”后执行效果
        if (kaoTriggered) {
            applyIronKaoEffects(entity);
            kaoTriggered = false;
        }

        // 服务端同步状态到客户端
        if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, new IronKaoSyncPayload(entity.getId(), isActive(), level, getAnimationTicks()));
            clearSyncFlag();
        }
    }

    @Override
    protected void onPostTick() {
        // 到达最大 tick 时进行收尾
        if (animationTicks >= MAX_TICKS) {
            // The end clears the fields directly, marks a sync so clients see the inactive state,
            // and then runs the end hook.
            isActive = false;
            animationTicks = 0;
            level = 0;
            kaoTriggered = false;
            needsSync = true;
            onAnimationEnd();
            resetParticleTracking();
            resetClientTime();
        }
    }

    private void applyIronKaoEffects(LivingEntity entity) {
        float power = IronKaoRuleCommand.getIronKaoPower();
        Vec3 forward = entity.getLookAngle();
        // 求出向右的方向（水平面）
        Vec3 right = new Vec3(-forward.z, 0, forward.x).normalize();

        // Tiers stack, so level 3 runs all three effects.
        if (level >= 1) {
            flingEntitiesRightUp(entity, right, power);
        }

        if (level >= 2) {
            chainExplosionsRight(entity, right, power);
        }

        if (level >= 3) {
            rightBlocksToFalling(entity, right, power);
        }
    }

    private void flingEntitiesRightUp(LivingEntity entity, Vec3 right, float power) {
        Level world = entity.level();
        // The box centre moves 1.5 blocks to the right and 1 + 0.6 × power upward; at power 1 it
        // sits 1.6 up with a half-size of 2.1.
        Vec3 center = entity.position().add(right.scale(1.5)).add(0, 1.0 + 0.6 * power, 0);
        AABB box = new AABB(center, center).inflate(1.5 + 0.6 * power, 1.5 + 0.6 * power, 1.5 + 0.6 * power);
        // The launch tilts about 51° above horizontal toward the right, and speed grows
        // quadratically: 6.6 at power 1 and 1.9 at power 0.5.
        Vec3 dir = new Vec3(right.x * 0.8, 1.0, right.z * 0.8).normalize();
        double speed = power * (1.0 + 5.6 * power);
        // getEntities skips the caster; every other entity in the box is launched, but only living
        // ones take 1 damage, credited to the caster only when it is a player.
        for (Entity ent : world.getEntities(entity, box, e -> true)) {
            ent.setDeltaMovement(dir.x * speed, dir.y * speed, dir.z * speed);
            if (ent instanceof LivingEntity le) {
                le.hurtServer((ServerLevel) world, world.damageSources().playerAttack(entity instanceof Player p ? p : null), 1.0f);
            }
        }
    }

    private void chainExplosionsRight(LivingEntity entity, Vec3 right, float power) {
        if (!(entity.level() instanceof ServerLevel serverLevel)) return;
        // Power 1 gives 6 explosions of radius 2.5, and any power gives at least one.
        int times = Math.max(1, Math.round(6 * power));
        float radius = 2.5f * power;
        Vec3 start = entity.position().add(right.scale(1.5)).add(0, 1.0, 0);
        TickUtil.addTask(new TickUtil.LockCountIntervalTask(2, times, "iron_kao_explosion") {
            @Override
            public void execute() {
                super.execute();
                // Each run uses the task's count to step 1.5 blocks further right, so the blasts
                // march away from the caster.
                Vec3 pos = start.add(right.scale(count * 1.5));
                serverLevel.explode(null, pos.x, pos.y, pos.z, radius, Level.ExplosionInteraction.BLOCK);
            }
        });
    }

    private void rightBlocksToFalling(LivingEntity entity, Vec3 right, float power) {
        if (!(entity.level() instanceof ServerLevel serverLevel)) return;
        // This is the half-size of the cube: power 1 gives 3, so a 7×7×7 cube of 343 positions.
        int region = Math.max(1, Math.round(3 * power));
        // The offset is rounded to whole blocks: facing south, right × 1.5 is -1.5 on X, which
        // rounds to -1.
        BlockPos center = entity.blockPosition().offset((int) Math.round(right.x * 1.5), 0, (int) Math.round(right.z * 1.5));
        for (int dx = -region; dx <= region; dx++) {
            for (int dy = -region; dy <= region; dy++) {
                for (int dz = -region; dz <= region; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    BlockState state = serverLevel.getBlockState(p);
                    // Air, bedrock, barrier and other unbreakable blocks are left in place.
                    if (state.isAir()) continue;
                    if (state.getDestroySpeed(serverLevel, p) < 0.0F) continue;
                    // Flag 3 sends the removal to clients with neighbour updates, and the falling
                    // entity is then built from the saved state.
                    serverLevel.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                    FallingBlockEntity.fall(serverLevel, p, state);
                }
            }
        }
    }

    @Override
    public void serialize(ValueOutput output) {
        output.putBoolean("isActive", this.isActive);
        output.putInt("animationTicks", this.animationTicks);
        output.putInt("level", this.level);
    }

    @Override
    public void deserialize(ValueInput input) {
        this.isActive = input.getBooleanOr("isActive", false);
        // Missing keys read as 0 and inactive.
        this.animationTicks = input.getInt("animationTicks").isPresent() ? input.getInt("animationTicks").get() : 0;
        this.level = input.getInt("level").isPresent() ? input.getInt("level").get() : 0;
        // 重置客户端时间基准，避免读取存档后再次开场时速度未对齐
        resetClientTime();
        this.syncedAnimationTicks = 0;
        resetParticleTracking();
    }

    /**
     * Ordinary packets only raise syncedAnimationTicks: at 10, a packet carrying 7 leaves it at
     * 10. An inactive-to-active packet sets it exactly, and a stop packet resets it to 0.
     */
    public void applySync(boolean active, int level, int animationTicks) {
        boolean wasInactive = !this.isActive;
        this.isActive = active;
        this.level = level;

        // 同步到的服务器刻只作为速度参考，不直接覆盖本地时间基准
        if (animationTicks > this.syncedAnimationTicks) {
            this.syncedAnimationTicks = animationTicks;
        }

        if (active && wasInactive) {
            resetClientTime();
            resetParticleTracking();
            // 实际动画时间由本地时间基准（anchor）驱动
            this.syncedAnimationTicks = animationTicks;
        }

        if (!active) {
            resetClientTime();
            this.syncedAnimationTicks = 0;
            resetParticleTracking();
        }
    }
}
