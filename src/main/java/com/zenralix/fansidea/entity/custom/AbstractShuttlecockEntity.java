/*
 * Base projectile for shuttlecocks. After the inherited tick, it counts down a hit cooldown. On
 * the server, while not landed, it then emits a crit particle 0.9 blocks behind itself. A hit on a
 * living entity other than the owner deals 5 damage and pushes the target along the flight
 * direction. It also sends the shuttlecock back at 85% of its speed and starts a 5-tick cooldown
 * that ignores further hits. Drag, gravity and the landed flag are hooks for subclasses; this
 * class only reads landed.
 */
package com.zenralix.fansidea.entity.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 所有羽毛球实体的抽象基类。
 *
 * <p>定义羽毛球的共有行为（空气阻力、重力、命中反弹、落地状态等）。
 */
public abstract class AbstractShuttlecockEntity extends ThrowableProjectile {

    /** 基础命中伤害。 */
    protected static final float HIT_DAMAGE = 5.0F;
    /** 被击中时的击退强度。 */
    protected static final float KNOCKBACK_STRENGTH = 1.6F;
    /** 命中反弹后保留的速度比例。 */
    protected static final double BOUNCE_RETENTION = 0.85D;
    /** 命中实体后的冷却刻数，避免单次击打连续命中。 */
    protected static final int BOUNCE_COOLDOWN_TICKS = 5;

    /** 当前命中冷却计时器。 */
    private int bounceCooldown = 0;
    /** 是否已经落地（落地后不再生成轨迹粒子）。 */
    private boolean landed = false;

    protected AbstractShuttlecockEntity(EntityType<? extends AbstractShuttlecockEntity> type, Level world) {
        super(type, world);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // 羽毛球不需要额外同步数据
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // With no owner, owner is null, so no entity is excluded and the decision goes to super.
        Entity owner = this.getOwner();

        // 不能打到发射者本人
        if (entity == owner) {
            return false;
        }

        return super.canHitEntity(entity);
    }

    @Override
    public boolean isPickable() {
        // 允许被准星选中
        return true;
    }

    /**
     * 获取每 tick 的空气阻力系数。
     * 子类可覆写此方法提供不同的空气阻力特性。
     */
    protected float getAirDrag() {
        return 0.98F;
    }

    /**
     * 获取每 tick 的重力加速度。
     * 子类可覆写此方法提供不同的重力特性。
     */
    protected double getDefaultGravity() {
        return 0.04D;
    }

    /**
     * 获取当前是否已落地。
     */
    public boolean isLanded() {
        return this.landed;
    }

    /**
     * 设置落地状态。
     */
    protected void setLanded(boolean landed) {
        this.landed = landed;
    }

    @Override
    public void tick() {
        // super.tick runs first, so the cooldown and trail use this tick's updated state.
        super.tick();

        // 命中冷却递减
        if (this.bounceCooldown > 0) {
            // Counts down even after landing, so a landed shuttlecock can hit again once it
            // reaches 0.
            this.bounceCooldown--;
        }

        // 已落地或不在服务端时不生成轨迹粒子
        if (this.isLanded() || !(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // 尾迹粒子：羽毛球飞行时在尾部沿反向方向生成
        this.spawnTrailParticles(serverLevel);
    }

    /**
     * 服务端生成尾迹粒子，便于观察飞行轨迹；速度极低时不生成。
     */
    private void spawnTrailParticles(ServerLevel serverLevel) {
        Vec3 velocity = this.getDeltaMovement();
        double speed = velocity.length();
        // Compares true speed, not squared speed; velocity (0.03, 0.03, 0) has length about 0.042,
        // so no particle is sent.
        if (speed < 0.05D) {
            return;
        }
        Vec3 direction = velocity.normalize();
        // 沿速度反方向偏移一段距离作为生成点，形成拖尾的视觉效果
        Vec3 tail = this.position().subtract(direction.scale(0.9D));
        // Sends one crit particle with a 0.02 spread and zero speed.
        serverLevel.sendParticles(ParticleTypes.CRIT,
                tail.x,
                tail.y,
                tail.z,
                1,
                0.02D,
                0.02D,
                0.02D,
                0.0D);
    }

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {
        // 命中反弹冷却期间不再结算，避免连续命中
        if (this.bounceCooldown > 0) {
            // Hits during the 5 ticks after a bounce are ignored, which stops one swing from
            // hitting the same entity on consecutive ticks.
            return;
        }

        Entity hitEntity = hitResult.getEntity();
        if (!(hitEntity instanceof LivingEntity livingEntity)) {
            return;
        }
        // Damage and knockback are resolved only on the server.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // 记录命中前一刻的运动方向，命中后即反弹
        Vec3 incoming = this.getDeltaMovement();

        // The shuttlecock is the direct source and its owner, possibly null, is the cause.
        DamageSource damageSource = this.damageSources().thrown(this, this.getOwner());
        livingEntity.hurtServer(serverLevel, damageSource, HIT_DAMAGE);
        // 按羽毛球的飞行方向计算击退
        Vec3 direction = incoming.length() > 0.001D ? incoming.normalize() : Vec3.ZERO;
        // Only the x and z of the unit direction are used. Near-zero velocity gives a zero vector,
        // so there is no horizontal push and normalizing a zero vector is avoided.
        livingEntity.knockback(KNOCKBACK_STRENGTH, direction.x, direction.z, damageSource, HIT_DAMAGE, false);

        // 进入冷却，并将速度朝相反方向反弹以减速
        this.bounceCooldown = BOUNCE_COOLDOWN_TICKS;
        // Reverses all three axes; incoming (0.5, -0.2, 0) becomes (-0.425, 0.17, 0).
        this.setDeltaMovement(incoming.reverse().scale(BOUNCE_RETENTION));
    }
}
