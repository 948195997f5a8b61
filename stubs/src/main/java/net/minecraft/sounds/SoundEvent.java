// Plain stand-in for the host's net.minecraft.sounds.SoundEvent, for building and running this mod here; not the host's code.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvent {
    private final Identifier location;

    private SoundEvent(Identifier location) { this.location = location; }

    public static SoundEvent createVariableRangeEvent(Identifier location) { return new SoundEvent(location); }

    public Identifier location() { return location; }
    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
