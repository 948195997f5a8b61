// Plain stand-in for the host's net.minecraft.world.entity.Marker, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Marker extends Entity {
    public Marker(EntityType<?> type, Level level) { super(type, level); }
}
