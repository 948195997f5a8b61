// Plain stand-in for the host's net.minecraft.world.item.consume_effects.ConsumeEffect, for building and running this mod here; not the host's code.
package net.minecraft.world.item.consume_effects;

/** Something that happens when an item is consumed. */
public interface ConsumeEffect {
    /** Applies the effect to the consumer; true when it did something. */
    default boolean apply(net.minecraft.world.level.Level level, net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.LivingEntity entity) { return false; }
}
