// Plain stand-in for the host's net.minecraft.world.entity.player.Abilities, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
}
