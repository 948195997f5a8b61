/*
 * Drives Teto's combat as a state machine over a target taken from the entity. While idle
 * (attackMode -1), tick faces the target, closes in if it is far away, and rolls one of four modes
 * once the entity's attack cooldown reads 0. On every later tick, the mode's tick method advances
 * attackPhase and phaseTimer until it calls endAttack with that mode's cooldown. abortAttack
 * undoes the flags that burrow and sky drill set (invulnerable, invisible, noPhysics, no gravity).
 * It runs when the target dies mid-attack or the goal is stopped. Each mode change is mirrored
 * onto the entity through setAttackMode.
 */
package com.zenralix.fansidea.entity.ai.goal.teto;

import com.zenralix.fansidea.entity.custom.TetoBigDrillProjectileEntity;
import com.zenralix.fansidea.entity.custom.TetoEntity;
import com.zenralix.fansidea.entity.custom.TetoHairProjectileEntity;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.sounds.ZenraLixFansIdeaSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Teto 的主攻击 AI Goal — 实现 4 种攻击模式。
 *
 * 攻击权重（总和 = 1.0）：
 * - 远程   35%  （40 格内）
 * - 地钻   25%  （钻入地底片刻后从目标脚下冲出）
 * - 天钻   25%  （飞上高空，每 15 tick 向目标投射 1 个大电钻）
 * - 近战   15%  （6 点伤害）
 */
public class TetoAttackGoal extends Goal {
    private final TetoEntity teto;

    /**
     * Captured when idle. During an attack it stays fixed even if the entity's own target changes.
     */
    private LivingEntity target;
    /**
     * -1 means idle; 0 is ranged, 1 burrow, 2 sky drill and 3 melee, matching the switch in tick.
     */
    private int attackMode = -1;
    /**
     * Step within the current mode. Only burrow and sky drill use more than one step.
     */
    private int attackPhase = 0;
    /**
     * Ticks spent in the current phase, reset to 0 on every phase change.
     */
    private int phaseTimer = 0;

    // 天钻专用：锁定的目标位置，悬停中定期刷新
    private Vec3 savedTargetPos;

    // 地钻专用：锁定钻入时的目标脚下位置（水平坐标）
    private double burrowLockX;
    private double burrowLockZ;

    private int hoverTickCounter; // 悬停阶段刷新目标位置的计时器

    /**
     * Compared squared, as 1600, against distanceToSqr.
     */
    private static final double ATTACK_RANGE = 40.0;
    /**
     * The idle goal keeps running out to 60 blocks (3600 squared), so a target that drifts from 40
     * to 60 blocks is still followed.
     */
    private static final double LOSE_RANGE = 60.0;
    private static final double PROJECTILE_SPEED = 1.5;
    private static final int RANGED_COOLDOWN = 80;
    private static final int BURROW_COOLDOWN = 80;
    private static final int SKY_DRILL_COOLDOWN = 120;
    private static final int MELEE_COOLDOWN = 40;
    private static final double MELEE_RANGE = 2.5;
    /**
     * At 20 ticks per second this is three quarters of a second underground.
     */
    private static final int BURROW_PHASE_WAIT = 15;
    private static final int BURROW_PHASE_RECOVER = 5;
    private static final int SKY_PHASE_RISE = 20;
    /**
     * With DRILL_SUMMON_INTERVAL 15, drills fire at hover ticks 15, 30, 45, 60, 75 and 90, giving
     * six per sky drill attack.
     */
    private static final int SKY_PHASE_HOVER = 100;
    /**
     * Despite the name, Teto stays without gravity for these 20 ticks and only falls after the
     * attack ends.
     */
    private static final int SKY_PHASE_DESCEND = 20;
    private static final int HOVER_SAVE_INTERVAL = 15;  // 每 15 tick 更新一次目标位置
    private static final int DRILL_SUMMON_INTERVAL = 15; // 悬停中每 15 tick 召唤一个大电钻

