// Plain stand-in for the host's net.neoforged.neoforge.common.util.ValueIOSerializable, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common.util;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public interface ValueIOSerializable {
    void serialize(ValueOutput output);

    void deserialize(ValueInput input);
}
