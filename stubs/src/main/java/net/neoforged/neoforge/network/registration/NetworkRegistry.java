// Plain stand-in for the host's net.neoforged.neoforge.network.registration.NetworkRegistry, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.network.registration;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import org.jetbrains.annotations.Nullable;

/**
 * The payloads registered through PayloadRegistrar (type, codec, direction, server handler) and the client
 * handlers from RegisterClientPayloadHandlersEvent, by payload id. A run hands a payload to its handler with
 * handleOnServer / handleOnClient; the context runs enqueued work at once.
 */
public final class NetworkRegistry {
    public enum Direction { TO_SERVER, TO_CLIENT }

    public static final class Entry {
        private final CustomPacketPayload.Type<?> type;
        private final StreamCodec<? super RegistryFriendlyByteBuf, ?> codec;
        private final Direction direction;
        private final String version;
        private final boolean optional;
        private @Nullable IPayloadHandler<?> serverHandler;
        private @Nullable IPayloadHandler<?> clientHandler;

        Entry(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, Direction direction, String version, boolean optional, @Nullable IPayloadHandler<?> serverHandler) {
            this.type = type; this.codec = codec; this.direction = direction; this.version = version; this.optional = optional; this.serverHandler = serverHandler;
        }

        public CustomPacketPayload.Type<?> type() { return type; }
        public StreamCodec<? super RegistryFriendlyByteBuf, ?> codec() { return codec; }
        public Direction direction() { return direction; }
        public String version() { return version; }
        public boolean optional() { return optional; }
        public @Nullable IPayloadHandler<?> serverHandler() { return serverHandler; }
        public @Nullable IPayloadHandler<?> clientHandler() { return clientHandler; }
    }

    private static final Map<Identifier, Entry> ENTRIES = new LinkedHashMap<>();

    private NetworkRegistry() {}

    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, Direction direction, String version, boolean optional, @Nullable IPayloadHandler<?> serverHandler) {
        if (ENTRIES.containsKey(type.id())) throw new IllegalStateException("Payload " + type.id() + " is already registered");
        ENTRIES.put(type.id(), new Entry(type, codec, direction, version, optional, serverHandler));
    }

    public static void registerClientHandler(CustomPacketPayload.Type<?> type, IPayloadHandler<?> handler) {
        Entry entry = ENTRIES.get(type.id());
        if (entry == null) throw new IllegalStateException("Payload " + type.id() + " has no registration for its client handler");
        entry.clientHandler = handler;
    }

    public static @Nullable Entry get(Identifier id) { return ENTRIES.get(id); }
    public static Collection<Entry> entries() { return Collections.unmodifiableCollection(ENTRIES.values()); }
    /** Forgets every registration (for a fresh start in the same process). */
    public static void clear() { ENTRIES.clear(); }

    /** Hands a payload sent by {@code sender} to its registered server handler. */
    public static void handleOnServer(CustomPacketPayload payload, Player sender) { handle(payload, sender, true); }

    /** Hands a payload received by {@code receiver} to its registered client handler. */
    public static void handleOnClient(CustomPacketPayload payload, Player receiver) { handle(payload, receiver, false); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void handle(CustomPacketPayload payload, Player player, boolean server) {
        Entry entry = ENTRIES.get(payload.type().id());
        IPayloadHandler handler = entry == null ? null : server ? entry.serverHandler : entry.clientHandler;
        if (handler == null) throw new IllegalStateException("No " + (server ? "server" : "client") + " handler for payload " + payload.type().id());
        handler.handle(payload, new IPayloadContext() {
            @Override public Player player() { return player; }
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
        });
    }
}
