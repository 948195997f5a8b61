// Plain stand-in for the host's net.minecraft.sounds.SoundSource, for building and running this mod here; not the host's code.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, NEUTRAL, PLAYERS, BLOCKS, AMBIENT
}
