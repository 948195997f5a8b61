// Plain stand-in for the host's net.minecraft.world.entity.projectile.arrow.AbstractArrow, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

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

    public enum Pickup {
        DISALLOWED, ALLOWED
    }
}
