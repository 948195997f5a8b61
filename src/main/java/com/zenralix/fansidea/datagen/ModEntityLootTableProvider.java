/*
 * Defines loot tables for the mod's three entity types. Debris and teto get empty tables, so they
 * drop nothing. The ender creeper gets one pool with a single roll of its eye item.
 * getKnownEntityTypes lists the same three types, and the base class uses that list to check that
 * each listed type was given a table in generate().
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.stream.Stream;

import net.minecraft.data.loot.EntityLootSubProvider;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class ModEntityLootTableProvider extends EntityLootSubProvider {
    protected ModEntityLootTableProvider(LootTableSubProvider.Context output) {
        super(FeatureFlags.DEFAULT_FLAGS, output);
    }

    @Override
    public void generate() {
        // An empty table still has to be registered. Without one, debris would fail the
        // known-entity check even though it drops nothing.
        this.add(ZenraLixFansIdeaEntities.DEBRIS.get(),
                LootTable.lootTable()
        );
        // ender creeper always drops one eye
        this.add(ZenraLixFansIdeaEntities.ENDER_CREEPER.get(),
                LootTable.lootTable()
                        .withPool(LootPool.lootPool()
                                .setRolls(ContextIntProviders.exactly(1))
                                .add(LootItem.lootTableItem(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get())
                                        .apply(SetItemCountFunction.setCount(ContextIntProviders.exactly(1)))))
        );
        // Teto is registered with an empty table for the same reason as debris: it must appear
        // here because it is listed as a known type.
        this.add(ZenraLixFansIdeaEntities.TETO.get(),
                LootTable.lootTable()
        );
    }

    @Override
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        // A new entity type must be added both here and in generate(). Adding it to only one of
        // the two either skips its table or fails the missing-table check.
        return Stream.of(
                ZenraLixFansIdeaEntities.ENDER_CREEPER.get(),
                ZenraLixFansIdeaEntities.TETO.get(),
                ZenraLixFansIdeaEntities.DEBRIS.get()
        );
    }
}
