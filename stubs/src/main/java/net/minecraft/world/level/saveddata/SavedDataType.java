// Plain stand-in for the host's net.minecraft.world.level.saveddata.SavedDataType, for building and running this mod here; not the host's code.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec) {
}
