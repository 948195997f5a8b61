// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.BehaviorControl, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
}
