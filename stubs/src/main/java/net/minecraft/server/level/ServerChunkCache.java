// Plain stand-in for the host's net.minecraft.server.level.ServerChunkCache, for building and running this mod here; not the host's code.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/** Every chunk of the level is loaded; packets to tracking players go nowhere. */
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; this.chunkMap = new ChunkMap(level); }

    public LevelChunk getChunkNow(int x, int z) { return new LevelChunk(level, new ChunkPos(x, z)); }

    public void sendToTrackingPlayersAndSelf(Entity entity, Packet<?> packet) {}
}
