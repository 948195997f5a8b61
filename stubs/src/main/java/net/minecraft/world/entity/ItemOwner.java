// Plain stand-in for the host's net.minecraft.world.entity.ItemOwner, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import org.jspecify.annotations.Nullable;

public interface ItemOwner {
    default @Nullable LivingEntity asLivingEntity() { return null; }
}
