package com.zenralix.fansidea.animation;

import com.zenralix.fansidea.gameplay.lottery.LotteryDrawEntry;
import com.zenralix.fansidea.gameplay.lottery.LotterySavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jspecify.annotations.Nullable;

/** Small shared pieces of the gameplay-job tests. */
public final class JobSupport {
    private JobSupport() {
    }

    /** Collects the explosions the server levels are asked for while registered. */
    public static final class Explosions {
        public final List<Explosion> seen = new ArrayList<>();

        @SubscribeEvent
        public void onStart(ExplosionEvent.Start event) {
            seen.add(event.getExplosion());
        }
    }

    /** A stack of the item carrying one enchantment of the server's registry. */
    public static ItemStack enchanted(MinecraftServer server, Item item, ResourceKey<Enchantment> key, int level) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(
                server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), level)));
        return stack;
    }

    /**
     * Runs the action on a client whose player stands in a fresh client level (the Minecraft instance's player and
     * level are put back afterwards).
     */
    public static void onClient(MinecraftServer server, Consumer<LocalPlayer> action) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer oldPlayer = minecraft.player;
        ClientLevel oldLevel = minecraft.level;
        ClientLevel level = new ClientLevel(Level.OVERWORLD, server.registryAccess());
        LocalPlayer player = new LocalPlayer(level, new ClientPacketListener());
        level.addFreshEntity(player);
        minecraft.level = level;
        minecraft.player = player;
        try {
            action.accept(player);
        } finally {
            minecraft.player = oldPlayer;
            minecraft.level = oldLevel;
        }
    }

    /** Presses the key once, runs a client tick and gives the payloads the client sent to the server. */
    public static List<CustomPacketPayload> pressKey(MinecraftServer server, KeyMapping key) {
        List<CustomPacketPayload> payloads = new ArrayList<>();
        onClient(server, player -> {
            key.setDown(true);
            key.setDown(false);
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            player.connection.getSentPackets().forEach(packet -> payloads.add(((ServerboundCustomPayloadPacket) packet).payload()));
        });
        return payloads;
    }

    /**
     * Presses the attack key once on a client whose player, looking along the angles, rides a new entity of the type
     * (null: rides nothing); gives the payloads the client sent. A press that sent something must have been cancelled.
     */
    public static List<CustomPacketPayload> pressAttack(MinecraftServer server, @Nullable EntityType<?> vehicle, float xRot, float yRot) {
        List<CustomPacketPayload> payloads = new ArrayList<>();
        onClient(server, player -> {
            if (vehicle != null) player.startRiding(vehicle.create(player.level(), EntitySpawnReason.LOAD), true, false);
            player.setXRot(xRot);
            player.setYRot(yRot);
            InputEvent.InteractionKeyMappingTriggered press = NeoForge.EVENT_BUS.post(
                    new InputEvent.InteractionKeyMappingTriggered(0, Minecraft.getInstance().options.keyAttack, InteractionHand.MAIN_HAND));
            player.connection.getSentPackets().forEach(packet -> payloads.add(((ServerboundCustomPayloadPacket) packet).payload()));
            if (press.isCanceled() == payloads.isEmpty()) throw new IllegalStateException("cancelled " + press.isCanceled() + ", sent " + payloads);
        });
        return payloads;
    }

    /**
     * Runs the action with the overworld clock moved to the given tick of the next day, then puts the clock back
     * where it was (the lottery reads the overworld day).
     */
    public static void atDayTime(MinecraftServer server, long dayTime, Runnable action) {
        atDay(server, -1, dayTime, action);
    }

    /** Holds the daily lottery draw: one server tick at tick 12000 of a day after the last draw; gives the new draw. */
    public static LotteryDrawEntry drawNow(MinecraftServer server) {
        LotterySavedData saved = LotterySavedData.get(server);
        long before = saved.latestDrawId();
        atDay(server, saved.lastDrawPeriod() + 1, 12000, () -> server.tickServer(() -> true));
        if (saved.latestDrawId() != before + 1) throw new IllegalStateException("no draw at day tick 12000");
        return saved.find(saved.latestDrawId()).orElseThrow();
    }

    /** Runs the action with the overworld clock at the given tick of the given day (-1: the next day), then puts it back. */
    public static void atDay(MinecraftServer server, long day, long dayTime, Runnable action) {
        Holder<WorldClock> clock = server.registryAccess().lookupOrThrow(Registries.WORLD_CLOCK).getOrThrow(WorldClocks.OVERWORLD);
        long total = server.clockManager().getTotalTicks(clock);
        server.clockManager().setTotalTicks(clock, (day < 0 ? Math.floorDiv(total, 24000L) + 1 : day) * 24000L + dayTime);
        try {
            action.run();
        } finally {
            server.clockManager().setTotalTicks(clock, total);
        }
    }

    /** The entity as a chunk reload gives it back: saved with its type id, then loaded as a new entity, not yet added. */
    public static Entity reloaded(Entity entity) {
        TagValueOutput saved = TagValueOutput.createWithContext(new ProblemReporter.Collector(), entity.level().registryAccess());
        entity.saveAsPassenger(saved);
        return EntityType.loadEntityRecursive(TagValueInput.create(new ProblemReporter.Collector(), entity.level().registryAccess(), saved.buildResult()),
                entity.level(), new EntitySpawnRequest(EntitySpawnReason.LOAD, true), EntityProcessor.NOP);
    }

    /** The payloads sent so far in this test. */
    public static List<CustomPacketPayload> sent() {
        return PacketDistributor.getSent().stream().map(PacketDistributor.Sent::payload).toList();
    }
}
