// Plain stand-in for the host's net.minecraft.data.tags.DamageTypeTagsProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.damagesource.DamageType;

public abstract class DamageTypeTagsProvider extends TagsProvider<DamageType> {
    protected DamageTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, Registries.DAMAGE_TYPE, lookupProvider, modId);
    }
}
