// Plain stand-in for the host's net.neoforged.neoforge.client.extensions.common.IClientItemExtensions, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

/** Client-side rendering hooks an item can have (registered through RegisterClientExtensionsEvent). */
public interface IClientItemExtensions {
    /** The arm pose while holding the stack; null for the default. */
    default HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) { return null; }
}
