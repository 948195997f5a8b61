/*
 * Reads back what the mod put into the game's registries while starting and checks it against
 * fixed expectations: blocks and their block entities, creative tabs and enchanted books, entity
 * attributes, data-driven keys, stats and triggers, the clerk profession with its job site and
 * trades, and the network payloads. Every test reads registry state that the base class fills once
 * per JVM, so the tests need no order among themselves. The ones that place blocks or create
 * entities take a fresh level from newLevel. The private mine helper narrows a registry to the
 * entries in the mod's namespace, and most of the asserted counts come from it.
 */
package com.zenralix.fansidea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenralix.fansidea.advancement.ZenraLixFansIdeaStats;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;
import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaEntities;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaTrades;
import com.zenralix.fansidea.entity.ZenraLixFansIdeaVillagers;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItemGroups;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.recipe.ZenraLixFansIdeaRecipes;

import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** J02-J07 and J11: what the mod registers while it loads, read back from the registries it filled. */
class RegistrationJobsTest extends ModTest {
    @Test // J02: every block that carries a block entity gets one whose type lists the block
    void blocksGetBlockEntitiesOfATypeThatAcceptsThem() {
        ServerLevel level = newLevel();
        // Holds the distinct block-entity types met; its final size is compared with the number of
        // block-entity types the mod registers, so a registered type that no block produces makes
        // that check fail.
        Set<BlockEntityType<?>> used = new HashSet<>();
        List<Block> blocks = mine(BuiltInRegistries.BLOCK).toList();
        // Expected block count; StartTest asserts the same figure, so adding or removing a block
        // means changing both.
        assertEquals(78, blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i);
            // X is 3*i, so for example the fifth block (i = 4) sits at (12, 64, 0); the spacing
            // gives every block its own position in the row.
            BlockPos pos = new BlockPos(3 * i, 64, 0);
            level.setBlock(pos, block.defaultBlockState(), 3);
            // The block entity is read before the EntityBlock check, so blocks without one are
            // still placed but add nothing to the assertions.
            BlockEntity entity = level.getBlockEntity(pos);
            if (!(block instanceof EntityBlock)) continue;
            // The block's id becomes the failure message, naming the block that has no block
            // entity or has one whose type rejects its default state.
            String id = BuiltInRegistries.BLOCK.getKey(block).toString();
            assertNotNull(entity, id);
            assertTrue(entity.getType().isValid(block.defaultBlockState()), id);
            used.add(entity.getType());
        }
        assertEquals(mine(BuiltInRegistries.BLOCK_ENTITY_TYPE).toList().size(), used.size());
        // The fixed 14 pins the number of distinct types, on top of matching the registered count.
        assertEquals(14, used.size());
    }

    @Test // J03: the tabs build with the server's registries; the main tab resolves the data-driven enchantments into books
    void creativeTabsBuildWithTheirEnchantedBooks() {
        assertEquals(279, mine(BuiltInRegistries.ITEM).count());
        CreativeModeTab main = ZenraLixFansIdeaItemGroups.MAIN_GROUP.get();
        List<CreativeModeTab> tabs = mine(BuiltInRegistries.CREATIVE_MODE_TAB).toList();
        assertEquals(3, tabs.size());
        for (CreativeModeTab tab : tabs) {
            // Each tab is built against the server's registry access, which lets data-driven
            // entries such as enchantments turn into display items; a tab that builds empty fails.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(server().registryAccess()));
            assertFalse(tab.getDisplayItems().isEmpty());
        }
        assertEquals(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), main.getIconItem().getItem());
        // The enchantment is fetched as a holder from the server's dynamic registry, because the
        // book's level map is queried with that holder below.
        Holder<?> ironKao = server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(ZenraLixFansIdeaEnchantments.IRON_KAO).orElseThrow();
        // Keeps only enchanted books, reads their enchantments component (empty when absent), and
        // maps each book carrying this enchantment to its level, in display order.
        List<Integer> ironKaoBooks = main.getDisplayItems().stream().filter(stack -> stack.is(Items.ENCHANTED_BOOK))
                .map(stack -> stack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels())
                .filter(levels -> levels.containsKey(ironKao)).map(levels -> levels.get(ironKao)).toList();
        // Exactly one book per level 1 to 3, in ascending order, so a duplicate book or a
        // different top level fails here.
        assertEquals(List.of(1, 2, 3), ironKaoBooks);
    }

    @Test // J04
    void entityTypesAndTheirDefaultAttributes() {
        ServerLevel level = newLevel();
        assertEquals(76, mine(BuiltInRegistries.ENTITY_TYPE).count());
        // Entities are created in the level but not added to it; their attribute values come from
        // the defaults registered for each type.
        LivingEntity teto = ZenraLixFansIdeaEntities.TETO.get().create(level, EntitySpawnReason.TRIGGERED);
        assertEquals(200.0F, teto.getMaxHealth());
        assertEquals(0.5, teto.getAttributeValue(Attributes.MOVEMENT_SPEED));
        LivingEntity zenralix = ZenraLixFansIdeaEntities.ZENRALIX.get().create(level, EntitySpawnReason.TRIGGERED);
        assertEquals(200.0F, zenralix.getMaxHealth());
        assertEquals(0.4, zenralix.getAttributeValue(Attributes.FLYING_SPEED));
        LivingEntity enderCreeper = ZenraLixFansIdeaEntities.ENDER_CREEPER.get().create(level, EntitySpawnReason.TRIGGERED);
        // The expected value is taken from Creeper.createAttributes() rather than written out, so
        // the check follows whatever that builder holds.
        assertEquals(Creeper.createAttributes().build().instances().get(Attributes.MOVEMENT_SPEED), enderCreeper.getAttributeValue(Attributes.MOVEMENT_SPEED));
    }

    @Test // J05: the data-driven keys resolve in the server's registries, and the registered entries stand under the mod's ids
    void effectsDamageTypesEnchantmentsAndTheRecipeSerializerAreThere() throws Exception {
        // Reflection walks the public fields; each static field holding a ResourceKey must
        // resolve, by its identifier, in the server's damage-type registry, and the key is the
        // failure message.
        for (var field : ZenraLixFansIdeaDamageTypes.class.getFields()) {
            // The static check comes first and short-circuits, so field.get(null) is never called
            // on an instance field, where it would throw.
            if (!Modifier.isStatic(field.getModifiers()) || !(field.get(null) instanceof ResourceKey<?> key)) continue;
            assertNotNull(server().registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getValue(key.identifier()), key.toString());
        }
        for (var field : ZenraLixFansIdeaEnchantments.class.getFields()) {
            // This loop has no static check, so it relies on every public field of the enchantment
            // class being static; field.get(null) throws on an instance field.
            if (field.get(null) instanceof ResourceKey<?> key)
                assertNotNull(server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getValue(key.identifier()), key.toString());
        }
        assertEquals(6, mine(BuiltInRegistries.MOB_EFFECT).count());
        assertEquals(2, mine(BuiltInRegistries.PARTICLE_TYPE).count());
        assertEquals(2, mine(BuiltInRegistries.MENU).count());
        // Only the path is compared, so the serializer's namespace is not checked here.
        assertEquals("crafting_special_firework_torch", BuiltInRegistries.RECIPE_SERIALIZER.getKey(ZenraLixFansIdeaRecipes.FIREWORK_TORCH.get()).getPath());
    }

    @Test // J06: each custom stat counts on its own, and the triggers are registered
    void customStatsCountSeparatelyAndTriggersAreRegistered() {
        // A fresh player in a fresh level starts with every custom stat at zero, which the
        // trailing 0 in the expected list relies on.
        ServerPlayer player = join(newLevel(), 0, 64, 0);
        // Each stat is fed a different amount (1, 250, 3, 2, 3), so a counter that writes into
        // another stat shows up as a wrong number.
        ZenraLixFansIdeaStats.incrementBubblesFired(player);
        ZenraLixFansIdeaStats.incrementUpsideDownBoatDistance(player, 250);
        ZenraLixFansIdeaStats.incrementOreBlocksRemoved(player, 3);
        ZenraLixFansIdeaStats.incrementAssembledHelmetBlocksMined(player);
        ZenraLixFansIdeaStats.incrementAssembledHelmetBlocksMined(player);
        ZenraLixFansIdeaStats.incrementHotTorchKills(player);
        ZenraLixFansIdeaStats.incrementHotTorchKills(player);
        ZenraLixFansIdeaStats.incrementHotTorchKills(player);
        // Boat distance must stay 0 because only the upside-down counter was fed; this separates
        // the two distance stats.
        assertEquals(List.of(1, 250, 3, 2, 3, 0), List.of(ZenraLixFansIdeaStats.getBubblesFired(player),
                ZenraLixFansIdeaStats.getUpsideDownBoatDistance(player), ZenraLixFansIdeaStats.getOreBlocksRemoved(player),
                ZenraLixFansIdeaStats.getAssembledHelmetBlocksMined(player), ZenraLixFansIdeaStats.getHotTorchKills(player),
                ZenraLixFansIdeaStats.getBoatDistance(player)));
        assertEquals(5, mine(BuiltInRegistries.CUSTOM_STAT).count());
        assertEquals(33, mine(BuiltInRegistries.TRIGGER_TYPES).count());
    }

    @Test // J07: the station's states are the POI, the clerk takes only that POI, and level 1 sells the blind box
    void lotteryClerkWorksAtTheStationAndTradesEmeraldsForABlindBox() {
        Registry<PoiType> pois = BuiltInRegistries.POINT_OF_INTEREST_TYPE;
        PoiType station = ZenraLixFansIdeaVillagers.LOTTERY_STATION_POI.get();
        // containsAll means every possible state of the station block is a matching state of the
        // POI, whatever property values the placed block has.
        assertTrue(station.matchingStates().containsAll(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get().getStateDefinition().getPossibleStates()));
        // One ticket lets only one villager claim each station.
        assertEquals(1, station.maxTickets());
        VillagerProfession clerk = BuiltInRegistries.VILLAGER_PROFESSION.getValue(ZenraLixFansIdeaVillagers.LOTTERY_CLERK_KEY);
        Holder<PoiType> stationHolder = pois.get(ZenraLixFansIdeaVillagers.LOTTERY_STATION_POI_KEY).orElseThrow();
        // A direct holder of a POI type with no states, outside the registry, which the clerk's
        // acquirable predicate must reject.
        Holder<PoiType> other = Holder.direct(new PoiType(Set.of(), 1, 1));
        assertTrue(clerk.heldJobSite().test(stationHolder));
        assertTrue(clerk.acquirableJobSite().test(stationHolder));
        assertFalse(clerk.acquirableJobSite().test(other));
        // tradeSetsByLevel maps a level to a trade-set key that is resolved in the server's
        // dynamic registry; the first trade of level 1 must be the blind-box trade.
        TradeSet level1 = server().registryAccess().lookupOrThrow(Registries.TRADE_SET).getValue(clerk.tradeSetsByLevel().get(1));
        assertEquals(server().registryAccess().lookupOrThrow(Registries.VILLAGER_TRADE).getValue(ZenraLixFansIdeaTrades.EMERALDS_FOR_LOTTERY_BLIND_BOX),
                level1.trades().iterator().next().value());
        assertNull(clerk.tradeSetsByLevel().get(2));
    }

    @Test // J11: 10 server-bound payloads with their handlers, 12 client-bound ones each with a client handler, version 1.3.0, optional
    void payloadsAreRegisteredWithHandlersOnTheirSide() {
        // Payloads are picked out of the network registry by the namespace of their type id.
        List<NetworkRegistry.Entry> mine = NetworkRegistry.entries().stream()
                .filter(entry -> entry.type().id().getNamespace().equals(ZenraLixFansIdea.MODID)).toList();
        List<NetworkRegistry.Entry> toServer = mine.stream().filter(entry -> entry.direction() == NetworkRegistry.Direction.TO_SERVER).toList();
        List<NetworkRegistry.Entry> toClient = mine.stream().filter(entry -> entry.direction() == NetworkRegistry.Direction.TO_CLIENT).toList();
        assertEquals(10, toServer.size());
        assertEquals(12, toClient.size());
        // Each entry must have a handler for the side that receives it; the payload id is the
        // failure message.
        toServer.forEach(entry -> assertNotNull(entry.serverHandler(), entry.type().id().toString()));
        toClient.forEach(entry -> assertNotNull(entry.clientHandler(), entry.type().id().toString()));
        mine.forEach(entry -> {
            assertEquals("1.3.0", entry.version());
            assertTrue(entry.optional());
        });
    }

    private static <T> Stream<T> mine(Registry<T> registry) {
        // The order follows keySet; the block test uses it only to spread positions, and no test
        // asserts it.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(ZenraLixFansIdea.MODID)).map(registry::getValue);
    }
}
