// Plain stand-in for the host's net.minecraft.server.packs.resources.PreparableReloadListener, for building and running this mod here; not the host's code.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Reloads something when resources change: prepare, wait at the barrier, then apply. */
public interface PreparableReloadListener {
    CompletableFuture<Void> reload(SharedState state, Executor backgroundExecutor, PreparationBarrier barrier, Executor gameExecutor);

    default String getName() { return getClass().getSimpleName(); }

    /** Every listener passes its prepared value through wait; apply steps run after all have. */
    @FunctionalInterface
    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }

    /** What a reload shares with its listeners: the resource manager. */
    final class SharedState {
        private final ResourceManager resourceManager;

        public SharedState(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

        public ResourceManager resourceManager() { return resourceManager; }
    }
}
