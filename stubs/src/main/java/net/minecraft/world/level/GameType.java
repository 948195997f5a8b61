// Plain stand-in for the host's net.minecraft.world.level.GameType, for building and running this mod here; not the host's code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
