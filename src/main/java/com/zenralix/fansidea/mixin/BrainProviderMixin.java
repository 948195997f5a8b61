/*
 * Adds registered behaviors to every brain the vanilla provider builds, passing the registry both
 * the entity and the finished brain.
 */
package com.zenralix.fansidea.mixin;

import com.zenralix.fansidea.entity.behavior.MobBehaviorRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Brain.Provider.class)
public abstract class BrainProviderMixin<E extends LivingEntity> {

    @Inject(method = "makeBrain", at = @At("RETURN"))
    private void tanglanfansidea$injectRegisteredBehaviors(E body, Brain.Packed packedBrain, CallbackInfoReturnable<Brain<E>> cir) {
        // This runs at RETURN, so the brain has already been built from its packed data before the
        // registry adds anything to it.
        MobBehaviorRegistry.inject(body, cir.getReturnValue());
    }
}
