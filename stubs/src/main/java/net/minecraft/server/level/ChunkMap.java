// Plain stand-in for the host's net.minecraft.server.level.ChunkMap, for building and running this mod here; not the host's code.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

/** The chunks of a server level; every chunk holding a block entity counts as ready to send. */
public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) { this.level = level; }

    public void forEachReadyToSendChunk(Consumer<LevelChunk> action) {
        Set<ChunkPos> chunks = new LinkedHashSet<>();
        for (BlockEntity be : level.blockEntities()) chunks.add(ChunkPos.containing(be.getBlockPos()));
        for (ChunkPos pos : chunks) action.accept(new LevelChunk(level, pos));
    }
}
