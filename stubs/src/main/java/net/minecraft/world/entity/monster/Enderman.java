// Plain stand-in for the host's net.minecraft.world.entity.monster.Enderman, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Enderman extends PathfinderMob {
    public Enderman(EntityType<? extends Enderman> type, Level level) { super(type, level); }
}
