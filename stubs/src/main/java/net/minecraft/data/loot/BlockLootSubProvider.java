// Plain stand-in for the host's net.minecraft.data.loot.BlockLootSubProvider, for building and running this mod here; not the host's code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/** Block loot tables, keyed &lt;ns&gt;:blocks/&lt;name&gt;; every known block must get one. */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderGetter<Block> blocks;
    protected final Map<Block, LootTable.Builder> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures, LootTableSubProvider.Context context) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.blocks = context.output().lookup(Registries.BLOCK);
    }

    protected abstract void generate();

    protected abstract Iterable<Block> getKnownBlocks();

    protected void add(Block block, LootTable.Builder table) {
        // A second table for the same block throws here, while Minecraft's add silently replaces
        // the earlier one.
        if (map.putIfAbsent(block, table) != null) throw new IllegalStateException("Duplicate loot table for " + block);
    }

    protected void dropSelf(Block block) { dropOther(block, block); }

    protected void dropOther(Block block, ItemLike drop) { add(block, createSingleItemTable(drop)); }

    protected LootTable.Builder createSingleItemTable(ItemLike drop) {
        return LootTable.lootTable().withPool(applyExplosionCondition(drop, LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(1))
                .add(LootItem.lootTableItem(drop))));
    }

    /** The grown crop item when the condition holds, and always the seeds. */
    protected LootTable.Builder createCropDrops(Block crop, Item grownCropItem, Item seedsItem, LootItemCondition.Builder grownCondition) {
        // In Minecraft, one pool gives either the crop item or, failing the condition, the seeds,
        // and a second pool adds Fortune-scaled seeds only when grown, all with explosion decay.
        return LootTable.lootTable()
                .withPool(LootPool.lootPool().setRolls(ContextIntProviders.exactly(1)).add(LootItem.lootTableItem(grownCropItem)).when(grownCondition))
                .withPool(LootPool.lootPool().setRolls(ContextIntProviders.exactly(1)).add(LootItem.lootTableItem(seedsItem)));
    }

    /** The pool as given: explosions are not simulated here, so no survives-explosion check is added. */
    protected LootPool.Builder applyExplosionCondition(ItemLike item, LootPool.Builder pool) { return pool; }

    /** A condition that the tool has Silk Touch (kept as a marker; loot is not rolled here). */
    protected LootItemCondition.Builder hasSilkTouch() { return SilkTouch::new; }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        map.clear();
        generate();
        // Minecraft keys tables by each block's own loot table setting, skips blocks that have
        // none or whose feature is disabled, and throws if tables remain for blocks outside the
        // known set.
        for (Block block : getKnownBlocks()) {
            if (!map.containsKey(block)) throw new IllegalStateException("Missing loot table for block " + BuiltInRegistries.BLOCK.getKey(block));
        }
        map.forEach((block, table) -> {
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            output.accept(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath())), table);
        });
    }

    private record SilkTouch() implements LootItemCondition {
    }
}
