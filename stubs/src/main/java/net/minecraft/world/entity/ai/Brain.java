// Plain stand-in for the host's net.minecraft.world.entity.ai.Brain, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.schedule.Activity;

/** Memories and the behaviours added per activity; tick only offers the core ones a start (no AI here). */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<Activity, List<Pair<Integer, ? extends BehaviorControl<? super E>>>> activities = new HashMap<>();

    public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.get(type) != null; }
    public <U> void setMemory(MemoryModuleType<U> type, U value) { memories.put(type, value); }
    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public void addActivity(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> behaviors,
                            Set<Pair<MemoryModuleType<?>, MemoryStatus>> entryConditions, Set<MemoryModuleType<?>> memoriesToErase) {
        List<Pair<Integer, ? extends BehaviorControl<? super E>>> list = activities.computeIfAbsent(activity, a -> new java.util.ArrayList<>());
        list.addAll(behaviors);
    }

    /** Offers every behaviour of the core activity a start, lowest priority number first (nothing keeps running here). */
    @SuppressWarnings("unchecked")
    public void tick(net.minecraft.server.level.ServerLevel level, E entity) {
        activities.getOrDefault(Activity.CORE, List.of()).stream()
                .sorted(java.util.Comparator.comparingInt(Pair::getFirst))
                .forEach(pair -> ((BehaviorControl<E>) pair.getSecond()).tryStart(level, entity, level.getGameTime()));
    }

    public static final class Packed {
    }

    public static final class Provider<E extends LivingEntity> {
    }
}
