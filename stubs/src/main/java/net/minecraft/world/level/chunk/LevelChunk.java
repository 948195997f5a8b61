// Plain stand-in for the host's net.minecraft.world.level.chunk.LevelChunk, for building and running this mod here; not the host's code.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A view of one chunk column of a level. */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public ChunkPos getPos() { return pos; }

    /** The level's block entities inside this chunk. */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        for (BlockEntity be : level.blockEntities()) {
            if (ChunkPos.containing(be.getBlockPos()).equals(pos)) out.put(be.getBlockPos(), be);
        }
        return out;
    }
}
