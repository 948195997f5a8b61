/*
 * A primed TNT entity that, on the server, jumps two blocks behind its owner whenever the owner is
 * alive, not a spectator, within 32 blocks and not looking at it. A short grace countdown after
 * spawning and a cooldown between jumps limit how often this happens, while clients only run the
 * parent tick. The same view test, a dot product against the observer's view plus a line-of-sight
 * check, also drives a static hook that teleports a sulfur cube behind a random nearby player at
 * fixed fuse steps.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.CryingTntBlock;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * 哭涕TNT 实体。
 * <p>
 * 继承 PrimedTnt 以复用引信倒计时与爆炸逻辑，
 * 并在拥有者没有看着它时瞬移到拥有者背后。
 */
public class CryingTntEntity extends PrimedTnt {

    /** 触发瞬移的拥有者距离上限（格） */
    private static final double TELEPORT_RANGE = 32.0;
    /** 生成后的保护窗口（tick） */
    private static final int GRACE_TICKS = 5;
    /** 瞬移冷却时间（tick） */
    private static final int TELEPORT_COOLDOWN = 15;

    /** 默认引信时间（200 tick ≈ 10 秒） */
    public static final int DEFAULT_FUSE_TIME = 200;

    /**
     * Counts down once per server tick after the parent tick. While it is above zero, tick returns
     * early, so no jump happens during the first 5 server ticks.
     */
    private int graceTicks = GRACE_TICKS;
    /**
     * Zero means a jump is allowed. It is set to 15 after each jump and lowered by one at the
     * start of every server tick.
     */
    private int teleportCooldown = 0;

    public CryingTntEntity(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
        // PrimedTnt 默认使用 TNT 方块，这里替换为哭涕TNT方块。
        this.setBlockState(ZenraLixFansIdeaBlocks.CRYING_TNT.get().defaultBlockState());
    }

    public CryingTntEntity(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        super(level, x, y, z, owner);
        this.setFuse(DEFAULT_FUSE_TIME);
        // 同样地，哭涕TNT 点燃后也需要显示自定义方块。
        this.setBlockState(ZenraLixFansIdeaBlocks.CRYING_TNT.get().defaultBlockState());
    }

