/*
 * Fires a chip projectile that deals no impact damage. Once stuck in a block, it hurts a nearby
 * player at intervals until it has hit 3 times, then removes itself. onHitBlock turns off gravity
 * and schedules the first hit relative to inGroundTime. tick checks that schedule, scans a box
 * around the chip, hurts the first living non-spectator player it finds and advances hitCount.
 * hitCount also chooses the model returned by getRenderItemStack. Only hitCount is written to save
 * data.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * 三边形薯片弹射物实体。
 *
 * <p>射出后插在碰撞面上，之后每隔10 tick 对范围内的一名玩家造成2HP伤害。
 * 每枚薯片可造成3次伤害后自行销毁。
 *
 * <p>渲染方式：客户端通过 getRenderItemStack() 获取渲染物品，
 * 并根据 hitCount 切换 item model。
 */
public class TrilateralChipsProjectileEntity extends AbstractArrow {

    /** 基础伤害（HP） */
    private static final float BASE_DAMAGE = 2.0f;

    /** 最大命中次数（命中3次后作废） */
    private static final int MAX_HITS = 3;

    /** 伤害检测半径（方块） */
    private static final float TRAP_RADIUS = 0.6f;

    /** 伤害冷却时间（每隔多少tick才能造成下一次伤害） */
    private static final int DAMAGE_COOLDOWN_TICKS = 10;

    /** 命中次数第1阶段模型资源位置 */
    private static final Identifier MODEL_STAGE_1 =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "trilateral_chips_1");

    /** 命中次数第2阶段模型资源位置 */
    private static final Identifier MODEL_STAGE_2 =
            Identifier.fromNamespaceAndPath("tanglanfansidea", "trilateral_chips_2");

    /** 当前命中次数 */
    private int hitCount = 0;

    /** 下一次可造成伤害的 tick（插在地面后） */
    private int nextDamageTick = 0;

    // ==================== 构造函数与工厂 ====================

    public TrilateralChipsProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        // The empty default pickup item below goes with this, so a stuck chip cannot be collected.
        this.pickup = Pickup.DISALLOWED;
    }

    /**
     * 创建三边形薯片弹射物实体。
     *
     * @param level  目标世界
     * @param shooter 射手
     * @return 配置好的实体
     */
    public static TrilateralChipsProjectileEntity create(Level level, LivingEntity shooter) {
        TrilateralChipsProjectileEntity entity = new TrilateralChipsProjectileEntity(
                ZenraLixFansIdeaEntities.TRILATERAL_CHIPS_PROJECTILE.get(), level);
        entity.setOwner(shooter);
        // The chip starts at the shooter's X and Z, 0.15 below eye height; velocity is left to the
        // caller.
        entity.setPos(shooter.getX(), shooter.getEyeY() - 0.15, shooter.getZ());
        entity.setBaseDamage(BASE_DAMAGE);
        entity.setSoundEvent(SoundEvents.WOOD_BREAK);
        return entity;
    }

    // ==================== 渲染 ====================

    /**
     * 获取客户端渲染用物品。
     *
     * <p>hitCount == 0 → 普通薯片，hitCount == 1 → 第1阶段模型，hitCount ≥ 2 → 第2阶段模型
     *
     * @return 对应阶段的 ItemStack
     */
    public ItemStack getRenderItemStack() {
        // ITEM_MODEL swaps only the model; at hitCount 0 the item keeps its default look.
        ItemStack stack = new ItemStack(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get());
        if (hitCount == 1) {
            stack.set(DataComponents.ITEM_MODEL, MODEL_STAGE_1);
        } else if (hitCount >= 2) {
            stack.set(DataComponents.ITEM_MODEL, MODEL_STAGE_2);
        }
        return stack;
    }

    // ==================== 命中 ====================

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // 薯片不造成命中伤害，只在插入后检测
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // The parent logic runs first so the chip is lodged before gravity is turned off and the
        // schedule is set.
        super.onHitBlock(result);
        // 薯片插在方块表面后无重力，开始计时伤害
        this.setNoGravity(true);
        // With inGroundTime 0 at impact, the first hit can happen once inGroundTime reaches 10.
        this.nextDamageTick = this.inGroundTime + DAMAGE_COOLDOWN_TICKS;

        // 播放插入音效
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.WOOD_PLACE, SoundSource.PLAYERS, 0.5f, 1.0f);
    }

    // ==================== 伤害逻辑 ====================

    @Override
    public void tick() {
        super.tick();

        // All three conditions are needed: the chip must be stuck, must have hits left, and must
        // have reached the scheduled tick.
        if (this.inGroundTime > 0 && this.hitCount < MAX_HITS
                && this.inGroundTime >= this.nextDamageTick) {
            // 检测范围内的玩家
            AABB checkBox = this.getBoundingBox().inflate(TRAP_RADIUS);
            // The box grows by 0.6 blocks on every side of the chip's own bounds.
            List<Player> players = this.level().getEntitiesOfClass(Player.class, checkBox);

            for (Player player : players) {
                // Dead players and spectators are skipped, so the next player in the list can take
                // the hit instead.
                if (player.isAlive() && !player.isSpectator()) {
                    // 造成伤害（2HP）
                    if (this.level() instanceof ServerLevel serverLevel) player.hurtServer(serverLevel, this.damageSources().arrow(this, this.getOwner()), BASE_DAMAGE);
                    // Each hit pushes the schedule 10 ticks further: hits at inGroundTime 10, 20
                    // and 30, and the third one discards the chip.
                    this.hitCount++;
                    this.nextDamageTick = this.inGroundTime + DAMAGE_COOLDOWN_TICKS;

                    // 命中音效
                    this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                            SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 0.3f, 1.2f);

                    // 命中3次后作废
                    if (this.hitCount >= MAX_HITS) {
                        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                                SoundEvents.WOOD_BREAK, SoundSource.PLAYERS, 0.5f, 1.5f);
                        this.discard();
                    }
                    // Returning after the first qualifying player limits the chip to one hit per
                    // tick.
                    return; // 本 tick 只伤害一个玩家
                }
            }
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // nextDamageTick is not written, so after a reload it starts again at 0.
        output.putInt("HitCount", this.hitCount);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key means the chip starts with no hits counted.
        this.hitCount = input.getIntOr("HitCount", 0);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // An empty stack means nothing is dropped or given back even if pickup were allowed.
        return ItemStack.EMPTY;
    }
}
