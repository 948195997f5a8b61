/*
 * Fires a hair projectile that uses normal gravity, can never be picked up, and carries a synced
 * item stack for rendering. It deals 4 damage to a living entity it hits and disappears on any
 * entity or block hit. create sets the owner, position and a copied stack but leaves velocity to
 * the caller.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TetoHairProjectileEntity extends AbstractArrow {
    /**
     * Synced so clients know which stack to draw; starts EMPTY.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.defineId(TetoHairProjectileEntity.class, EntityDataSerializers.ITEM_STACK);

    private static final float PROJECTILE_DAMAGE = 4.0f;

    public TetoHairProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        // Players can never collect it, and getDefaultPickupItem returns EMPTY as well.
        this.pickup = Pickup.DISALLOWED;
    }

    public static TetoHairProjectileEntity create(
            Level level, Vec3 position, ItemStack itemStack, LivingEntity owner) {
        TetoHairProjectileEntity entity = new TetoHairProjectileEntity(
                ZenraLixFansIdeaEntities.TETO_HAIR_PROJECTILE.get(), level);
        entity.setOwner(owner);
        entity.setPos(position);
        // Copied so changes to the caller's stack do not affect what is drawn.
        entity.setRenderItemStack(itemStack.copy());
        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
    }

    public void setRenderItemStack(ItemStack itemStack) {
        this.entityData.set(DATA_ITEM_STACK, itemStack);
    }

    public ItemStack getRenderItemStack() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Damage is dealt only on the server, with the owner credited; non-living targets take
        // none but still remove the projectile.
        if (result.getEntity() instanceof LivingEntity living && !this.level().isClientSide()) {
            living.hurtServer((ServerLevel) this.level(),
                    this.damageSources().thrown(this, this.getOwner()), PROJECTILE_DAMAGE);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // The base arrow block handling is skipped, so the hair never sticks in a block.
        this.discard();
    }
}
