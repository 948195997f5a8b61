/*
 * Drives a tumble animation on the server and mirrors it to clients. The "damage" and "shoot"
 * timeline events only raise flags. Each serverTick advances time with tick() and then applies
 * each pending effect once. Damage uses a type picked from the cause string. Shoot throws random
 * single items from a player's inventory as projectiles. The tick then sends a TumbleSyncPayload
 * when something changed or isActive became false. Clients pass that payload to applySync. Each
 * effect has a triggered/applied flag pair that limits it to one run. start resets both pairs, and
 * cancel and onAnimationEnd clear them.
 */
package com.zenralix.fansidea.animation.animastate;

import com.zenralix.fansidea.animation.AbstractAnimationState;
import com.zenralix.fansidea.animation.TimelineEvent;
import com.zenralix.fansidea.command.custom.FallDropRuleCommand;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.entity.custom.CustomModelProjectileEntity;
import com.zenralix.fansidea.network.tumble.TumbleSyncPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 在地上翻滚的动画状态。
 * 动画：animation.default_player.tumble
 *
 * <h3>时间轴（timecode）事件</h3>
 * <ul>
 *   <li>damage — 造成伤害</li>
 *   <li>shoot — 按掉落规则从背包随机抛出物品</li>
 * </ul>
 */
public class TumbleAnimationState extends AbstractAnimationState implements ValueIOSerializable {
    public static final String ANIMATION_NAME = "animation.default_player.tumble";

    /**
     * Set by the damage timeline event; damageApplied is set once serverTick has hurt the entity,
     * and the pair keeps the hit to one per run.
     */
    private boolean damageTriggered = false;
    private boolean damageApplied = false;
    /**
     * Overwritten by every start call; start() passes 2.0, matching this initial value.
     */
    private float damageAmount = 2.0f;
    /**
     * Mapped to a damage type in serverTick; "default" or any unrecognised string falls through to
     * generic damage.
     */
    private String damageCause = "default";
    /**
     * Shoot flags follow the same triggered/applied pattern but are not serialized.
     */
    private boolean shootTriggered = false;
    private boolean shootApplied = false;

    @Override
    public String getAnimationName() {
        return ANIMATION_NAME;
    }

    /** 默认时长 30 tick。 */
    @Override
    protected int getFallbackAnimationTicks() {
        return 30;
    }

    @Override
    public float getAnimationTime(float partialTicks, long absoluteTick) {
        return computeAnimationTime(partialTicks, absoluteTick);
    }

    /**
     * Only flags the hit; serverTick applies it because that is where the entity and level are
     * available, and needsSync makes that same tick send a payload.
     */
    @TimelineEvent("damage")
    private void onDamage() {
        this.damageTriggered = true;
        this.needsSync = true;
    }

    /** 射击刻：从背包随机选物品抛出 */
    @TimelineEvent("shoot")
    private void onShoot() {
        this.shootTriggered = true;
        this.needsSync = true;
    }

    @Override
    public void start() {
        // Uses 2.0 damage and keeps whatever damageCause is already set, because start(float)
        // never touches the cause.
        start(2.0f);
    }

    public void start(float damage) {
        this.isActive = true;
        this.damageTriggered = false;
        this.damageApplied = false;
        this.shootTriggered = false;
        this.shootApplied = false;
        this.damageAmount = damage;
        resetAnimationState();
    }

    /**
     * 启动翻滚动画并指定伤害来源。
     *
     * @param damage 伤害值
     * @param cause 伤害来源："paronychia"=倒刺伤害, "chair_leg"=凳子腿伤害,
     *              "lego"=乐高伤害, "glue_trap"=粘鼠板伤害, 其他值=通用伤害
     */
    public void start(float damage, String cause) {
        // Must be set here because start(float) leaves damageCause unchanged.
        this.damageCause = cause;
        start(damage);
    }

    @Override
    public void cancel() {
        this.isActive = false;
        this.damageTriggered = false;
        this.damageApplied = false;
        this.shootTriggered = false;
        this.shootApplied = false;
        // Restoring "default" makes a later start() without a cause deal generic damage.
        this.damageCause = "default";
        resetAnimationState();
    }