    public TetoAttackGoal(TetoEntity teto) {
        this.teto = teto;
        // Claiming MOVE and LOOK keeps the goal selector from running another goal that needs
        // movement or look control at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = this.teto.getTarget();
        if (t != null && t.isAlive()) {
            return this.teto.distanceToSqr(t) <= ATTACK_RANGE * ATTACK_RANGE;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // 攻击进行中无条件继续
        if (this.attackMode >= 0) return true;
        // 非攻击中，追踪距离内
        LivingEntity t = this.teto.getTarget();
        if (t != null && t.isAlive()) {
            return this.teto.distanceToSqr(t) <= LOSE_RANGE * LOSE_RANGE;
        }
        return false;
    }

    @Override
    public void start() {
        this.target = this.teto.getTarget();
        // Restarting the goal always begins idle, with no leftover mode or phase.
        this.attackMode = -1;
        this.attackPhase = 0;
        this.phaseTimer = 0;
    }

    @Override
    public void tick() {
        // --- 攻击进行中的安全检查 ---
        if (this.attackMode >= 0) {
            // 攻击进行中，检查实际目标是否存活
            if (this.target == null || !this.target.isAlive()) {
                // The captured target died or vanished mid-attack. This restores every flag and
                // applies the fixed 40-tick abort cooldown.
                abortAttack();
                return;
            }
        } else {
            // 非攻击状态，使用 goal 已设置的目标
            LivingEntity t = this.teto.getTarget();
            if (t == null || !t.isAlive()) return;
            this.target = t;
        }

        // --- 未开始攻击阶段 ---
        if (this.attackMode < 0) {
            this.teto.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
            double distSq = this.teto.distanceToSqr(this.target);
            // 800 is a squared distance, about 28.3 blocks. Beyond that, Teto walks toward the
            // target at speed 0.8; within it, Teto stands still.
            if (distSq > 800.0) {
                this.teto.getNavigation().moveTo(this.target, 0.8);
            } else {
                this.teto.getNavigation().stop();
            }
            // A new mode is rolled only when getAttackCooldown returns 0.
            if (this.teto.getAttackCooldown() > 0) return;
            selectAndStartAttack();
            return;
        }

        // --- 攻击进行中处理 ---
        this.teto.getNavigation().stop();

        switch (this.attackMode) {
            case 0:
                tickRangedAttack();
                break;
            case 1:
                tickBurrowAttack();
                break;
            case 2:
                tickSkyDrillAttack();
                break;
            case 3:
                tickMeleeAttack();
                break;
        }
    }

    // ======================== 模式选择 ========================

    private void selectAndStartAttack() {
        // The thresholds are cumulative: [0, 0.35) ranged, [0.35, 0.60) burrow, [0.60, 0.85) sky
        // drill, [0.85, 1) melee. For example, a roll of 0.7 picks sky drill.
        double roll = this.teto.getRandom().nextDouble();
        if (roll < 0.35) {
            this.attackMode = 0;
            startRangedAttack();
        } else if (roll < 0.60) {
            this.attackMode = 1;
            startBurrowAttack();
        } else if (roll < 0.85) {
            this.attackMode = 2;
            startSkyDrillAttack();
        } else {
            this.attackMode = 3;
            startMeleeAttack();
        }
        // Publishes the chosen mode to the entity; endAttack and abortAttack publish -1 again.
        this.teto.setAttackMode(this.attackMode);
    }

    // ======================== 远程攻击 ========================

    private void startRangedAttack() {
        this.attackPhase = 0;
        this.phaseTimer = 0;
    }

    private void tickRangedAttack() {
        this.teto.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
        double distSq = this.teto.distanceToSqr(this.target);
        if (distSq > 800.0) {
            this.teto.getNavigation().moveTo(this.target, 0.8);
        } else {
            this.teto.getNavigation().stop();
        }
        // The cooldown is normally already 0, because a mode is only picked at zero cooldown, so
        // the ranged mode completes on its first tick.
        if (this.teto.getAttackCooldown() > 0) return;

        // The head state advances once per ranged attack, and only states 1 and 2 fire a
        // projectile. In any other state the attack still plays its sound and starts the 80-tick
        // cooldown.
        this.teto.advanceHeadState();
        int state = this.teto.getHeadState();
        if (state == 1 || state == 2) {
            ItemStack projectileStack = new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get());
            // The projectile spawns half a block in front of Teto's eyes along the look vector.
            TetoHairProjectileEntity projectile = TetoHairProjectileEntity.create(
                    this.teto.level(),
                    this.teto.getEyePosition().add(this.teto.getLookAngle().scale(0.5)),
                    projectileStack,
                    this.teto
            );
            // Aims from the projectile's spawn point at the target's eyes. Normalizing and then
            // scaling gives a fixed speed of 1.5 at any distance.
            Vec3 toTarget = this.target.getEyePosition().subtract(projectile.getX(), projectile.getY(), projectile.getZ())
                    .normalize()
                    .scale(PROJECTILE_SPEED);
            projectile.setDeltaMovement(toTarget);
            projectile.setXRot(this.teto.getXRot());
            projectile.setYRot(this.teto.getYRot());
            this.teto.level().addFreshEntity(projectile);
        }

        this.teto.level().playSound(
                null,
                this.teto.blockPosition(),
                this.teto.getRandom().nextBoolean() ? ZenraLixFansIdeaSounds.TETO_ATTACK1.get() : ZenraLixFansIdeaSounds.TETO_ATTACK2.get(),
                SoundSource.HOSTILE,
                0.8F,
                1.0F
        );
        endAttack(RANGED_COOLDOWN);
    }

