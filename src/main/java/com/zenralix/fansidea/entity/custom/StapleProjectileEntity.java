/*
 * Fires a staple as an arrow-like projectile whose behaviour depends on a staple type and an
 * enchant level. Both values live in synced entity data, so client ticks and rendering read the
 * same values the server set. The create factory sets the owner, start position, type, level, base
 * damage and hit sound. tick adds client-side particles while the staple flies. The hit handlers
 * branch on the type: ENDER moves the owner through teleportShooterTo and discards itself instead
 * of running the usual arrow hit logic. Type and level are saved and restored as raw integers.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.data.component.StaplerContents;
import com.zenralix.fansidea.effect.ZenraLixFansIdeaEffects;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 订书钉弹射物实体。
 *
 * <p>根据不同类型有不同效果：
 * <ul>
 *   <li>普通订书钉 — 标准箭矢伤害，不可拾取</li>
 *   <li>末影订书钉 — 无重力，命中后传送射手到命中位置，随即消失</li>
 *   <li>地狱订书钉 — 命中生物后将其点燃</li>
 * </ul>
 */
public class StapleProjectileEntity extends AbstractArrow {

    /** 订书钉类型同步数据访问器 */
    private static final EntityDataAccessor<Integer> DATA_STAPLE_TYPE =
            SynchedEntityData.defineId(StapleProjectileEntity.class, EntityDataSerializers.INT);

    /** 收纳魔法等级同步数据访问器 */
    private static final EntityDataAccessor<Integer> DATA_ENCHANT_LEVEL =
            SynchedEntityData.defineId(StapleProjectileEntity.class, EntityDataSerializers.INT);

    /** 普通订书钉基础伤害 */
    private static final float NORMAL_DAMAGE = 2.0f;

    /** 末影订书钉基础伤害（较低，因为有额外效果） */
    private static final float ENDER_DAMAGE = 1.0f;

    /** 地狱订书钉基础伤害 */
    private static final float NETHER_DAMAGE = 3.0f;

    // ==================== 构造函数与工厂 ====================

