// Plain stand-in for the host's net.minecraft.world.level.material.PushReaction, for building and running this mod here; not the host's code.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY
}
