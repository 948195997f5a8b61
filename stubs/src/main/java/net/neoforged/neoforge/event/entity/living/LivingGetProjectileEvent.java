// Plain stand-in for the host's net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Asks which ammunition a projectile weapon uses; listeners may set another stack. */
public class LivingGetProjectileEvent extends LivingEvent {
    private final ItemStack projectileWeaponItemStack;
    private ItemStack projectileItemStack;

    public LivingGetProjectileEvent(LivingEntity entity, ItemStack projectileWeaponItemStack, ItemStack projectileItemStack) {
        super(entity);
        this.projectileWeaponItemStack = projectileWeaponItemStack;
        this.projectileItemStack = projectileItemStack;
    }

    public ItemStack getProjectileWeaponItemStack() { return projectileWeaponItemStack; }
    public ItemStack getProjectileItemStack() { return projectileItemStack; }
    public void setProjectileItemStack(ItemStack projectileItemStack) { this.projectileItemStack = projectileItemStack; }
}