    /**
     * 服务端每 tick 调用。
     * 推进动画时间，处理伤害与射击事件，同步状态变化。
     */
    @Override
    public void serverTick(LivingEntity entity) {
        // Inactive states do nothing, so no payloads are sent while idle.
        if (!isActive) return;

        // Advancing time first lets any flags raised during tick() be handled in this same call.
        tick();

        // 处理伤害触发
        if (isDamageTriggered() && !isDamageApplied()) {
            // The cast relies on serverTick only being called with server-side entities.
            ServerLevel serverLevel = (ServerLevel) entity.level();
            // Example: "lego" resolves to LEGO_TUMBLE, while "default" or "xyz" gives null and so
            // the generic source below.
            ResourceKey<DamageType> key = switch (getDamageCause()) {
                case "paronychia" -> ZenraLixFansIdeaDamageTypes.PARONYCHIA;
                case "chair_leg" -> ZenraLixFansIdeaDamageTypes.CHAIR_LEG;
                case "lego" -> ZenraLixFansIdeaDamageTypes.LEGO_TUMBLE;
                case "glue_trap" -> ZenraLixFansIdeaDamageTypes.GLUE_TRAP_TUMBLE;
                default -> null;
            };

            // lookupOrThrow/getOrThrow throw if the damage type key is missing from the registry.
            DamageSource damageSource = key != null
                    ? new DamageSource(serverLevel.registryAccess()
                            .lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key))
                    : serverLevel.damageSources().generic();

            entity.hurtServer(serverLevel, damageSource, getDamageAmount());

            // Marked applied whatever hurtServer returns, so a blocked hit is not retried on later
            // ticks.
            markDamageApplied();
        }

        // 抛出背包物品
        if (isShootTriggered() && !isShootApplied()) {
            performShoot(entity);
            // Marked even when performShoot returns early (non-player, drops disabled, empty
            // inventory), so it is not re-attempted every tick.
            markShootApplied();
        }

