// Plain stand-in for the host's net.minecraft.world.entity.Leashable, for building and running this mod here; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;

public interface Leashable {
    @Nullable LeashData getLeashData();
    void setLeashData(@Nullable LeashData leashData);

    /** Leash holders are not kept across saving here: a loaded entity starts unleashed. */
    default void readLeashData(ValueInput input) { }
    default void writeLeashData(ValueOutput output, @Nullable LeashData leashData) { }

    final class LeashData {
        public @Nullable Entity leashHolder;

        public LeashData(Entity leashHolder) { this.leashHolder = leashHolder; }
    }
}
