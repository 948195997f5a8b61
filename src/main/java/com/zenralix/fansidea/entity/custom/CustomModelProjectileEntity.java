package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Direct subclass of {@link AbstractArrow} used to fire custom-model projectiles.
 * <p>
 * Stores a {@link net.minecraft.world.item.Item} {@link ItemStack} that it renders
 * in place of the vanilla arrow model. On impact, deals the configured projectile damage
 * (optionally with a custom damage type) and drops the item as a pickup.
 */
public class CustomModelProjectileEntity extends AbstractArrow {

    /**
     * Synced to clients so the renderer can draw the stored item. The same stack is what drops or
     * explodes on impact.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
        SynchedEntityData.defineId(CustomModelProjectileEntity.class, EntityDataSerializers.ITEM_STACK);

    private float projectileDamage = 0.0F;

    // null means DamageSources#thrown is used instead of a custom damage type.
    private ResourceKey<DamageType> customDamageType = null;

    /**
     * EntityType registry constructor — used by the registry factory.
     */
    public CustomModelProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        // Pickup stays disallowed. The item comes back only through the ItemEntity spawned on
        // impact.
        this.pickup = AbstractArrow.Pickup.DISALLOWED;
    }

    /**
     * Creates a new projectile at the given position with the given item.
     */
    public static CustomModelProjectileEntity create(Level level, Vec3 pos, ItemStack itemStack, LivingEntity owner) {
        CustomModelProjectileEntity entity = new CustomModelProjectileEntity(
            ZenraLixFansIdeaEntities.CUSTOM_MODEL_PROJECTILE.get(), level);
        entity.setOwner(owner);
        entity.setPos(pos);
        // Copied so later changes to the caller's stack never alter what this projectile shows or
        // drops.
        entity.setRenderItemStack(itemStack.copy());
        return entity;
    }

    /**
     * Overload accepting a {@link BlockState} instead of a pre-built {@link ItemStack}.
     * Derives the held item via {@code blockState.getBlock().asItem()}.
     */
    public static CustomModelProjectileEntity create(Level level, Vec3 pos, BlockState blockState, LivingEntity owner) {
        // Blocks that have no item form produce AIR — accept them, they drop nothing on impact.
        ItemStack itemStack = new ItemStack(blockState.getBlock().asItem());
        return create(level, pos, itemStack, owner);
    }

    /**
     * Defaults to an empty stack, so a projectile built by the registry constructor renders and
     * drops nothing until setRenderItemStack is called.
     */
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

    public void setProjectileDamage(float damage) {
        this.projectileDamage = damage;
    }

    public void setCustomDamageType(ResourceKey<DamageType> damageType) {
        this.customDamageType = damageType;
    }

    /**
     * Builds the damage source used when the projectile deals damage.
     * Falls back to {@link net.minecraft.world.damagesource.DamageSources#thrown} when no
     * custom damage type is set.
     */
    private DamageSource buildDamageSource() {
        // On the client, or with no custom type, the vanilla thrown source is used. getOrThrow
        // throws if the key is not in the damage type registry.
        if (this.customDamageType != null && this.level() instanceof ServerLevel serverLevel) {
            Holder<DamageType> holder = serverLevel.registryAccess()
                .lookupOrThrow(Registries.DAMAGE_TYPE)
                .getOrThrow(this.customDamageType);
            return new DamageSource(holder, this, this.getOwner());
        }
        return this.damageSources().thrown(this, this.getOwner());
    }

    /**
     * Deals projectile damage on the server when hitting a living entity,
     * then applies the post-attack enchantment effects of the stored item.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Only positive damage against a living target hurts it and runs enchantment effects. Zero
        // damage or a non-living hit goes straight to the impact handling below.
        if (this.projectileDamage > 0.0F && result.getEntity() instanceof LivingEntity livingTarget) {
            DamageSource source = buildDamageSource();
            ServerLevel serverLevel = (ServerLevel) this.level();
            livingTarget.hurtServer(serverLevel, source, this.projectileDamage);
            EnchantmentHelper.doPostAttackEffectsWithItemSource(
                serverLevel, livingTarget, source, this.getRenderItemStack());
        }
        // TNT items explode on entity impact; all other items drop.
        if (level() instanceof ServerLevel sl && getRenderItemStack().is(Items.TNT)) {
            // Power 4.0 matches vanilla TNT. Returning here means a TNT item is never also
            // dropped.
            sl.explode(this, getX(), getY(), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
            this.discard();
            return;
        }
        // Drop the item at the impact position, then discard.
        spawnDropItem();
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (level() instanceof ServerLevel sl) {
            BlockState blockState = sl.getBlockState(result.getBlockPos());
            SoundType soundType = blockState.getSoundType();
            // Plays the hit block's own break sound at volume 2.0, whatever the stored item is.
            sl.playSound(null, result.getBlockPos(), soundType.getBreakSound(), SoundSource.BLOCKS, 2.0F, 1.0F);
            if (getRenderItemStack().is(Items.TNT)) {
                sl.explode(this, getX(), getY(), getZ(), 4.0F, Level.ExplosionInteraction.TNT);
                this.discard();
                return;
            }
        }
        // This is reached on the client too. spawnDropItem does nothing there, while discard runs
        // on both sides.
        spawnDropItem();
        this.discard();
    }

    /**
     * Spawns an {@link ItemEntity} carrying the stored
     * item at this entity's current position.
     */
    private void spawnDropItem() {
        // A fresh copy goes into the ItemEntity so it never shares the synced stack.
        ItemStack drop = getRenderItemStack();
        if (!level().isClientSide()) {
            ItemEntity itemEntity =
                new ItemEntity(level(), getX(), getY(), getZ(), drop.copy());
            level().addFreshEntity(itemEntity);
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // Not used: pickup is always DISALLOWED.
        return ItemStack.EMPTY;
    }
}
