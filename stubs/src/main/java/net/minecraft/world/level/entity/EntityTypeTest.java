// Plain stand-in for the host's net.minecraft.world.level.entity.EntityTypeTest, for building and running this mod here; not the host's code.
package net.minecraft.world.level.entity;

import org.jspecify.annotations.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> clazz) {
        return value -> clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    @Nullable T tryCast(B value);
}
