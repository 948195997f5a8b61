/*
 * Each of the three crossbow hooks runs at HEAD and returns early only when a lit burner is
 * involved, so all other ammunition falls through to vanilla logic.
 */
package com.zenralix.fansidea.mixin;

import com.zenralix.fansidea.entity.custom.AlcoholBurnerProjectileEntity;
import com.zenralix.fansidea.gameplay.alcoholburner.AlcoholBurnerRules;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the crossbow fire already-lit Alcohol Burners, adjusting shooting power
 * and durability use, and substitutes their projectile entity during creation.
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    @Inject(method = "getShootingPower", at = @At("HEAD"), cancellable = true)
    private static void alcoholBurnerShootingPower(ChargedProjectiles projectiles, CallbackInfoReturnable<Float> cir) {
        // The check takes the whole charged-projectile set rather than a single stack, and when it
        // passes, the shot uses power 1.6 instead of the vanilla value.
        if (AlcoholBurnerRules.hasLoadedLitBurner(projectiles)) {
            cir.setReturnValue(1.6F);
        }
    }

    @Inject(method = "createProjectile", at = @At("HEAD"), cancellable = true)
    private void createAlcoholBurnerProjectile(Level level, LivingEntity shooter, ItemStack crossbow,
                                               ItemStack projectile, boolean hasAmmoInfinite,
                                               CallbackInfoReturnable<Projectile> cir) {
        if (AlcoholBurnerRules.isLitBurner(projectile)) {
            // The entity gets a one-item copy of the ammo stack, so the projectile holds its own
            // single burner apart from the stack it was taken from.
            cir.setReturnValue(new AlcoholBurnerProjectileEntity(level, shooter, projectile.copyWithCount(1)));
        }
    }

    @Inject(method = "getDurabilityUse", at = @At("HEAD"), cancellable = true)
    private void alcoholBurnerDurabilityUse(ItemStack projectile, CallbackInfoReturnable<Integer> cir) {
        // A lit burner shot costs 3 durability, and any other projectile keeps the vanilla cost.
        if (AlcoholBurnerRules.isLitBurner(projectile)) {
            cir.setReturnValue(3);
        }
    }
}
