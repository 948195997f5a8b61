/*
 * Produces the block loot tables for the mod. generate() maps each block to a table. Most are
 * plain self-drops, and each wall torch drops its standing torch item. The garlic crop uses the
 * crop helper with an age 7 match, and structure_model_16 gets an empty table. The alcohol burner
 * drops only with silk touch and keeps its LIT state. The two firework torch blocks share a helper
 * that copies firework data from the block entity. getKnownBlocks hands the base class every block
 * in the mod's block register, and the base class checks that each of them has a table.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.ZenraLixFansIdea;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.block.custom.AlcoholBurnerBlock;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.Set;

import net.minecraft.advancements.predicates.StatePropertiesPredicate;
import net.minecraft.core.component.DataComponents;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.MatchBlock;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class ModBlockLootTableProvider extends BlockLootSubProvider {
    /**
     * The empty explosion-resistant item set means no drop is exempt from the explosion survival
     * check. Every table built with dropSelf, dropOther or applyExplosionCondition can therefore
     * be lost to an explosion.
     */
    protected ModBlockLootTableProvider(LootTableSubProvider.Context output) {
        super(Set.of(), FeatureFlags.DEFAULT_FLAGS, output);
    }

    /**
     * Each call registers one table keyed by the block's loot table id. If a registered block is
     * left out here, it fails the base class's missing-table check during generation.
     */
    @Override
    protected void generate() {
        // crying_tnt
        dropSelf(ZenraLixFansIdeaBlocks.CRYING_TNT.get());
        // command_tnt
        dropSelf(ZenraLixFansIdeaBlocks.COMMAND_TNT.get());

        // chair legs
        dropSelf(ZenraLixFansIdeaBlocks.OAK_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.SPRUCE_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.BIRCH_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.JUNGLE_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.ACACIA_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.DARK_OAK_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.MANGROVE_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.CHERRY_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.PALE_OAK_CHAIR_LEG.get());
        dropSelf(ZenraLixFansIdeaBlocks.BAMBOO_CHAIR_LEG.get());

        // mini_lego
        for (var pair : ZenraLixFansIdeaBlocks.MINI_LEGOS.entrySet()) {
            // Only the map values are used, so every entry of MINI_LEGOS drops itself, and new
            // entries need no change here.
            dropSelf(pair.getValue().get());
        }

        // mouse_glue_trap
        dropSelf(ZenraLixFansIdeaBlocks.MOUSE_GLUE_TRAP.get());

        // ender_tnt
        dropSelf(ZenraLixFansIdeaBlocks.ENDER_TNT.get());
        // boat_fish_tnt
        dropSelf(ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.get());

        // potato_server
        dropSelf(ZenraLixFansIdeaBlocks.POTATO_SERVER.get());
        // water_trap
        dropSelf(ZenraLixFansIdeaBlocks.WATER_TRAP.get());

        // tnt_cake
        dropSelf(ZenraLixFansIdeaBlocks.TNT_CAKE.get());
        // slot_cake
        dropSelf(ZenraLixFansIdeaBlocks.SLOT_CAKE.get());

        // fuse
        for (var pair : ZenraLixFansIdeaBlocks.FUSES.entrySet()) {
            // Like the mini lego loop, every block in FUSES gets a plain self-drop, whatever its
            // key.
            dropSelf(pair.getValue().get());
        }

        // garlic crop
        add(ZenraLixFansIdeaBlocks.GARLIC_CROP.get(), createCropDrops(ZenraLixFansIdeaBlocks.GARLIC_CROP.get(),
                ZenraLixFansIdeaItems.GARLIC.get(),
                ZenraLixFansIdeaItems.GARLIC.get(),
                MatchBlock.blockMatches(
                        blocks,
                        ZenraLixFansIdeaBlocks.GARLIC_CROP.get(),
                        StatePropertiesPredicate.Builder.properties()
                                .hasProperty(CropBlock.AGE, 7))));
        // structure_model_16
        add(ZenraLixFansIdeaBlocks.STRUCTURE_MODEL_16.get(), LootTable.lootTable());

        // basins
        this.dropSelf(ZenraLixFansIdeaBlocks.IRON_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.COPPER_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.GOLDEN_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.DIAMOND_BASIN.get());
        this.dropSelf(ZenraLixFansIdeaBlocks.NETHERITE_BASIN.get());

        // lottery_station
        this.dropSelf(ZenraLixFansIdeaBlocks.LOTTERY_STATION.get());
        // helmet_assembly_table
        this.dropSelf(ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get());

        // torches
        this.dropSelf(ZenraLixFansIdeaBlocks.TNT_TORCH.get());
        // dropOther makes the wall variant drop the TNT torch item instead of an item for the wall
        // block. Breaking a placed wall torch therefore gives back the same item as the standing
        // one.
        this.dropOther(ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get(), ZenraLixFansIdeaItems.TNT_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.FURNACE_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get(), ZenraLixFansIdeaItems.FURNACE_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.MOB_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get(), ZenraLixFansIdeaItems.MOB_TORCH.get());

        // The standing and wall firework torches both build their table from the same
        // FIREWORK_TORCH item. This lets either placement return a torch that carries its stored
        // fireworks component.
        this.add(ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(),
                createFireworkTorchTable(ZenraLixFansIdeaItems.FIREWORK_TORCH.get()));
        this.add(ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get(),
                createFireworkTorchTable(ZenraLixFansIdeaItems.FIREWORK_TORCH.get()));

        this.dropSelf(ZenraLixFansIdeaBlocks.HOT_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.HOT_WALL_TORCH.get(), ZenraLixFansIdeaItems.HOT_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.RGB_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.RGB_WALL_TORCH.get(), ZenraLixFansIdeaItems.RGB_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.SMALL_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get(), ZenraLixFansIdeaItems.SMALL_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.TALL_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.TALL_WALL_TORCH.get(), ZenraLixFansIdeaItems.TALL_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.MICROSOFT_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH.get(), ZenraLixFansIdeaItems.MICROSOFT_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_WALL_TORCH.get(), ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_WALL_TORCH.get(), ZenraLixFansIdeaItems.EXPOSED_COPPER_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_WALL_TORCH.get(), ZenraLixFansIdeaItems.WEATHERED_COPPER_TORCH.get());

        this.dropSelf(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_TORCH.get());
        this.dropOther(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH.get(), ZenraLixFansIdeaItems.OXIDIZED_COPPER_TORCH.get());

        // alcohol_burner
        this.add(
            ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get(),
            LootTable.lootTable().withPool(
                    this.applyExplosionCondition(
                            ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get(),
                            LootPool.lootPool()
                                    .when(
                                            this.hasSilkTouch()
                                    )
                                    .setRolls(ContextIntProviders.exactly(1))
                                    .add(
                                            LootItem.lootTableItem(ZenraLixFansIdeaItems.ALCOHOL_BURNER.get())
                                                    .apply(
                                                            CopyBlockState.copyState(ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get())
                                                                    .copy(AlcoholBurnerBlock.LIT)
                                                    )
                                    )
                    )
            )
        );

    }

    /**
     * Builds one pool with a single roll that drops the given item, gated by the explosion
     * survival condition. The pool copies only the FIREWORKS data component from the broken
     * block's entity onto the dropped stack, and it has no tool or silk touch condition.
     */
    private LootTable.Builder createFireworkTorchTable(ItemLike drop) {
        return LootTable.lootTable()
                .withPool(this.applyExplosionCondition(drop, LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(1))
                .add(LootItem.lootTableItem(drop)
                .apply(CopyComponentsFunction.copyComponentsFromBlockEntity(LootContextParams.BLOCK_ENTITY)
                        .include(DataComponents.FIREWORKS)))));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // Takes every entry of the mod's block register and casts each holder's value to Block.
        // The missing-table check therefore covers every block the mod registers, not just those
        // listed in generate().
        return ZenraLixFansIdea.BLOCKS.getEntries().stream().map(holder -> (Block) holder.value()).toList();
    }
}
