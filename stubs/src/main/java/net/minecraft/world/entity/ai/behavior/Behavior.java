// Plain stand-in for the host's net.minecraft.world.entity.ai.behavior.Behavior, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int duration;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this.entryCondition = entryCondition; this.duration = duration; }

    protected boolean checkExtraStartConditions(ServerLevel level, E entity) { return true; }

    /** Starts when the extra start conditions hold (the entry memories here are only ever REGISTERED, which any brain meets). */
    @Override
    public final boolean tryStart(ServerLevel level, E entity, long gameTime) {
        if (!checkExtraStartConditions(level, entity)) return false;
        start(level, entity, gameTime);
        return true;
    }
    protected void start(ServerLevel level, E entity, long gameTime) { }
}
