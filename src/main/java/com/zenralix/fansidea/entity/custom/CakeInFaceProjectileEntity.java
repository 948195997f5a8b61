/*
 * Thrown projectile that carries an item stack in synced entity data so clients can draw it. On a
 * server-side hit it either fits one of the item onto a living target's bare head or drops the
 * stack where it lands. create sets the owner, position and a copy of the stack; onHitEntity and
 * onHitBlock resolve the hit and remove the projectile on the server, handing leftovers to
 * dropItem. It can never be picked up as an arrow.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class CakeInFaceProjectileEntity extends AbstractArrow {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.defineId(CakeInFaceProjectileEntity.class, EntityDataSerializers.ITEM_STACK);

    public CakeInFaceProjectileEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        // Arrow pickup is turned off; the carried stack comes back only as dropped item entities.
        this.pickup = Pickup.DISALLOWED;
    }

    public static CakeInFaceProjectileEntity create(Level level, Vec3 position, ItemStack stack, LivingEntity owner) {
        CakeInFaceProjectileEntity entity = new CakeInFaceProjectileEntity(ZenraLixFansIdeaEntities.CAKE_IN_FACE_PROJECTILE.get(), level);
        entity.setOwner(owner);
        entity.setPos(position);
        // Copied so later changes to the thrower's stack do not alter what the projectile carries.
        entity.setRenderItemStack(stack.copy());
        return entity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts empty, and an empty stack turns every drop into a no-op.
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
    }

    public void setRenderItemStack(ItemStack stack) {
        this.entityData.set(DATA_ITEM_STACK, stack);
    }

    public ItemStack getRenderItemStack() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Entity target = result.getEntity();
        // Only a live target with an empty head slot can wear the item. Anything else, including a
        // non-living hit, gets the whole stack dropped.
        if (target instanceof LivingEntity living && living.isAlive() && living.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
            ItemStack one = this.getRenderItemStack().copy();
            // Example: a stack of 3 puts 1 on the head and drops a copy shrunk to 2.
            one.setCount(1);
            if (living.isEquippableInSlot(one, EquipmentSlot.HEAD)) {
                living.setItemSlot(EquipmentSlot.HEAD, one);
                if (living instanceof Mob mob) {
                    // Makes the mob drop the worn item when it dies instead of rolling the usual
                    // equipment drop chance.
                    mob.setGuaranteedDrop(EquipmentSlot.HEAD);
                }
                ItemStack carried = this.getRenderItemStack();
                if (carried.getCount() > 1) {
                    ItemStack rest = carried.copy();
                    rest.shrink(1);
                    this.dropItem(serverLevel, rest);
                }
            } else {
                this.spawnDropItem(serverLevel);
            }
        } else {
            this.spawnDropItem(serverLevel);
        }
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 hitPos = result.getLocation();
        // Six single particles of snow-block debris, each jittered up to 0.25 blocks from the
        // impact point.
        for (int i = 0; i < 6; i++) {
            serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SNOW_BLOCK.defaultBlockState()),
                    hitPos.x + (this.random.nextDouble() - 0.5D) * 0.5D,
                    hitPos.y + (this.random.nextDouble() - 0.5D) * 0.5D,
                    hitPos.z + (this.random.nextDouble() - 0.5D) * 0.5D,
                    1,
                    (this.random.nextDouble() - 0.5D) * 0.2D,
                    this.random.nextDouble() * 0.2D,
                    (this.random.nextDouble() - 0.5D) * 0.2D,
                    0.0D);
        }

        this.spawnDropItem(serverLevel);
        this.discard();
    }

    private void spawnDropItem(ServerLevel level) {
        this.dropItem(level, this.getRenderItemStack().copy());
    }

    /**
     * Empty stacks are skipped; a non-empty one spawns at the projectile's current position.
     */
    private void dropItem(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        ItemEntity itemEntity = new ItemEntity(level, this.getX(), this.getY(), this.getZ(), stack);
        level.addFreshEntity(itemEntity);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }
}
