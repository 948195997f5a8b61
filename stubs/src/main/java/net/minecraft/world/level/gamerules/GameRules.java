// Plain stand-in for the host's net.minecraft.world.level.gamerules.GameRules, for building and running this mod here; not the host's code.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import org.jspecify.annotations.Nullable;

/** The rule values of one world; a rule not set has its default value. */
public class GameRules {
    public static final GameRule<Boolean> ENTITY_DROPS = new GameRule<>("entity_drops", true);
    public static final GameRule<Integer> MAX_COMMAND_SEQUENCE_LENGTH = new GameRule<>("max_command_sequence_length", 65536);
    public static final GameRule<Boolean> TNT_EXPLODES = new GameRule<>("tnt_explodes", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    public <T> void set(GameRule<T> rule, T value, @Nullable MinecraftServer server) { values.put(rule, value); }
}
