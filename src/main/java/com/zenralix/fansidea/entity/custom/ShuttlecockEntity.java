/*
 * A thrown shuttlecock that stops where it hits a block and can then be collected by touch. create
 * places it at the thrower's eye height with the given velocity and owner. onHitBlock snaps it to
 * the impact point, stops it, turns off gravity and marks it landed. From then on, tick keeps it
 * still, and a server-side touch turns it into an inventory item and removes the entity. The
 * client restarts the spin animation if it has stopped, whether or not the shuttlecock has landed.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 羽毛球实体 — 玩家手持掷出的球，落地/碰墙后静止可被捡起。
 */
public class ShuttlecockEntity extends AbstractShuttlecockEntity {
    public final AnimationState spinState = new AnimationState();
    public ShuttlecockEntity(EntityType<? extends ShuttlecockEntity> type, Level level) {
        super(type, level);
    }

    /** 创建球体实例并赋予初速度 */
    public static ShuttlecockEntity create(Level level, Player player, Vec3 velocity) {
        ShuttlecockEntity entity = new ShuttlecockEntity(ZenraLixFansIdeaEntities.SHUTTLECOCK.get(), level);
        entity.setOwner(player);
        entity.setPos(player.getX(), player.getEyeY(), player.getZ());
        entity.setDeltaMovement(velocity);
        return entity;
    }

    @Override
    public void tick() {
        if (this.level().isClientSide()) {
            this.spinState.startIfStopped(this.tickCount);
        }
        // While landed, motion is zeroed and gravity disabled again before the base tick, so
        // nothing set elsewhere moves a resting shuttlecock.
        if (isLanded()) {
            setDeltaMovement(Vec3.ZERO);
            setNoGravity(true);
            super.tick();
            return;
        }
        super.tick();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // 命中方块顶面时上移半个碰撞箱高度(避免卡进方块),其余方向保留撞击坐标
        Vec3 hit = result.getLocation();
        // On a top-face hit the position is raised by half the bounding-box height so it rests on
        // the block; side and bottom hits keep the exact impact point.
        double y = result.getDirection() == Direction.UP
                ? hit.y + this.getBbHeight() / 2.0
                : hit.y;
        this.setPos(hit.x, y, hit.z);
        this.setDeltaMovement(Vec3.ZERO);
        this.setNoGravity(true);
        setLanded(true);
    }

    /** 落地后玩家碰触即拾取 */
    @Override
    public void playerTouch(Player player) {
        if (!isLanded()) {
            return;
        }
        // Item pickup runs on the server only, so the client never creates a duplicate stack.
        if (this.level().isClientSide()) {
            return;
        }
        ItemStack stack = new ItemStack(ZenraLixFansIdeaItems.SHUTTLECOCK.get());
        // If the inventory is full, add fails and the shuttlecock stays on the ground for a later
        // touch.
        if (player.getInventory().add(stack)) {
            // Pitch is 1.0 plus a random offset: the difference of two floats in [0, 1) scaled by
            // 0.8, giving a value between 0.2 and 1.8.
            this.playSound(SoundEvents.ITEM_PICKUP, 0.2F, (this.random.nextFloat() - this.random.nextFloat()) * 0.8F + 1.0F);
            this.discard();
        }
    }
}