    public StapleProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        // Together with getDefaultPickupItem returning an empty stack, this keeps a landed staple
        // from being collected.
        this.pickup = Pickup.DISALLOWED;
    }

    /**
     * 创建订书钉弹射物实体。
     */
    public static StapleProjectileEntity create(Level level, LivingEntity shooter,
            StaplerContents.StapleType stapleType, int enchantLevel) {
        StapleProjectileEntity entity = new StapleProjectileEntity(
                ZenraLixFansIdeaEntities.STAPLE_PROJECTILE.get(), level);
        entity.setOwner(shooter);
        // The staple starts at the shooter's X and Z, 0.15 below eye height; no velocity is set
        // here, so aiming and launching are left to the caller.
        entity.setPos(shooter.getX(), shooter.getEyeY() - 0.15, shooter.getZ());
        entity.setStapleType(stapleType);
        entity.setEnchantLevel(enchantLevel);

        // 根据类型设置不同伤害和效果
        float damageBonus = enchantLevel * 2.0f;  // 每级收纳魔法增加2点伤害
        switch (stapleType) {
            case NORMAL -> {
                entity.setBaseDamage(NORMAL_DAMAGE + damageBonus);
                entity.setSoundEvent(SoundEvents.ARROW_HIT);
            }
            case ENDER -> {
                entity.setBaseDamage(ENDER_DAMAGE + damageBonus);
                // Without gravity the ender staple keeps a straight line until it hits something.
                entity.setNoGravity(true);  // 末影订书钉无重力
                entity.setSoundEvent(SoundEvents.ENDERMAN_TELEPORT);
            }
            case NETHER -> {
                entity.setBaseDamage(NETHER_DAMAGE + damageBonus);
                entity.setSoundEvent(SoundEvents.ARROW_HIT);
            }
        }

        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // These defaults match the fallbacks used in readAdditionalSaveData.
        builder.define(DATA_STAPLE_TYPE, StaplerContents.StapleType.NORMAL.ordinal());
        builder.define(DATA_ENCHANT_LEVEL, 0);
    }

    // ==================== 类型管理 ====================

    /** 设置订书钉类型 */
    public void setStapleType(StaplerContents.StapleType type) {
        // The type is stored as its ordinal, so reordering the enum constants changes what synced
        // and saved values mean.
        this.entityData.set(DATA_STAPLE_TYPE, type.ordinal());
    }

    /** 获取订书钉类型 */
    public StaplerContents.StapleType getStapleType() {
        int ordinal = this.entityData.get(DATA_STAPLE_TYPE);
        StaplerContents.StapleType[] values = StaplerContents.StapleType.values();
        // A negative or too-large ordinal, for example from edited save data, falls back to NORMAL
        // instead of throwing.
        return ordinal >= 0 && ordinal < values.length
                ? values[ordinal] : StaplerContents.StapleType.NORMAL;
    }

    /** 设置收纳魔法等级 */
    public void setEnchantLevel(int level) {
        this.entityData.set(DATA_ENCHANT_LEVEL, level);
    }

    /** 获取收纳魔法等级 */
    public int getEnchantLevel() {
        return this.entityData.get(DATA_ENCHANT_LEVEL);
    }

    /**
     * 获取客户端渲染用物品。
     * <p>根据类型返回对应的订书钉物品。
     */
    public ItemStack getRenderItemStack() {
        return switch (getStapleType()) {
            case NORMAL -> new ItemStack(ZenraLixFansIdeaItems.NORMAL_STAPLE.get());
            case ENDER -> new ItemStack(ZenraLixFansIdeaItems.ENDER_STAPLE.get());
            case NETHER -> new ItemStack(ZenraLixFansIdeaItems.NETHER_STAPLE.get());
        };
    }

    // ==================== 物理 ====================

    @Override
    public void tick() {
        // The parent tick runs first, so the particles spawn at this tick's updated position.
        super.tick();

        StaplerContents.StapleType type = getStapleType();

        // 末影订书钉：飞行时末影粒子
        if (type == StaplerContents.StapleType.ENDER && this.level().isClientSide()
                && !this.isInGround()) {
            // Two portal particles are spawned each tick, each jittered by up to ±0.1 blocks per
            // axis, only on the client and only while the staple is not stuck in a block.
            for (int i = 0; i < 2; i++) {
                this.level().addParticle(
                        ParticleTypes.PORTAL,
                        this.getX() + (this.random.nextDouble() - 0.5) * 0.2,
                        this.getY() + (this.random.nextDouble() - 0.5) * 0.2,
                        this.getZ() + (this.random.nextDouble() - 0.5) * 0.2,
                        0, 0, 0);
            }
        }

        // 地狱订书钉：飞行时火焰粒子
        if (type == StaplerContents.StapleType.NETHER && this.level().isClientSide()
                && !this.isInGround()) {
            // Nether staples leave a single motionless flame particle per tick at their exact
            // position.
            this.level().addParticle(
                    ParticleTypes.FLAME,
                    this.getX(), this.getY(), this.getZ(),
                    0, 0, 0);
        }
    }

    // ==================== 命中 ====================

    @Override
    protected void onHitEntity(EntityHitResult result) {
        StaplerContents.StapleType type = getStapleType();

        // The ENDER branch returns before super.onHitEntity, so the target takes no damage and no
        // enchant effect.
        if (type == StaplerContents.StapleType.ENDER) {
            // 末影订书钉：传送射手到命中位置，不造成伤害
            Entity target = result.getEntity();
            // The destination is the target's own position, not the exact point of impact.
            Vec3 hitPos = target.position();
            teleportShooterTo(hitPos);
            // 命中后消散，不掉落
            this.discard();
            return;
        }

        // 收纳魔法效果：命中生物时击飞 + 钉在墙上
        int enchantLevel = getEnchantLevel();
        // The knockback and effect are applied before super.onHitEntity deals the arrow damage.
        if (enchantLevel > 0) {
            Entity target = result.getEntity();
            if (target instanceof LivingEntity living) {
                // 击飞效果：沿弹射方向推开
                Vec3 hitDir = this.getDeltaMovement().normalize().scale(2.0 + enchantLevel * 1.5);
                // This replaces the target's velocity rather than adding to it.
                living.setDeltaMovement(hitDir);
                // 施加钉在墙上效果（等级越高时间越长）
                living.addEffect(new MobEffectInstance(
                        ZenraLixFansIdeaEffects.PINNED_TO_WALL,
                        60 + enchantLevel * 40,  // 等级1=100tick, 等级2=140tick, 等级3=180tick
                        enchantLevel - 1));      // 效果等级 = 收纳魔法等级 - 1
            }
        }

        // The parent hit logic applies the base damage; for NETHER, fire is set only after it.
        super.onHitEntity(result);

        // 地狱订书钉：命中后点燃目标
        if (type == StaplerContents.StapleType.NETHER) {
            Entity target = result.getEntity();
            if (target instanceof LivingEntity living) {
                // 100 ticks is 5 seconds at 20 ticks per second; this overwrites whatever burn
                // time the target had.
                living.setRemainingFireTicks(100);  // 燃烧5秒
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        StaplerContents.StapleType type = getStapleType();

        if (type == StaplerContents.StapleType.ENDER) {
            // 末影订书钉撞方块时传送到命中点沿命中面外移半格的位置
            Vec3 hitPos = result.getLocation();
            // The point is pushed half a block out along the hit face's normal, for example from
            // y=64.0 to 64.5 when the top face is hit.
            Vec3 safePos = hitPos.add(
                    result.getDirection().getStepX() * 0.5,
                    result.getDirection().getStepY() * 0.5,
                    result.getDirection().getStepZ() * 0.5);
            teleportShooterTo(safePos);
            this.discard();
            return;
        }

        // Non-ender staples stick in the block like an ordinary arrow.
        super.onHitBlock(result);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The raw synced integer is written, not the resolved type, so an out-of-range value is
        // kept as-is.
        output.putInt("StapleType", this.entityData.get(DATA_STAPLE_TYPE));
        output.putInt("EnchantLevel", getEnchantLevel());
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys give NORMAL and level 0.
        this.entityData.set(DATA_STAPLE_TYPE,
                input.getIntOr("StapleType", StaplerContents.StapleType.NORMAL.ordinal()));
        setEnchantLevel(input.getIntOr("EnchantLevel", 0));
    }

    // ==================== 传送逻辑 ====================

    /**
     * 传送射手到指定位置。
     */
    private void teleportShooterTo(Vec3 targetPos) {
        Entity shooter = this.getOwner();
        // With no owner nothing moves, but both callers still discard the staple.
        if (shooter == null) return;

        // Player owners get the upward search and a sound, other living owners are teleported to
        // the raw point, and non-living owners are not moved.
        if (shooter instanceof ServerPlayer serverPlayer
                && serverPlayer.level() instanceof ServerLevel serverLevel) {
            // 确保传送位置安全（不在固体方块内）
            BlockPos blockPos = BlockPos.containing(targetPos);
            BlockPos.MutableBlockPos mutablePos = blockPos.mutable();

            // 向上寻找安全位置
            for (int i = 0; i < 5; i++) {
                if (!serverLevel.getBlockState(mutablePos).isSolidRender()
                        && !serverLevel.getBlockState(mutablePos.above()).isSolidRender()) {
                    targetPos = Vec3.atCenterOf(mutablePos.immutable());
                    break;
                }
                mutablePos.move(0, 1, 0);
            }

            serverPlayer.teleportTo(targetPos.x, targetPos.y, targetPos.z);
            // Clearing fall distance stops the height gained or lost before the jump from turning
            // into fall damage afterwards.
            serverPlayer.resetFallDistance();

            // 播放末影人传送音效
            serverLevel.playSound(null, targetPos.x, targetPos.y, targetPos.z,
                    SoundEvents.ENDERMAN_TELEPORT, serverPlayer.getSoundSource(), 1.0f, 1.0f);
        } else if (shooter instanceof LivingEntity living) {
            // 其他生物射手也支持传送
            living.teleportTo(targetPos.x, targetPos.y, targetPos.z);
            // Fall distance is cleared here too, as in the player branch.
            living.resetFallDistance();
        }
    }
}
