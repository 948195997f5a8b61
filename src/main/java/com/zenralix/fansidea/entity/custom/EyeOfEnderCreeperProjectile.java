/*
 * Throwable projectile that, on any hit, sets off a power-3 explosion at the impact point and then
 * moves its owner there if the owner is a living player. create builds one at the owner's eye
 * height with the matching item and the owner set, and the caller aims and spawns it. onHit runs
 * the blast, the teleport and the removal only on the server, in that order.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 苦力怕之眼的投掷弹射物。
 * 碰撞时在命中位置产生爆炸，并将存活的玩家发射者传送到命中位置。
 */
public class EyeOfEnderCreeperProjectile extends ThrowableItemProjectile {

    public EyeOfEnderCreeperProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public EyeOfEnderCreeperProjectile(EntityType<? extends ThrowableItemProjectile> type,
                                       double x, double y, double z, Level level, ItemStack item) {
        super(type, x, y, z, level, item);
    }

    public static EyeOfEnderCreeperProjectile create(Level level, LivingEntity owner) {
        EntityType<? extends ThrowableItemProjectile> type =
                ZenraLixFansIdeaEntities.EYE_OF_ENDER_CREEPER.get();
        ItemStack item = new ItemStack(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get());
        // The projectile starts 0.1 below the owner's eye height. No velocity is set and the
        // entity is not added to the level here, so the caller must shoot it and spawn it.
        EyeOfEnderCreeperProjectile proj = new EyeOfEnderCreeperProjectile(
                type, owner.getX(), owner.getEyeY() - 0.1F, owner.getZ(), level, item);
        proj.setOwner(owner);
        return proj;
    }

    @Override
    protected Item getDefaultItem() {
        return ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get();
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // super.onHit runs on both sides, but the explosion, teleport and discard below happen
        // only on the server.
        if (this.level().isClientSide()) return;

        ServerLevel serverLevel = (ServerLevel) this.level();
        Vec3 hitPos = result.getLocation();

        // 在命中位置产生爆炸
        serverLevel.explode(this, hitPos.x, hitPos.y, hitPos.z, 3.0f, Level.ExplosionInteraction.MOB);

        // 仅玩家发射者执行闪现
        Entity owner = this.getOwner();
        // getOwner can return null, and instanceof then fails, so an ownerless or non-player throw
        // still explodes but moves no one. Dead players are also left in place.
        if (owner instanceof Player player && player.isAlive()) {
            // 直接将玩家移到命中位置
            double tx = hitPos.x;
            double ty = hitPos.y;
            double tz = hitPos.z;

            // The explosion was already resolved above, so the player lands at the blast point
            // after the damage was dealt rather than being caught in it.
            player.teleportTo(tx, ty, tz);
            // Clearing fall distance keeps any fall built up before the throw from hurting the
            // player when they land at the hit point.
            player.resetFallDistance();
            serverLevel.playSound(null, tx, ty, tz,
                    SoundEvents.ENDERMAN_TELEPORT, player.getSoundSource(), 1.0f, 1.0f);
        }

        // Discarding here makes each throw trigger exactly one blast and one teleport.
        this.discard();
    }

    private static Vec3 findSafeTeleportPos(ServerLevel level, Vec3 from) {
        // 当前未被调用：从起点向上最多搜索 16 格，寻找脚下为非水实心方块、身体与头部均非实心的位置
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(from.x, from.y, from.z);
        int minY = level.getMinY() + 1;
        int maxY = level.getMaxY() - 2;
        if (cursor.getY() < level.getMinY()) cursor.setY(minY);
        if (cursor.getY() > maxY) cursor.setY(maxY);
        for (int i = 0; i < 16; i++) {
            BlockState below = level.getBlockState(cursor.below());
            BlockState here = level.getBlockState(cursor);
            BlockState above = level.getBlockState(cursor.above());
            boolean ground = below.isSolid() && !below.getFluidState().is(FluidTags.WATER);
            boolean roomBody = !here.isSolid();
            boolean roomHead = !above.isSolid();
            if (ground && roomBody && roomHead) {
                return new Vec3(from.x, cursor.getY(), from.z);
            }
            cursor.move(Direction.UP);
        }
        return null;
    }
}
