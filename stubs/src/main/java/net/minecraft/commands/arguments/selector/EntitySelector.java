// Plain stand-in for the host's net.minecraft.commands.arguments.selector.EntitySelector, for building and running this mod here; not the host's code.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * A parsed entity selector. @s is the source entity; @p/@a/@r pick from the server's players, @n/@e
 * from the entities of the source's level; "type" and "limit" options filter; other text is a
 * player name or an entity UUID.
 */
public class EntitySelector {
    private final String text;
    private final char kind;
    private final Map<String, String> options;

    private EntitySelector(String text, char kind, Map<String, String> options) {
        this.text = text;
        this.kind = kind;
        this.options = options;
    }

    public static EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead()) throw error("Expected entity");
        if (reader.peek() != '@') {
            String name = reader.readUnquotedString();
            if (name.isEmpty()) throw error("Invalid name or UUID");
            return new EntitySelector(name, ' ', Map.of());
        }
        reader.skip();
        // Options are stored under any key, and only "type" and "limit" are read; the host rejects
        // unknown options and supports many more.
        if (!reader.canRead() || "spaern".indexOf(reader.peek()) < 0) throw error("Unknown selector type");
        char kind = reader.read();
        Map<String, String> options = new HashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String key = reader.readUnquotedString();
                if (!reader.canRead() || reader.read() != '=') throw error("Expected value for option '" + key + "'");
                int valueStart = reader.getCursor();
                while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') reader.skip();
                options.put(key, reader.getString().substring(valueStart, reader.getCursor()).trim());
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            if (!reader.canRead()) throw error("Expected end of options");
            reader.skip();
        }
        return new EntitySelector(reader.getString().substring(start, reader.getCursor()), kind, options);
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> found = findEntities(source);
        if (found.isEmpty()) throw error("No entity was found");
        if (found.size() > 1) throw error("Only one entity is allowed, but the provided selector allows more than one");
        return found.getFirst();
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<Entity> result = new ArrayList<>();
        switch (kind) {
            case 's' -> { if (source.getEntity() != null) result.add(source.getEntity()); }
            // No shuffle happens here, so @r with limit 1 always gives the first listed player
            // rather than a random one, as in the host.
            case 'p', 'a', 'r' -> result.addAll(source.getServer().getPlayerList().getPlayers());
            // Only the source's level is searched, within a fixed box, while the host's @e without
            // position options searches every level.
            case 'e', 'n' -> result.addAll(source.getLevel().getEntitiesOfClass(Entity.class, new AABB(-3.0E7, -2.0E4, -3.0E7, 3.0E7, 2.0E4, 3.0E7)));
            default -> {
                for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
                    if (player.getDisplayName().getString().equals(text)) result.add(player);
                }
                UUID uuid = null;
                try { uuid = UUID.fromString(text); } catch (IllegalArgumentException notUuid) { }
                if (result.isEmpty() && uuid != null) {
                    for (ServerLevel level : source.getServer().getAllLevels()) {
                        Entity entity = level.getEntity(uuid);
                        if (entity != null) { result.add(entity); break; }
                    }
                }
            }
        }
        String type = options.get("type");
        if (type != null) {
            // The type is compared as plain text, so negation with '!' or tags with '#', which the
            // host accepts, match nothing here.
            result.removeIf(e -> !BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString().equals(type.contains(":") ? type : "minecraft:" + type));
        }
        if (kind == 'p' || kind == 'n') result.sort(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition())));
        // A limit below 1 is not rejected as in the host: zero gives an empty list and a negative
        // value makes subList throw.
        int limit = options.containsKey("limit") ? Integer.parseInt(options.get("limit")) : (kind == 'p' || kind == 'n' || kind == 'r') ? 1 : Integer.MAX_VALUE;
        return result.size() > limit ? result.subList(0, limit) : result;
    }

    private static CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).create();
    }

    @Override
    public String toString() { return text; }
}
