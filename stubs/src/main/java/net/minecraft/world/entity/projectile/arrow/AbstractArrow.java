// Plain stand-in for the host's net.minecraft.world.entity.projectile.arrow.AbstractArrow, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    protected int inGroundTime;
    private boolean inGround;
    private ItemStack pickupItemStack = ItemStack.EMPTY;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected abstract ItemStack getDefaultPickupItem();
    protected float getAirDrag() { return 0.99F; }
    private double baseDamage = 2.0;
    private SoundEvent soundEvent = SoundEvents.ARROW_HIT;

    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    protected ItemStack getPickupItem() { return pickupItemStack.copy(); }
    protected boolean isInGround() { return inGround; }
    public void setPickupItemStack(ItemStack stack) { this.pickupItemStack = stack.isEmpty() ? getDefaultPickupItem() : stack; }
    public void setBaseDamage(double damage) { this.baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }
    public void setSoundEvent(SoundEvent sound) { this.soundEvent = sound; }

    /** Counts the ticks spent stuck in a block. */
    @Override public void tick() { super.tick(); inGroundTime = inGround ? inGroundTime + 1 : 0; }
    /** Sticks in the block. */
    @Override protected void onHitBlock(BlockHitResult result) { inGround = true; }
    /** Deals ceil(speed x base damage) as arrow damage and is used up when it lands. */
    @Override protected void onHitEntity(EntityHitResult result) {
        int damage = (int) Math.ceil(Math.max(0.0, getDeltaMovement().length() * baseDamage));
        if (level() instanceof ServerLevel level && result.getEntity().hurtServer(level, damageSources().arrow(this, getOwner()), damage)) discard();
    }

    public enum Pickup {
        DISALLOWED, ALLOWED
    }
}
