// Plain stand-in for the host's net.minecraft.world.level.storage.loot.predicates.MatchBlock, for building and running this mod here; not the host's code.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.block.Block;

/** Holds when the looted block is this block with these property values. */
public record MatchBlock(Block block, StatePropertiesPredicate properties) implements LootItemCondition {
    public static LootItemCondition.Builder blockMatches(HolderGetter<Block> blocks, Block block, StatePropertiesPredicate.Builder properties) {
        MatchBlock condition = new MatchBlock(block, properties.build());
        return () -> condition;
    }
}
