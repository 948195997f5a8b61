// Plain stand-in for the host's net.neoforged.neoforge.network.PacketDistributor, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

/** Records every payload sent, with its target; nothing goes over a wire here. */
public final class PacketDistributor {
    public enum Target { PLAYER, ALL_PLAYERS, TRACKING_ENTITY, TRACKING_ENTITY_AND_SELF }

    /** One sent payload: the target kind, the player or entity it was aimed at (null for all players), and the payload. */
    public record Sent(Target target, @Nullable Object receiver, CustomPacketPayload payload) {
    }

    private static final List<Sent> SENT = new ArrayList<>();

    private PacketDistributor() {}

    /** What was sent so far, oldest first (clear it to start over). */
    public static List<Sent> getSent() { return SENT; }

    private static void record(Target target, @Nullable Object receiver, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        SENT.add(new Sent(target, receiver, payload));
        for (CustomPacketPayload p : payloads) SENT.add(new Sent(target, receiver, p));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) { record(Target.PLAYER, player, payload, payloads); }
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) { record(Target.ALL_PLAYERS, null, payload, payloads); }
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) { record(Target.TRACKING_ENTITY, entity, payload, payloads); }
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) { record(Target.TRACKING_ENTITY_AND_SELF, entity, payload, payloads); }
}
