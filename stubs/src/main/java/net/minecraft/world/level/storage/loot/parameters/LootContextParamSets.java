// Plain stand-in for the host's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    public static final ContextKeySet BLOCK = new ContextKeySet();
    public static final ContextKeySet ENTITY = new ContextKeySet();

    private LootContextParamSets() {}
}
