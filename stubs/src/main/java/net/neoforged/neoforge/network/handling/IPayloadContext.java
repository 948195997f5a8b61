// Plain stand-in for the host's net.neoforged.neoforge.network.handling.IPayloadContext, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

/** What a payload handler gets: the player on the receiving side's end of the connection, and a way to run work on the main thread. */
public interface IPayloadContext {
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
