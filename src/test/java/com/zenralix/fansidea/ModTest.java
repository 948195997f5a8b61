package com.zenralix.fansidea;

import com.zenralix.fansidea.example.LoaderExample;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the tests: the mod is started once per JVM the way the example starts it; each test gets fresh levels,
 * and the players it joined leave the server afterwards.
 */
public abstract class ModTest {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    private static final AtomicInteger LEVELS = new AtomicInteger();
    private final List<ServerPlayer> joined = new ArrayList<>();
    protected static LoaderExample.Started started;

    @BeforeAll
    static void startMod() throws Exception {
        started = LoaderExample.start();
    }

    @AfterEach
    void leave() {
        server().getPlayerList().getPlayers().removeAll(joined);
        joined.forEach(ServerPlayer::discard);
        PacketDistributor.getSent().clear();
    }

    protected static MinecraftServer server() {
        return started.server();
    }

    /** A new empty level of the started server, so tests don't see each other's blocks and entities. */
    protected static ServerLevel newLevel() {
        return server().getLevel(ResourceKey.create(DIMENSION, Identifier.fromNamespaceAndPath("test", "level_" + LEVELS.incrementAndGet())));
    }

    /** A player who joined the server and stands in the level at the given position. */
    protected ServerPlayer join(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server(), level);
        player.setPos(x, y, z);
        server().getPlayerList().getPlayers().add(player);
        joined.add(player);
        return player;
    }

    /** Runs whole server ticks (levels, entities, block entities, then the tick events). */
    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server().tickServer(() -> true);
    }
}
