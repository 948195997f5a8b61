// Plain stand-in for the host's net.minecraft.world.entity.Interaction, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Interaction extends Entity {
    public Interaction(EntityType<?> type, Level level) { super(type, level); }
}
