// Plain stand-in for the host's net.minecraft.server.MinecraftServer, for building and running this mod here; not the host's code.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.slf4j.Logger;

/**
 * The server: one RegistryAccess shared by its levels (made on first use per dimension key), the
 * player list, the tick count, tasks queued with execute (run by the next tickServer), the weather
 * and clocks of the overworld, the saved data, the command dispatcher and the data-pack resources (read from the classpath).
 */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final MultiPackResourceManager resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, List.of());
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private Commands commands;
    private int tickCount;

    /** Loads the data packs' damage types (data/<namespace>/damage_type/<name>.json) into the registries. */
    public MinecraftServer() {
        Registry<DamageType> damageTypes = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE);
        resourceManager.listResources("damage_type", id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                String name = id.getPath().substring("damage_type/".length(), id.getPath().length() - ".json".length());
                Registry.register(damageTypes, ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath(id.getNamespace(), name)),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // The vanilla data pack's Infinity enchantment (bows: weight 5, level 1), which the host always has.
        Registry.register(registryAccess.lookupOrThrow(Registries.ENCHANTMENT), net.minecraft.world.item.enchantment.Enchantments.INFINITY,
                net.minecraft.world.item.enchantment.Enchantment.enchantment(net.minecraft.world.item.enchantment.Enchantment.definition(
                        net.minecraft.core.HolderSet.direct(), 5, 1, net.minecraft.world.item.enchantment.Enchantment.dynamicCost(20, 0),
                        net.minecraft.world.item.enchantment.Enchantment.dynamicCost(50, 0), 8, net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND))
                        .build(net.minecraft.world.item.enchantment.Enchantments.INFINITY.identifier()));
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    public ServerLevel overworld() { return getLevel(Level.OVERWORLD); }

    public Iterable<ServerLevel> getAllLevels() {
        overworld();
        return List.copyOf(levels.values());
    }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    /**
     * One server tick: counts it, runs the queued tasks, ticks each level (posting LevelTickEvent.Post
     * after each), then posts ServerTickEvent.Post on NeoForge.EVENT_BUS.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        for (ServerLevel level : getAllLevels()) {
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void execute(Runnable task) { tasks.add(task); }

    public ClockManager clockManager() { return overworld().clockManager(); }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        overworld().setWeatherParameters(clearTime, weatherTime, raining, thundering);
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public Commands getCommands() {
        if (commands == null) commands = new Commands();
        return commands;
    }

    /** The server console as a command source: at the overworld origin, with every permission. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, overworld(), PermissionSet.ALL_PERMISSIONS, "Server", Component.literal("Server"), this, null);
    }

    @Override
    public void sendSystemMessage(Component message) { LOGGER.info(message.getString()); }
}
