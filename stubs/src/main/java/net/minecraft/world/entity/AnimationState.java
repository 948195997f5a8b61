// Plain stand-in for the host's net.minecraft.world.entity.AnimationState, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

/** When an animation started (in ticks), or that it is stopped. */
public class AnimationState {
    private int startTick = Integer.MIN_VALUE;

    public void start(int tickCount) { startTick = tickCount; }
    public void startIfStopped(int tickCount) { if (!isStarted()) start(tickCount); }
    public void animateWhen(boolean condition, int tickCount) { if (condition) startIfStopped(tickCount); else stop(); }
    public void stop() { startTick = Integer.MIN_VALUE; }
    public boolean isStarted() { return startTick != Integer.MIN_VALUE; }
    public void copyFrom(AnimationState other) { startTick = other.startTick; }
}