    // ======================== 地钻攻击 ========================

    private void startBurrowAttack() {
        this.attackPhase = 0;
        this.phaseTimer = 0;
        // Only the horizontal position is locked; the target's Y is read again every tick. So
        // moving sideways shifts the target away from the emerge point, while climbing or dropping
        // does not.
        this.burrowLockX = this.target.getX();
        this.burrowLockZ = this.target.getZ();
    }

    private void tickBurrowAttack() {
        switch (this.attackPhase) {
            case 0: // 钻入地底
                // Phase 0 lasts a single tick. noPhysics lets Teto sink 3 blocks into the terrain
                // while it is invisible and cannot be hurt.
                this.teto.setPermanentlyInvulnerable(true);
                this.teto.setInvisible(true);
                this.teto.noPhysics = true;
                this.teto.setPos(this.teto.getX(), this.teto.getY() - 3.0, this.teto.getZ());
                this.attackPhase = 1;
                this.phaseTimer = 0;
                break;

            case 1: // 地底等待，在锁定位置冒出泥土粒子
                this.phaseTimer++;
                // Dirt particles appear one block above the target's current block height in the
                // locked column, marking where Teto will come up.
                BlockPos surfacePos = BlockPos.containing(this.burrowLockX, this.target.getY(), this.burrowLockZ);
                if (this.teto.level() instanceof ServerLevel server) {
                    server.sendParticles(
                            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                            surfacePos.getX() + 0.5, surfacePos.getY() + 1, surfacePos.getZ() + 0.5,
                            3, 0.3, 0.1, 0.3, 0.05
                    );
                }
                // phaseTimer counts 1 to 15, so Teto emerges on the 15th waiting tick.
                if (this.phaseTimer >= BURROW_PHASE_WAIT) {
                    this.attackPhase = 2;
                    this.phaseTimer = 0;
                }
                break;

            case 2: // 从地底出现，造成伤害
                BlockPos emergePos = BlockPos.containing(this.burrowLockX, this.target.getY(), this.burrowLockZ);

                // 破坏 3x3x3 方块
                if (this.teto.level() instanceof ServerLevel server) {
                    // Breaks the 27 blocks centred on the target's height in the locked column,
                    // dropping their items. Blocks with a negative destroy speed, such as bedrock,
                    // are skipped.
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            for (int dz = -1; dz <= 1; dz++) {
                                BlockPos bp = emergePos.offset(dx, dy, dz);
                                if (!server.getBlockState(bp).isAir() && server.getBlockState(bp).getDestroySpeed(server, bp) >= 0.0F) {
                                    server.destroyBlock(bp, true);
                                }
                            }
                        }
                    }
                }

