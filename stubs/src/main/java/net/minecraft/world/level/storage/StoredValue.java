// Plain stand-in for the host's value holder inside saved tags, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.Tag;

/** A value kept in a CompoundTag as the object it is (the stand-in does not encode to tags). */
record StoredValue(Object value) implements Tag {
    @Override public Tag copy() { return this; }
}
