// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.BehaviorControl, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
    /** Starts the behaviour if its start conditions hold; true when it started. */
    boolean tryStart(net.minecraft.server.level.ServerLevel level, E entity, long gameTime);
}