    @Override
    public void tick() {
        if (this.level().isClientSide()) {
            super.tick();
            return;
        }
        // The cast holds because the client case has already returned.
        ServerLevel serverLevel = (ServerLevel) this.level();

        // 先处理瞬移冷却。
        if (teleportCooldown > 0) teleportCooldown--;

        super.tick();
        // The parent tick may explode and remove the entity, so nothing below runs for a removed
        // entity.
        if (this.isRemoved()) return;

        if (graceTicks > 0) {
            graceTicks--;
            return;
        }

        LivingEntity owner = this.getOwner();
        if (owner == null || owner.isSpectator() || !owner.isAlive()) return;

        double dist = this.distanceTo(owner);
        if (dist > TELEPORT_RANGE) return;

        // With a cone of 0.5 and no distance scaling, the owner counts as looking when the dot
        // product exceeds 0.5, about within 60 degrees of the view direction.
        boolean ownerLooking = isLookingAtMe(this, owner, 0.5, false, false, this.getEyeY());
        if (teleportCooldown == 0 && !ownerLooking) {
            // 瞬移到拥有者背后两格
            Vec3 behind = owner.position().add(owner.getLookAngle().scale(-2.0));
            // The look angle includes pitch: for an owner at (0,64,0) facing +x it lands at
            // (-2,64,0), but if the owner looks straight down it lands at (0,66,0).
            this.setPos(behind.x, behind.y, behind.z);
            // Clears the old momentum so the entity stays where it landed.
            this.setDeltaMovement(0, 0, 0);
            serverLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.ENDERMAN_TELEPORT, this.getSoundSource(), 1.0f, 1.0f);
            teleportCooldown = TELEPORT_COOLDOWN;
        }
    }

    /**
     * 判断 self 是否在 target 的视野内。
     * <p>
     * 用法参考：{@code isLookingAtMe(self, target, 0.2, true, false, self.getEyeY());}
     * <p>
     * 该函数负责计算 self 相对 target 的方向向量，并与 target 的视线向量做点积判定是否足够接近。
     * 这不是严格的精准判定，而是一个宽容的“差不多朝着它看”判定。
     *
     * @param self            被观察的实体
     * @param target          观察者实体
     * @param coneSize        视锥细度阈值，数值越小越严格（点积需大于 1 - coneSize）
     * @param adjustForDistance 是否按距离缩放细度
     * @param seeThroughTransparentBlocks 是否允许隔着玻璃等透明方块判定“可见”
     * @param gazeHeights 可传多个高度判定（例如脚、身体、头顶等）
     * @return 是否判定为“你在看它”
     */
    public static boolean isLookingAtMe(Entity self, LivingEntity target, double coneSize, boolean adjustForDistance, boolean seeThroughTransparentBlocks, double... gazeHeights) {
        Vec3 look = target.getViewVector(1.0F).normalize();
        for (double gazeHeight : gazeHeights) {
            // self 相对 target 的方向：从 target 指向 self。
            // 这里没有使用 self.getY()，而是按 gazeHeight 指定的那个高度来判断。
            Vec3 dir = new Vec3(self.getX() - target.getX(), gazeHeight - target.getEyeY(), self.getZ() - target.getZ());
            // The length is read before normalizing, because it is only needed to scale the cone:
            // a cone of 0.2 at a distance of 10 gives a threshold of 0.98.
            double dist = dir.length();
            dir = dir.normalize();

            double dot = look.dot(dir);
            // Both the angle and an unobstructed line to that height must pass. VISUAL lets clear
            // blocks such as glass count as seeing through, while COLLIDER is blocked by any
            // collision shape.
            if (dot > 1.0 - coneSize / (adjustForDistance ? dist : 1.0) && target.hasLineOfSight(self, seeThroughTransparentBlocks ? ClipContext.Block.VISUAL : ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, gazeHeight)) return true;
        }

        // Also reached when no gaze heights are given.
        return false;
    }

    @Override
    public @Nullable LivingEntity getOwner() {
        return super.getOwner();
    }

    // =====================================================================
    // 静态工具
    // =====================================================================

    /**
     * 随机化短引信时间：取值范围为 [fuse / 8, fuse / 8 + fuse / 4)。
     */
    public static int getRandomShortFuse(int fuse, RandomSource random) {
        // For a fuse of 200 this is nextInt(50)+25, so 25 to 74. The max guard keeps the bound at
        // least 1 when the fuse is below 4.
        return random.nextInt(Math.max(1, fuse / 4)) + fuse / 8;
    }

    /**
     * 硫磺立方体引信计时时调用。
     * <p>
     * 每 15 tick 判断一次：若 32 格内没有任何玩家正在“看它”，则瞬移到随机一个玩家的背后 2 格。
     */
    public static void onSulfurCubeTickFuse(SulfurCube cube, ServerLevel level) {
        int fuse = cube.getFuse();
        // 仅在 15 tick 边界触发，且引信必须 > 0
        if (fuse <= 0 || fuse % TELEPORT_COOLDOWN != 0) return;

        final double RANGE = 32;
        // The search area is a box extended 32 blocks on every side, not a sphere.
        AABB searchBox = cube.getBoundingBox().inflate(RANGE);
        // 先检测是否有任何玩家正在看着它
        List<Player> nearbyPlayers = level.getEntitiesOfClass(Player.class, searchBox);
        for (Player p : nearbyPlayers) {
            if (p.isSpectator()) continue;
            // A single non-spectator inside the narrower, distance-scaled cone is enough to cancel
            // the jump.
            if (isLookingAtMe(cube, p, 0.2, true, false, cube.getEyeY())) return; // 有玩家在看着，不闪现
        }

        // 没有玩家在看着，随机选一个玩家瞬移到其背后
        if (nearbyPlayers.isEmpty()) return;
        Player target = nearbyPlayers.get(cube.getRandom().nextInt(nearbyPlayers.size()));
        Vec3 behind = target.position().add(target.getLookAngle().scale(-2.0));
        cube.setPos(behind.x, behind.y, behind.z);
        cube.setDeltaMovement(0, 0, 0);
        // No cooldown is stored here; the 15-step spacing comes from the fuse check, so the cube
        // jumps at fuses such as 45, 30 and 15.
        level.playSound(null, cube.getX(), cube.getY(), cube.getZ(),
                SoundEvents.ENDERMAN_TELEPORT,
                cube.getSoundSource(), 1.0f, 1.0f);
    }
}
