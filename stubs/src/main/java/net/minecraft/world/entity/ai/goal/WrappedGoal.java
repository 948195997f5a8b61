// Plain stand-in for the host's net.minecraft.world.entity.ai.goal.WrappedGoal, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
}