        // 同步状态到客户端（包含伤害标志）
        if (!isActive) {
            // This branch runs only on the call where isActive turned false, since the next call
            // exits at the guard, so the end is announced once.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new TumbleSyncPayload(entity.getId(), false, getAnimationTicks(),
                            isDamageTriggered(), isDamageApplied()));
        } else if (needsSync()) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new TumbleSyncPayload(entity.getId(), true, getAnimationTicks(),
                            isDamageTriggered(), isDamageApplied()));
            // Cleared only after sending, so a flag raised during this tick is not lost.
            clearSyncFlag();
        }
    }

    @Override
    protected void onAnimationEnd() {
        // Leaves isActive alone and only clears per-run flags and the cause, so the next start
        // begins fresh.
        this.damageTriggered = false;
        this.damageApplied = false;
        this.shootTriggered = false;
        this.shootApplied = false;
        this.damageCause = "default";
    }

    // ---- 伤害状态 ----

    public boolean isDamageTriggered() {
        return damageTriggered;
    }

    public boolean isDamageApplied() {
        return damageApplied;
    }

    public float getDamageAmount() {
        return damageAmount;
    }

    public String getDamageCause() {
        return damageCause;
    }

    /**
     * needsSync lets clients see the applied flag on the next payload.
     */
    public void markDamageApplied() {
        this.damageApplied = true;
        this.needsSync = true;
    }

    // ---- 射击状态 ----

    public boolean isShootTriggered() {
        return shootTriggered;
    }

    public boolean isShootApplied() {
        return shootApplied;
    }

    /** 标记射击逻辑已执行 */
    public void markShootApplied() {
        this.shootApplied = true;
        this.needsSync = true;
    }

    /**
     * 按掉落规则从背包随机取出物品，作为投掷物抛出。
     */
    private void performShoot(LivingEntity entity) {
        // Only server players have an inventory to throw from; other entities are skipped.
        if (!(entity instanceof ServerPlayer player)) return;

        if (!FallDropRuleCommand.isDropItemsEnabled()) return;

        // Drop amount comes from the fall-drop command rule; zero or negative disables throwing.
        int dropCount = FallDropRuleCommand.getDropCount();
        if (dropCount <= 0) return;

        // 收集背包里所有非空槽位
        List<Integer> nonEmptySlots = new ArrayList<>();
        // Candidate list of slot indices; emptied slots are removed from it as items are taken.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (!player.getInventory().getItem(i).isEmpty()) {
                nonEmptySlots.add(i);
            }
        }
        if (nonEmptySlots.isEmpty()) return;

        // 总物品数（掉落数不超过它）
        int totalItems = 0;
        for (int slot : nonEmptySlots) {
            totalItems += player.getInventory().getItem(slot).getCount();
        }
        // Example: dropCount 5 with slots holding 1 and 2 items gives totalItems 3, so actualDrop
        // is 3.
        int actualDrop = Math.min(dropCount, totalItems);

        // 随机选取 actualDrop 个物品，每次取一个
        for (int i = 0; i < actualDrop && !nonEmptySlots.isEmpty(); i++) {
            // Picks a slot uniformly, not an item, so a slot with 1 item is as likely as one with
            // 64.
            int idx = player.getRandom().nextInt(nonEmptySlots.size());
            int slot = nonEmptySlots.get(idx);
            ItemStack stack = player.getInventory().getItem(slot);
            // i-- makes a skipped slot not count toward actualDrop.
            if (stack.isEmpty()) {
                nonEmptySlots.remove(idx);
                i--;
                continue;
            }

            // split(1) takes one item off the inventory stack itself and returns it as a new
            // stack.
            ItemStack drop = stack.split(1);
            if (drop.isEmpty()) {
                nonEmptySlots.remove(idx);
                i--;
                continue;
            }

            // Once a stack runs out, its slot leaves the candidates so it cannot be picked again.
            if (stack.isEmpty()) {
                nonEmptySlots.remove(idx);
            }

            // 物品从玩家胸部高度生成（"喷"出来的效果）
            Vec3 eyePos = player.position().add(0, player.getEyeHeight() * 0.8, 0);

            // 按身体朝向计算抛出方向（0.017453292F 为角度转弧度）
            float bodyYawRad = player.yBodyRot * 0.017453292F;
            // 散射范围随掉落数量增大（最大 2π/3）
            float spreadAngle = Math.min(dropCount * 0.1F + 0.5F, 2.0943952F);
            // Offset lies in [-spread/2, spread/2); dropCount 3 gives spread 0.8 rad, so ±0.4 rad,
            // and the 2π/3 cap is reached from dropCount 16 (16·0.1+0.5 = 2.1).
            float randAngle = (player.getRandom().nextFloat() - 0.5F) * spreadAngle;
            float throwYaw = bodyYawRad + randAngle;

            // -sin/cos turns the yaw into a horizontal direction; yaw 0 points along +Z.
            float throwX = -(float) Math.sin(throwYaw);
            float throwZ = (float) Math.cos(throwYaw);
            // Upward component is 0.2–0.7 before normalizing, giving a random arc height.
            float throwVertical = 0.2F + player.getRandom().nextFloat() * 0.5F;  // 轻微上扬

            // Normalizing leaves only the direction, so the speed comes from the shoot arguments.
            Vec3 motion = new Vec3(throwX, throwVertical, throwZ).normalize();

            // 创建投掷物
            CustomModelProjectileEntity projectile = CustomModelProjectileEntity.create(
                    player.level(), eyePos, drop, player);
            // Every thrown item deals a fixed 5.0 damage, whatever the item is.
            projectile.setProjectileDamage(5.0f);
            projectile.shoot(motion.x, motion.y, motion.z, 1.0f, 1.0f);
            player.level().addFreshEntity(projectile);
        }
    }

    // ---- 序列化 ----

    @Override
    public void serialize(ValueOutput output) {
        // Only these four values are stored; on load, damageAmount, damageCause and the shoot
        // flags keep whatever values the object already holds.
        output.putInt("animationTicks", animationTicks);
        output.putBoolean("isActive", isActive);
        output.putBoolean("damageTriggered", damageTriggered);
        output.putBoolean("damageApplied", damageApplied);
    }

    @Override
    public void deserialize(ValueInput input) {
        // A missing "animationTicks" key yields 0.
        this.animationTicks = input.getInt("animationTicks").isPresent() ? input.getInt("animationTicks").get() : 0;
        this.isActive = input.getBooleanOr("isActive", false);
        this.damageTriggered = input.getBooleanOr("damageTriggered", false);
        this.damageApplied = input.getBooleanOr("damageApplied", false);
        // Client-side timing and the synced tick count restart from zero after loading.
        resetClientTime();
        this.syncedAnimationTicks = 0;
        // 注意：shootTriggered / shootApplied 不持久化。
        resetParticleTracking();
    }

    // ---- 同步 ----

    /**
     * 客户端接收同步包时调用
     */
    public void applySync(boolean newActive, int ticks, boolean newDamageTriggered, boolean newDamageApplied) {
        // Captured before overwriting isActive so the inactive→active transition can be detected
        // below.
        boolean wasInactive = !this.isActive;
        this.isActive = newActive;
        this.damageTriggered = newDamageTriggered;
        this.damageApplied = newDamageApplied;

        // 只接受更大的同步值
        if (ticks > this.syncedAnimationTicks) {
            // Keeps the synced tick count non-decreasing, e.g. with 12 stored, a late packet
            // carrying 10 is ignored.
            this.syncedAnimationTicks = ticks;
        }

        // 一个"新动画"：从 inactive→active 重置客户端时间。
        if (newActive && wasInactive) {
            // A new run restarts timing and takes the packet's ticks even if they are lower than
            // the previous value.
            resetClientTime();
            resetParticleTracking();
            this.syncedAnimationTicks = ticks;
        }

        // Going inactive clears client timing, synced ticks and particle tracking so nothing
        // carries into the next run.
        if (!newActive) {
            resetClientTime();
            this.syncedAnimationTicks = 0;
            resetParticleTracking();
        }
    }
}
