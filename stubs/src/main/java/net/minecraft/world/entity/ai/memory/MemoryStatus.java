// Plain stand-in for the host's net.minecraft.world.entity.ai.memory.MemoryStatus, for building and running this mod here; not the host's code.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus {
    REGISTERED
}
