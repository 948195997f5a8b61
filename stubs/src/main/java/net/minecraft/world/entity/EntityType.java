// Plain stand-in for the host's net.minecraft.world.entity.EntityType, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new ConcurrentHashMap<>();
    private static final List<EntityType<?>> BY_NUMBER = new CopyOnWriteArrayList<>();
    /**
     * Unknown ids decode to null here instead of failing, as the host's registry codec would.
     */
    public static final Codec<EntityType<?>> CODEC = Codec.STRING.xmap(BY_ID::get, type -> type.key.identifier().toString());
    public static final StreamCodec<RegistryFriendlyByteBuf, EntityType<?>> STREAM_CODEC = StreamCodec.of(
            (buf, type) -> ByteBufCodecs.VAR_INT.encode(buf, type.number), buf -> BY_NUMBER.get(ByteBufCodecs.VAR_INT.decode(buf)));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final ResourceKey<EntityType<?>> key;
    private final int number;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.key = key;
        synchronized (BY_NUMBER) { this.number = BY_NUMBER.size(); BY_NUMBER.add(this); }
        BY_ID.put(key.identifier().toString(), this);
    }

    public MobCategory getCategory() { return category; }
    public EntityDimensions getDimensions() { return dimensions; }
    public ResourceKey<EntityType<?>> builtInRegistryKey() { return key; }
    public Component getDescription() { return Component.translatable("entity." + key.identifier().getNamespace() + "." + key.identifier().getPath()); }

    public AABB getSpawnAABB(Vec3 pos) { return dimensions.makeBoundingBox(pos.x, pos.y, pos.z); }

    public @Nullable T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    /** Applies the stack's components to the entity made from it. */
    public static <T extends Entity> Consumer<T> createDefaultStackConfig(Level level, ItemStack stack, @Nullable Player player) {
        return entity -> entity.applyComponentsFromItemStack(stack);
    }

    /** Makes the entity at the block position's bottom centre, configured; it is not added to the level. */
    public @Nullable T create(ServerLevel level, @Nullable Consumer<T> config, BlockPos pos, EntitySpawnReason reason, boolean alignPosition, boolean invertY) {
        T entity = create(level, reason);
        if (entity == null) return null;
        if (config != null) config.accept(entity);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return entity;
    }

    /** Reads the type id written by {@link Entity#saveAsPassenger} and loads a new entity of that type. */
    public static @Nullable Entity loadEntityRecursive(ValueInput input, Level level, EntitySpawnRequest request, EntityProcessor processor) {
        // Passengers are not read back here, though the host's recursive load also loads and
        // mounts them.
        EntityType<?> type = BY_ID.get(input.getStringOr("id", ""));
        if (type == null) return null;
        Entity entity = type.create(level, request.reason());
        if (entity == null) return null;
        entity.load(input);
        return processor.process(entity);
    }

    @Override public String toString() { return "entity." + key.identifier(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private boolean lootTable = true;
        private boolean trackDeltas = true;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> sized(float width, float height) { this.dimensions = EntityDimensions.scalable(width, height); return this; }
        public Builder<T> clientTrackingRange(int range) { this.clientTrackingRange = range; return this; }
        public Builder<T> updateInterval(int interval) { this.updateInterval = interval; return this; }
        public Builder<T> noLootTable() { this.lootTable = false; return this; }
        public Builder<T> dontTrackDeltas() { this.trackDeltas = false; return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { this.trackDeltas = value; return this; }

        /**
         * The tracking range, update interval, loot table and delta flags set above are dropped
         * here, while the host's type keeps and uses them.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, dimensions, key); }
    }
}
