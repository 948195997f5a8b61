// Plain stand-in for the host's net.minecraft.world.item.component.TypedEntityData, for building and running this mod here; not the host's code.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Saved entity data together with the type it belongs to (spawn eggs' ENTITY_DATA). */
public record TypedEntityData<T>(T type, CompoundTag tag) {
    public static <T> TypedEntityData<T> of(T type, CompoundTag tag) { return new TypedEntityData<>(type, tag.copy()); }
}