                // 传送到锁定位置
                this.teto.setPos(this.burrowLockX, this.target.getY() + 1.0, this.burrowLockZ);

                // 伤害
                this.target.hurtServer((ServerLevel) this.teto.level(), this.teto.damageSources().mobAttack(this.teto), 6.0F);

                // 粒子
                if (this.teto.level() instanceof ServerLevel server) {
                    server.sendParticles(
                            new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                            this.burrowLockX, this.target.getY() + 0.5, this.burrowLockZ,
                            20, 0.5, 0.5, 0.5, 0.3
                    );
                }

                this.teto.level().playSound(
                        null,
                        BlockPos.containing(this.burrowLockX, this.target.getY(), this.burrowLockZ),
                        ZenraLixFansIdeaSounds.TETO_ATTACK2.get(),
                        SoundSource.HOSTILE,
                        0.8F,
                        1.0F
                );

                // The emerge phase also lasts one tick.
                this.attackPhase = 3;
                this.phaseTimer = 0;
                break;

            case 3: // 恢复正常
                // The flags are restored on each recovery tick. After the fifth tick, the 80-tick
                // cooldown starts.
                this.phaseTimer++;
                this.teto.noPhysics = false;
                this.teto.setInvisible(false);
                this.teto.setPermanentlyInvulnerable(false);
                if (this.phaseTimer >= BURROW_PHASE_RECOVER) {
                    endAttack(BURROW_COOLDOWN);
                }
                break;
        }
    }

    // ======================== 天钻攻击 ========================

    private void startSkyDrillAttack() {
        this.attackPhase = 0;
        this.phaseTimer = 0;
        // This initial value is replaced at hover tick 15, before the first drill fires.
        this.savedTargetPos = this.target.position();
        this.hoverTickCounter = 0;
    }

    private void tickSkyDrillAttack() {
        this.teto.getLookControl().setLookAt(this.target, 30.0F, 30.0F);

        switch (this.attackPhase) {
            case 0: // 起飞
                this.phaseTimer++;
                this.teto.setNoGravity(true);
                // Rising 0.6 blocks per tick with gravity off for 20 ticks lifts Teto 12 blocks.
                this.teto.setPos(this.teto.getX(), this.teto.getY() + 0.6, this.teto.getZ());
                if (this.phaseTimer >= SKY_PHASE_RISE) {
                    this.attackPhase = 1;
                    this.phaseTimer = 0;
                    this.hoverTickCounter = 0;
                }
                break;

            case 1: // 悬停，每 15 tick 更新锁定目标位置，每 15 tick 召唤一个大电钻
                this.phaseTimer++;
                this.hoverTickCounter++;

                // Both counters start at 0 when hovering begins, and both intervals are 15. The
                // refresh therefore lands on the same tick as each drill and runs first, so every
                // drill aims at where the target stood on that tick.
                if (this.hoverTickCounter >= HOVER_SAVE_INTERVAL) {
                    this.savedTargetPos = this.target.position();
                    this.hoverTickCounter = 0;
                }

                // phaseTimer is compared before it reaches 100, so the last drill fires at 90.
                if (this.phaseTimer % DRILL_SUMMON_INTERVAL == 0) {
                    summonSkyDrill();
                }

                this.teto.setNoGravity(true);
                if (this.phaseTimer >= SKY_PHASE_HOVER) {
                    this.attackPhase = 2;
                    this.phaseTimer = 0;
                }
                break;

            case 2: // 保持悬空一段时间后恢复重力
                // Teto stays airborne for 20 more ticks. Gravity comes back only on the last of
                // them, together with endAttack.
                this.phaseTimer++;
                this.teto.setNoGravity(true);
                if (this.phaseTimer >= SKY_PHASE_DESCEND) {
                    this.teto.setNoGravity(false);
                    endAttack(SKY_DRILL_COOLDOWN);
                }
                break;
        }
    }

    /** 在视线前方召唤一个大电钻向目标锁定位置冲刺 */
    private void summonSkyDrill() {
        ItemStack drillStack = new ItemStack(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get());
        // The drill spawns 1.5 blocks ahead of Teto's eyes, and its velocity is handed straight to
        // create.
        Vec3 spawnPos = this.teto.getEyePosition().add(this.teto.getLookAngle().scale(1.5));

        // Aims one block above the saved feet position at a fixed speed of 2.0. The target's live
        // position is not read here.
        Vec3 toTarget = this.savedTargetPos.add(0.0, 1.0, 0.0)
                .subtract(spawnPos)
                .normalize()
                .scale(2.0);

        TetoBigDrillProjectileEntity drill = TetoBigDrillProjectileEntity.create(
                this.teto.level(),
                spawnPos,
                drillStack,
                this.teto,
                toTarget
        );
        drill.setXRot(this.teto.getXRot());
        drill.setYRot(this.teto.getYRot());
        this.teto.level().addFreshEntity(drill);

        this.teto.level().playSound(
                null,
                this.teto.blockPosition(),
                ZenraLixFansIdeaSounds.TETO_ATTACK2.get(),
                SoundSource.HOSTILE,
                1.0F,
                1.2F
        );
    }

    // ======================== 近战攻击 ========================

    private void startMeleeAttack() {
        this.attackPhase = 0;
        this.phaseTimer = 0;
    }

    private void tickMeleeAttack() {
        this.teto.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
        double distSq = this.teto.distanceToSqr(this.target);

        // 2.5 squared is 6.25. There is no time limit: melee ends on a hit, or aborts when the
        // target is unreachable or beyond LOSE_RANGE.
        if (distSq > MELEE_RANGE * MELEE_RANGE) {
            // While Teto is farther than 2.5 blocks, the path is recomputed every tick at speed
            // 1.2.
            this.teto.getNavigation().moveTo(this.target, 1.2);
            Path path = this.teto.getNavigation().getPath();
            // && binds tighter than ||, so the attack aborts when the target is beyond 60 blocks,
            // or when a path exists but cannot reach it. A null path keeps trying.
            if (distSq > LOSE_RANGE * LOSE_RANGE || path != null && !path.canReach()) {
                abortAttack();
            }
        } else {
            this.teto.getNavigation().stop();
            this.teto.swingForAttack(InteractionHand.MAIN_HAND);
            // The swing is visual; the damage is a fixed 6 applied directly, the same as in the
            // burrow attack.
            this.target.hurtServer((ServerLevel) this.teto.level(), this.teto.damageSources().mobAttack(this.teto), 6.0F);
            this.teto.level().playSound(
                    null,
                    this.teto.blockPosition(),
                    ZenraLixFansIdeaSounds.TETO_ATTACK1.get(),
                    SoundSource.HOSTILE,
                    0.8F,
                    1.0F
            );
            endAttack(MELEE_COOLDOWN);
        }
    }

    // ======================== 辅助方法 ========================

    /** 中途中断攻击，恢复所有状态 */
    private void abortAttack() {
        // Clears every flag that burrow or sky drill can leave set, whichever mode was running.
        // Zeroing velocity stops any leftover motion.
        this.teto.setNoGravity(false);
        this.teto.noPhysics = false;
        this.teto.setInvisible(false);
        this.teto.setPermanentlyInvulnerable(false);
        this.teto.setDeltaMovement(Vec3.ZERO);
        this.teto.setAttackMode(-1);
        // The abort cooldown is always 40 ticks, whatever the mode.
        this.teto.setAttackCooldown(40);
        this.attackMode = -1;
    }

    /** 正常结束攻击 */
    private void endAttack(int cooldown) {
        // Leaves the flags alone, because burrow and sky drill restore their own flags before
        // calling it.
        this.teto.setAttackMode(-1);
        this.teto.setAttackCooldown(cooldown);
        this.attackMode = -1;
    }

    @Override
    public void stop() {
        // If the goal is stopped mid-attack, abortAttack runs so Teto is not left invisible,
        // buried or floating.
        if (this.attackMode >= 0) {
            abortAttack();
        }
        this.target = null;
        this.teto.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Without this, the goal selector ticks the goal only every other tick, which would double
        // every tick-based timing above.
        return true;
    }
}
