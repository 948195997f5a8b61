// Plain stand-in for the host's net.minecraft.world.entity.schedule.Activity, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
    public static final Activity WORK = new Activity("work");

    private final String name;

    private Activity(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
