/*
 * Thrown fan blade built as an arrow whose damage and enchantments come from the blade item stack
 * it carries. create stores copies of that stack in two places: synced entity data, read by
 * getBladeStack on both sides, and the arrow's pickup stack, which survives saving and which
 * readAdditionalSaveData copies back. Hits on living entities deal the enchanted attack damage and
 * drop the blade, and hits on blocks lodge it like an arrow. An Infinity enchantment makes the
 * blade vanish in both cases instead. Fan entities take a flat 1 damage.
 */
package com.zenralix.fansidea.entity.custom;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.utils.EnchantmentUtil;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class FanBladeProjectileEntity extends AbstractArrow {

    /**
     * Launch speed passed to shootFromRotation in create.
     */
    private static final float BLADE_SPEED = 2.0F;
    /**
     * Synced entity data, so the client copy of the entity sees the same blade stack as the
     * server.
     */
    private static final EntityDataAccessor<ItemStack> DATA_BLADE =
            SynchedEntityData.defineId(FanBladeProjectileEntity.class, EntityDataSerializers.ITEM_STACK);

    public FanBladeProjectileEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public static FanBladeProjectileEntity create(ServerLevel level, Vec3 pos,
                                                  ItemStack bladeStack, LivingEntity owner,
                                                  float xRot, float yRot, boolean infinity) {
        FanBladeProjectileEntity blade = new FanBladeProjectileEntity(
                ZenraLixFansIdeaEntities.FAN_BLADE_PROJECTILE.get(), level);
        blade.setOwner(owner);
        // Infinity throws cannot be picked up, and the hit handlers below discard them anyway.
        blade.pickup = infinity ? Pickup.DISALLOWED : Pickup.ALLOWED;
        blade.setPos(pos);
        // Each field gets its own copy, so later changes to the caller's stack, or to one field,
        // do not alter the other.
        blade.setRenderBladeStack(bladeStack.copy());
        blade.setPickupItemStack(bladeStack.copy());
        blade.setBaseDamage(EnchantmentUtil.getAttackDamage(bladeStack));
        blade.setSoundEvent(SoundEvents.TRIDENT_HIT);
        // Aims along the given pitch and yaw at speed 2.0 with inaccuracy 1.0, adding no extra
        // roll offset.
        blade.shootFromRotation(owner, xRot, yRot, 0.0F, BLADE_SPEED, 1.0F);
        return blade;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Empty until create or a reload sets it. hasInfinity treats an empty stack as having no Infinity.
        builder.define(DATA_BLADE, ItemStack.EMPTY);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // The blade stack is restored from the saved pickup stack, which create sets to the same blade.
        this.setRenderBladeStack(this.getPickupItem());
    }

    public void setRenderBladeStack(ItemStack stack) {
        this.entityData.set(DATA_BLADE, stack);
    }

    public ItemStack getBladeStack() {
        return this.entityData.get(DATA_BLADE);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity hit = result.getEntity();
        // Fans take a flat 1 damage and return early, skipping the enchanted damage and drop path
        // below.
        if (hit instanceof FanEntity) {
            if (this.level() instanceof ServerLevel sLevel) {
                hit.hurtServer(sLevel, this.damageSources().thrown(this, this.getOwner()), 1.0f);
            }
            return;
        }
        ItemStack weapon = this.getBladeStack();
        // Infinity is read from the synced blade stack, which is empty only before create or a
        // reload fills it.
        boolean infinity = hasInfinity(weapon);
        if (this.level() instanceof ServerLevel sLevel) {
            if (hit instanceof LivingEntity living) {
                DamageSource dmgSrc = this.damageSources().thrown(this, this.getOwner());
                // Damage comes from the blade stack through EnchantmentUtil, not from the base
                // damage set in create, so enchantments on the blade apply here.
                EnchantmentUtil.hurtWithEnchantments(sLevel, weapon, living, dmgSrc, EnchantmentUtil.getAttackDamage(weapon));
            }
            sLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.TRIDENT_HIT, SoundSource.PLAYERS, 1.0F, 1.0F);
            // Without Infinity the pickup stack drops 0.1 above the hit position. With Infinity
            // nothing drops.
            if (!infinity) {
                this.spawnAtLocation(sLevel, this.getPickupItem(), 0.1F);
            }
        }
        // Runs on both sides, so the blade is removed after any non-fan entity hit.
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // Infinity blades disappear on block contact instead of sticking in the block as an arrow
        // would.
        if (hasInfinity(this.getBladeStack())) {
            if (this.level() instanceof ServerLevel sLevel) {
                sLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.TRIDENT_HIT_GROUND, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            this.discard();
            return ;
        }
        // The arrow logic lodges the blade in the block, where it can be picked up as the pickup
        // rule set in create allows.
        super.onHitBlock(result);
        if (this.level() instanceof ServerLevel sLevel) {
            sLevel.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.TRIDENT_HIT_GROUND, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private boolean hasInfinity(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // getOrThrow throws if the Infinity enchantment is absent from the level's registry.
        Holder<Enchantment> infinity = this.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.INFINITY);
        return stack.getEnchantmentLevel(infinity) > 0;
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // The real pickup stack is always set by create, so this empty default only applies to
        // blades made another way.
        return ItemStack.EMPTY;
    }
}
