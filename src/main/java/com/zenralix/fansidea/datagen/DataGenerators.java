/*
 * Registers the mod's data generators when the client data-gathering event fires. Models, language
 * files, block, POI and item tags, and equipment assets are built through the event's provider
 * factory. Enchantments, villager trades and trade sets are bootstrapped into world registries.
 * Advancements, recipes and block and entity loot tables go into reloadable registries.
 * Enchantment and damage type tag providers are registered after the world registry objects, and a
 * texture generator runs last with the generator's pack output and the client resource manager.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaTrades;

import java.util.List;
import java.util.Set;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.advancements.AdvancementProvider;
import net.minecraft.data.advancements.AdvancementSubProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * The modid must equal the mod's id so that NeoForge attaches this class's static subscriber
 * methods to that mod's event bus.
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class DataGenerators {
    /**
     * Listens only to the Client variant of GatherDataEvent, so none of these providers run in a
     * server-only data run.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        // models
        event.createProvider(ModModelProvider::new);
        // english language
        event.createProvider(ModENLanguageProvider::new);
        // chinese language
        event.createProvider(ModCNLanguageProvider::new);
        // block tags
        event.createProvider(ModBlockTagProvider::new);
        // poi type tags
        event.createProvider(ModPoiTypeTagProvider::new);
        // item tags
        event.createProvider(ModItemTagProvider::new);
        // equipment assets
        event.createProvider(ModEquipmentAssetProvider::new);

        // enchantments, villager trades, trade sets
        event.createWorldRegistryObjects(
                new RegistrySetBuilder()
                .add(Registries.ENCHANTMENT, ZenraLixFansIdeaEnchantments::bootstrap)
                .add(Registries.VILLAGER_TRADE, ZenraLixFansIdeaTrades::bootstrapTrades)
                .add(Registries.TRADE_SET, ZenraLixFansIdeaTrades::bootstrapTradeSets));

        // advancements, recipes, loot tables
        event.createReloadableRegistryObjects(
                new RegistrySetBuilder()
                .add(Registries.ADVANCEMENT, new AdvancementProvider(
                        List.of(
                                (AdvancementSubProvider.Factory) ModAdvancementProvider::new
                        )))
                .add(RecipeProvider.asBootstrap(ModRecipeProvider::new))
                .add(Registries.LOOT_TABLE, new LootTableProvider(
                        Set.of(),
                        List.of(
                                new LootTableProvider.SubProviderEntry(ModBlockLootTableProvider::new, LootContextParamSets.BLOCK),
                                new LootTableProvider.SubProviderEntry(ModEntityLootTableProvider::new, LootContextParamSets.ENTITY)
                        ))));

        // enchantment tags
        event.createProvider(ModEnchantmentTagProvider::new);
        // damage type tags
        event.createProvider(ModDamageTypeTagProvider::new);
        // generated textures
        event.addProvider(
                new ModTextureGenerationProvider(event.getGenerator().getPackOutput(),
                        event.getResourceManager(PackType.CLIENT_RESOURCES)));
    }
}
