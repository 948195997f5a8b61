// Plain stand-in for the host's net.neoforged.neoforge.event.level.ChunkEvent, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk, Level level) { super(level); this.chunk = chunk; }

    public LevelChunk getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        public Load(LevelChunk chunk, Level level) { super(chunk, level); }
    }
}
