/*
 * A non-physical, invulnerable, unpickable entity that shows an item stack above a living entity.
 * create copies the card, stores the target's numeric entity id and places the marker above the
 * target's bounding box. On each tick, on both sides, the marker looks up that id and follows the
 * target at eye height plus an offset and a sine bob. The server discards the marker once the
 * target is missing, dead or not living. Neither synced value is saved, so a reloaded marker keeps
 * the empty card and the id −1.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * UNO 牌展示标记实体。
 * 悬浮于目标实体上方，展示记录下来的卡牌。
 */
public class UnoCardMarkerEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_CARD =
            SynchedEntityData.defineId(UnoCardMarkerEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Holds a runtime numeric entity id, not a UUID, so it only points at entities in the current
     * session; −1 means no target.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACHED_ID =
            SynchedEntityData.defineId(UnoCardMarkerEntity.class, EntityDataSerializers.INT);

    // 距离目标头顶的偏移量 (0.6 格高)
    private static final double HEAD_OFFSET = 0.6;
    // 漂浮幅度
    private static final double BOB_AMPLITUDE = 0.05;

    public UnoCardMarkerEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.noPhysics = true;  // 不与方块碰撞
        this.setNoGravity(true);  // 无重力
        // Together with hurtServer returning false, this keeps the marker from being damaged.
        this.setPermanentlyInvulnerable(true);
    }

    public static UnoCardMarkerEntity create(Level level, LivingEntity target, ItemStack card) {
        UnoCardMarkerEntity marker = new UnoCardMarkerEntity(ZenraLixFansIdeaEntities.UNO_CARD_MARKER.get(), level);
        marker.setCard(card);
        marker.setAttachedId(target.getId());
        // The start height is the top of the bounding box, but tick follows eye height. For a
        // player 1.8 tall with eyes at 1.62, the marker starts at +2.4 and moves to about +2.22 on
        // the first tick.
        marker.setPos(target.getX(), target.getY() + target.getBbHeight() + HEAD_OFFSET, target.getZ());
        ZenraLixFansIdea.LOGGER.info("Created UnoCardMarkerEntity for target {} with card {}", target, card);
        return marker;
    }

    public void setCard(ItemStack card) {
        // Copied so that later changes to the caller's stack do not change the displayed card.
        this.entityData.set(DATA_CARD, card.copy());
    }

    public ItemStack getCard() {
        return this.entityData.get(DATA_CARD);
    }

    public void setAttachedId(int entityId) {
        this.entityData.set(DATA_ATTACHED_ID, entityId);
    }

    public int getAttachedId() {
        return this.entityData.get(DATA_ATTACHED_ID);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        entityData.define(DATA_CARD, ItemStack.EMPTY);
        entityData.define(DATA_ATTACHED_ID, -1);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        return false;  // 免疫伤害
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Both render checks pass unconditionally, so the marker is drawn at any distance and is
        // never culled.
        return true;
    }

    @Override
    public boolean shouldRender(double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void tick() {
        super.tick();

        Entity target = this.level().getEntity(this.getAttachedId());
        if (target != null && target.isAlive() && target instanceof LivingEntity livingEntity) {
            // 跟随目标，并有漂浮效果
            double bob = Math.sin(this.tickCount * 0.1) * BOB_AMPLITUDE;
            this.setPos(new Vec3(
                    livingEntity.getX(),
                    livingEntity.getEyeY() + HEAD_OFFSET + bob,
                    livingEntity.getZ()
            ));
        } else if (!this.level().isClientSide()) {
            // 目标不存在，销毁标记实体
            this.discard();
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // 不持久化，因为 marker 是临时的
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // 不持久化
    }
}
