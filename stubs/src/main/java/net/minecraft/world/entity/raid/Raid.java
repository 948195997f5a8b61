// Plain stand-in for the host's net.minecraft.world.entity.raid.Raid, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.raid;

public class Raid {
}
