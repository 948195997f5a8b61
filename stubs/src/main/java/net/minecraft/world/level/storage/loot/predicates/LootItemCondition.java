// Plain stand-in for the host's net.minecraft.world.level.storage.loot.predicates.LootItemCondition, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;

public interface LootItemCondition {
    /** Kept conditions are not encoded by the stand-in. */
    Codec<Holder<LootItemCondition>> CODEC = new Codec<>() {};

    interface Builder {
        LootItemCondition build();
    }
}
