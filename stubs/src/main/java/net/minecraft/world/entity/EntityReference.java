// Plain stand-in for the host's net.minecraft.world.entity.EntityReference, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;

/** An entity by UUID, with the entity itself while it is known. */
public final class EntityReference<T extends Entity> {
    private final UUID uuid;
    private @Nullable T entity;

    private EntityReference(UUID uuid, @Nullable T entity) { this.uuid = uuid; this.entity = entity; }

    public static <T extends Entity> EntityReference<T> of(T entity) { return new EntityReference<>(entity.getUUID(), entity); }

    public UUID getUUID() { return uuid; }

    public static void store(@Nullable EntityReference<?> reference, ValueOutput output, String key) {
        // Writes the UUID as its string form, where the host stores it as an int array through its
        // UUID codec.
        if (reference != null) output.putString(key, reference.uuid.toString());
    }

    public static <T extends Entity> @Nullable EntityReference<T> read(ValueInput input, String key) {
        String value = input.getStringOr(key, "");
        if (value.isEmpty()) return null;
        try { return new EntityReference<>(UUID.fromString(value), null); } catch (IllegalArgumentException e) { return null; }
    }

    public static @Nullable LivingEntity getLivingEntity(@Nullable EntityReference<LivingEntity> reference, Level level) {
        if (reference == null) return null;
        if (reference.entity == null && level.getEntity(reference.uuid) instanceof LivingEntity living) reference.entity = living;
        return reference.entity;
    }
}
