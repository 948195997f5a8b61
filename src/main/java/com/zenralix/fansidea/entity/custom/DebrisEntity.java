/*
 * A flying block fragment that renders a synced item stack and falls like a projectile. create
 * copies the stack into synced data so clients can draw it. Each tick ages the fragment and
 * applies gravity and movement on whichever side is authoritative, then slows it once grounded. On
 * the server it also strikes the first nearby player. Age and an optional owner UUID are saved, so
 * a reloaded fragment keeps its despawn countdown.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DebrisEntity extends Entity {

    // 存储要渲染的 ItemStack（方块掉落物）
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
        SynchedEntityData.defineId(DebrisEntity.class, EntityDataSerializers.ITEM_STACK);

    private static final int MAX_AGE = 400; // 400 ticks ~ 20 seconds before auto-despawn

    /**
     * Counts ticks lived; it is saved under Age and compared with MAX_AGE every tick.
     */
    private int age;
    /**
     * Stays null unless set or loaded, and a null owner writes no owner keys.
     */
    private UUID ownerUuid;

    public DebrisEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    public static DebrisEntity create(Level level, Vec3 pos, ItemStack stack) {
        DebrisEntity entity = new DebrisEntity(ZenraLixFansIdeaEntities.DEBRIS.get(), level);
        entity.setPos(pos);
        // Copying means later changes to the caller's stack do not change what the fragment shows.
        entity.setRenderItemStack(stack.copy());
        return entity;
    }

    public void setRenderItemStack(ItemStack stack) {
        this.entityData.set(DATA_ITEM_STACK, stack);
    }

    public ItemStack getRenderItemStack() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    public void setOwnerUuid(UUID uuid) {
        this.ownerUuid = uuid;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        // 碎片实体是自由物理模拟，客户端应该跟随服务端的轨迹保持平滑。
        return LinearInterpolationHandler.create(this);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        // The test is strictly greater than, so the fragment lives through tick 400 and is removed
        // on tick 401.
        age++;
        if (age > MAX_AGE) {
            this.discard();
            return;
        }

        // 核心物理功能：让被抛飞的方块像抛射物一样带着初速度落地。
        if (this.isLocalInstanceAuthoritative()) {
            this.applyGravity();
            this.move(MoverType.SELF, this.getDeltaMovement());
            // 落地后清除竖直速度，并对水平速度施加摩擦
            if (this.onGround()) {
                Vec3 v = this.getDeltaMovement();
                // Each grounded tick keeps 80% of the horizontal speed, so 0.5 becomes 0.4 and
                // then 0.32, and a sliding fragment slows geometrically.
                this.setDeltaMovement(v.x * 0.8, 0.0, v.z * 0.8);
            }
        }

        // 碰到玩家时造成 1 点伤害并消失，模拟碎片撞击。
        if (!this.level().isClientSide()) {
            // Growing the box by 0.1 on every side also catches players who are only touching the
            // fragment.
            AABB hitbox = this.getBoundingBox().inflate(0.1);
            List<Player> players = this.level().getEntitiesOfClass(Player.class, hitbox);
            for (Player player : players) {
                if (!player.isAlive() || player.isSpectator()) continue;
                // Only the first alive, non-spectator player is hurt, because the fragment is
                // discarded and the tick returns right after.
                player.hurtServer((ServerLevel) this.level(), this.damageSources().generic(), 1.0f);
                this.discard();
                return;
            }
        }
    }

    @Override
    protected double getDefaultGravity() {
        // 设为0.04D，能更真实地从空中落回地面
        return 0.04D; 
    }

    @Override
    protected void readAdditionalSaveData(ValueInput tag) {
        // A missing key reads as 0, so a save without Age restarts the despawn countdown.
        this.age = tag.getIntOr("Age", 0);
        // 恢复 ownerUuid（UUID 以最高/最低位形式保存）
        long most = tag.getLongOr("OwnerMost", 0L);
        long least = tag.getLongOr("OwnerLeast", 0L);
        // A UUID whose two halves are both zero counts as no owner and leaves the field null.
        if (most != 0L || least != 0L) {
            this.ownerUuid = new UUID(most, least);
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput tag) {
        tag.putInt("Age", this.age);
        if (this.ownerUuid != null) {
            // The UUID is stored as its high and low 64 bits, the same pair that
            // readAdditionalSaveData rebuilds.
            tag.putLong("OwnerMost", this.ownerUuid.getMostSignificantBits());
            tag.putLong("OwnerLeast", this.ownerUuid.getLeastSignificantBits());
        }
    }
}
