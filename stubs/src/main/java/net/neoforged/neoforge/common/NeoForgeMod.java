// Plain stand-in for the host's net.neoforged.neoforge.common.NeoForgeMod, for building and running this mod here; not the host's code.
package net.neoforged.neoforge.common;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    /** The lava fluid type, registered in NeoForgeRegistries.FLUID_TYPES when this class loads. */
    public static final DeferredHolder<FluidType, FluidType> LAVA_TYPE = fluidType("lava");

    private static DeferredHolder<FluidType, FluidType> fluidType(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        if (NeoForgeRegistries.FLUID_TYPES.getValue(id) == null) {
            net.minecraft.core.Registry.register(NeoForgeRegistries.FLUID_TYPES, ResourceKey.create(NeoForgeRegistries.Keys.FLUID_TYPES, id), new FluidType());
        }
        return DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, id);
    }
}
