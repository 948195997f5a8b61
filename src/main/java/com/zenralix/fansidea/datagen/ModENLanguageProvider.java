/*
 * Builds the English (en_us) language file for the tanglanfansidea namespace during data
 * generation, pairing each translation key with its display text. addTranslations adds creative
 * tabs, config labels, items, blocks, entities, enchantments, effects, death messages, tooltips
 * and chat messages. It hands cushions to addCushionTranslations, which reuses addCushionMap once
 * per cushion kind, and ends with the static addAdvancementTranslations for advancements and
 * statistics. Colored item families are not written out color by color: each stores a translatable
 * component that nests one shared format key with the vanilla color key, so a single format line
 * covers every color present in the map. Item and block entries call get() on deferred holders, so
 * the provider can only run once those registries are filled.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;
import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.entity.custom.SinkingBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;
import com.zenralix.fansidea.item.custom.LiquidSoapItem;
import com.zenralix.fansidea.item.custom.MiniLegoBlockItem;

import java.util.Map;

import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Extends NeoForge's LanguageProvider, which collects every key/value pair added in
 * addTranslations and writes them out as one language JSON when the data generator runs. The
 * provider has to be registered with the generator for the file to be produced at all.
 */
public class ModENLanguageProvider extends LanguageProvider {
    public ModENLanguageProvider(PackOutput output) {
        // The namespace and locale decide where the file is written:
        // assets/tanglanfansidea/lang/en_us.json. At runtime the game merges the lang files of
        // every namespace for the active locale. The hand-written string keys below still spell
        // out tanglanfansidea and must match exactly what the game asks for.
        super(output, "tanglanfansidea", "en_us");
    }

    /**
     * Called by the base class when the provider runs. The order of the add calls does not affect
     * how keys are looked up in game. The same key must not be added twice, because
     * LanguageProvider fails with a duplicate-key error.
     */
    @Override
    protected void addTranslations() {
        // Creative tab titles. Each key must equal the title key given to its tab when the tab is
        // built, otherwise the tab shows the raw key. The curly quotes in the next two values are
        // written unchanged into the UTF-8 JSON.
        add("itemGroup.tanglanfansidea.main", "Zenralix: You Say I Code");
        add("itemGroup.tanglanfansidea.cushions", "Zenralix: You Say “Cushion,” I Code");
        add("itemGroup.tanglanfansidea.torches", "Zenralix: You Say “Torch”, I Code");
        // Title for the container cushion's menu. The menu must ask for this same key for the text
        // to appear.
        add("container.tanglanfansidea.container_cushion", "Container Cushion");
        // Labels for NeoForge's configuration screen: the screen title, the entry and title for
        // the common.toml section, and one label per config value. The part after "configuration."
        // has to equal the config value's name for its label to be picked up.
        add("tanglanfansidea.configuration.title", "ZenraLixFansIdea Configs");
        add("tanglanfansidea.configuration.section.tanglanfansidea.common.toml", "ZenraLixFansIdea Configs");
        add("tanglanfansidea.configuration.section.tanglanfansidea.common.toml.title", "ZenraLixFansIdea Configs");
        add("tanglanfansidea.configuration.items", "Item List");
        add("tanglanfansidea.configuration.logDirtBlock", "Log Dirt Block");
        add("tanglanfansidea.configuration.magicNumberIntroduction", "Magic Number Text");
        add("tanglanfansidea.configuration.magicNumber", "Magic Number");

        // Entries that pass an Item let the base class take the key from the item's own
        // description id. These follow a change of registry path automatically, unlike the string
        // keys elsewhere in this file.
        add(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.get(), "Wooden Glass Drill");
        add(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.get(), "Copper Glass Drill");
        add(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.get(), "Stone Glass Drill");
        add(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.get(), "Iron Glass Drill");
        add(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.get(), "Golden Glass Drill");
        add(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.get(), "Diamond Glass Drill");
        add(ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.get(), "Netherite Glass Drill");

        // Stapler family: the tool, three staple kinds, the box and the bound book, each keyed by
        // its item's description id.
        add(ZenraLixFansIdeaItems.STAPLER.get(), "Stapler");
        add(ZenraLixFansIdeaItems.NORMAL_STAPLE.get(), "Staple");
        add(ZenraLixFansIdeaItems.ENDER_STAPLE.get(), "Ender Staple");
        add(ZenraLixFansIdeaItems.NETHER_STAPLE.get(), "Nether Staple");
        add(ZenraLixFansIdeaItems.STAPLE_BOX.get(), "Staple Box");
        add(ZenraLixFansIdeaItems.BOUND_BOOK.get(), "Bound Book");
        // Two format arguments, filled in order: passing 3 and 20 renders "Ammo: 3/20". The caller
        // has to supply as many arguments as there are placeholders.
        add("item.tanglanfansidea.stapler.ammo", "Ammo: %s/%s");
        add("item.tanglanfansidea.staple_box.empty", "Empty");
        // Three arguments in order: passing A, 5 and 64 renders "A: 5/64". The first argument can
        // itself be a component, such as an item name.
        add("item.tanglanfansidea.staple_box.ammo", "%s: %s/%s");
        // Enchantments are data-driven, so they are keyed by hand-written strings. Each string
        // must equal the translation key named in that enchantment's definition, or the
        // enchantment shows the raw key.
        add("enchantment.tanglanfansidea.miraculous_strength", "Miraculous Strength");
        add("enchantment.tanglanfansidea.durability_repair", "Durability Repair");
        add("enchantment.tanglanfansidea.debris_collection", "Debris Collection");
        add("enchantment.tanglanfansidea.triple_block_attack", "Triple Block Attack");
        add("enchantment.tanglanfansidea.evil_two_block_man", "Evil Two Block Man");

        // Trilateral chip items: single, triple, helmet, stacked and the spear further down, each
        // keyed from its registered item.
        add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.get(), "Trilateral Chip");
        add(ZenraLixFansIdeaItems.TRIPLE_TRILATERAL_CHIPS.get(), "Triple Trilateral Chips");
        add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.get(), "Trilateral Chip Helmet");
        add(ZenraLixFansIdeaItems.STACK_TRILATERAL_CHIPS.get(), "Stacked Trilateral Chips");
        // One chair leg item per wood type. Each is a separate registered item and needs its own
        // entry.
        add(ZenraLixFansIdeaItems.OAK_CHAIR_LEG.get(), "Oak Chair Leg");
        add(ZenraLixFansIdeaItems.SPRUCE_CHAIR_LEG.get(), "Spruce Chair Leg");
        add(ZenraLixFansIdeaItems.BIRCH_CHAIR_LEG.get(), "Birch Chair Leg");
        add(ZenraLixFansIdeaItems.JUNGLE_CHAIR_LEG.get(), "Jungle Chair Leg");
        add(ZenraLixFansIdeaItems.ACACIA_CHAIR_LEG.get(), "Acacia Chair Leg");
        add(ZenraLixFansIdeaItems.DARK_OAK_CHAIR_LEG.get(), "Dark Oak Chair Leg");
        add(ZenraLixFansIdeaItems.MANGROVE_CHAIR_LEG.get(), "Mangrove Chair Leg");
        add(ZenraLixFansIdeaItems.CHERRY_CHAIR_LEG.get(), "Cherry Chair Leg");
        add(ZenraLixFansIdeaItems.PALE_OAK_CHAIR_LEG.get(), "Pale Oak Chair Leg");
        add(ZenraLixFansIdeaItems.BAMBOO_CHAIR_LEG.get(), "Bamboo Chair Leg");
        add(ZenraLixFansIdeaItems.MOUNT_GLUE.get(), "Mount Glue");
        add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_SPEAR.get(), "Trilateral Chips Spear");
        // Further enchantment keys, following the same rule as the earlier enchantment group: each
        // must match the key named in the enchantment's data.
        add("enchantment.tanglanfansidea.hard_edge", "Hard Edge");

        add("enchantment.tanglanfansidea.release_water", "Release Water");

        // Crying TNT gets an item entry here and an entity entry further down, because the item
        // and the entity each have their own key.
        add(ZenraLixFansIdeaItems.CRYING_TNT.get(), "Crying TNT");
        // Each torch kind is added three times, as the item, the standing block and the wall
        // block, all with the same text. The item and the two blocks are added separately, so
        // their description ids must differ or the provider fails on the duplicate key.
        add(ZenraLixFansIdeaItems.TNT_TORCH.get(), "TNT Torch");
        add(ZenraLixFansIdeaBlocks.TNT_TORCH.get(), "TNT Torch");
        add(ZenraLixFansIdeaBlocks.TNT_WALL_TORCH.get(), "TNT Torch");
        add(ZenraLixFansIdeaItems.FURNACE_TORCH.get(), "Furnace Torch");
        add(ZenraLixFansIdeaBlocks.FURNACE_TORCH.get(), "Furnace Torch");
        add(ZenraLixFansIdeaBlocks.FURNACE_WALL_TORCH.get(), "Furnace Torch");
        add(ZenraLixFansIdeaItems.MOB_TORCH.get(), "Mob Torch");
        add(ZenraLixFansIdeaBlocks.MOB_TORCH.get(), "Mob Torch");
        add(ZenraLixFansIdeaBlocks.MOB_WALL_TORCH.get(), "Mob Torch");
        add(ZenraLixFansIdeaItems.FIREWORK_TORCH.get(), "Firework Torch");
        add(ZenraLixFansIdeaBlocks.FIREWORK_TORCH.get(), "Firework Torch");
        add(ZenraLixFansIdeaBlocks.FIREWORK_WALL_TORCH.get(), "Firework Torch");
        add(ZenraLixFansIdeaItems.HOT_TORCH.get(), "Hot Torch");
        add(ZenraLixFansIdeaBlocks.HOT_TORCH.get(), "Hot Torch");
        add(ZenraLixFansIdeaBlocks.HOT_WALL_TORCH.get(), "Hot Torch");
        add(ZenraLixFansIdeaItems.RGB_TORCH.get(), "RGB Torch");
        add(ZenraLixFansIdeaBlocks.RGB_TORCH.get(), "RGB Torch");
        add(ZenraLixFansIdeaBlocks.RGB_WALL_TORCH.get(), "RGB Torch");
        add(ZenraLixFansIdeaItems.SMALL_TORCH.get(), "Small Torch");
        add(ZenraLixFansIdeaBlocks.SMALL_TORCH.get(), "Small Torch");
        add(ZenraLixFansIdeaBlocks.SMALL_WALL_TORCH.get(), "Small Torch");
        add(ZenraLixFansIdeaItems.TALL_TORCH.get(), "Tall Torch");
        add(ZenraLixFansIdeaBlocks.TALL_TORCH.get(), "Tall Torch");
        add(ZenraLixFansIdeaBlocks.TALL_WALL_TORCH.get(), "Tall Torch");
        add(ZenraLixFansIdeaItems.MICROSOFT_TORCH.get(), "Microsoft Torch");
        add(ZenraLixFansIdeaBlocks.MICROSOFT_TORCH.get(), "Microsoft Torch");
        add(ZenraLixFansIdeaBlocks.MICROSOFT_WALL_TORCH.get(), "Microsoft Torch");
        add(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.get(), "Upside-Down Torch");
        add(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_TORCH.get(), "Upside-Down Torch");
        add(ZenraLixFansIdeaBlocks.UPSIDE_DOWN_WALL_TORCH.get(), "Upside-Down Torch");
        // The three copper torch stages follow the same item, standing block and wall block
        // pattern as the torches above.
        add(ZenraLixFansIdeaItems.EXPOSED_COPPER_TORCH.get(), "Exposed Copper Torch");
        add(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_TORCH.get(), "Exposed Copper Torch");
        add(ZenraLixFansIdeaBlocks.EXPOSED_COPPER_WALL_TORCH.get(), "Exposed Copper Torch");
        add(ZenraLixFansIdeaItems.WEATHERED_COPPER_TORCH.get(), "Weathered Copper Torch");
        add(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_TORCH.get(), "Weathered Copper Torch");
        add(ZenraLixFansIdeaBlocks.WEATHERED_COPPER_WALL_TORCH.get(), "Weathered Copper Torch");
        add(ZenraLixFansIdeaItems.OXIDIZED_COPPER_TORCH.get(), "Oxidized Copper Torch");
        add(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_TORCH.get(), "Oxidized Copper Torch");
        add(ZenraLixFansIdeaBlocks.OXIDIZED_COPPER_WALL_TORCH.get(), "Oxidized Copper Torch");
        // Command TNT is named twice: under the item and under its entity key. The entity's name
        // comes from its entity type's description id, which is separate from the item's.
        add(ZenraLixFansIdeaItems.COMMAND_TNT.get(), "Command TNT");
        add("entity.tanglanfansidea.command_tnt", "Command TNT");

        // Cake items. Cake in Face also has an entity key for its thrown projectile, added next to
        // them.
        add(ZenraLixFansIdeaItems.TNT_CAKE.get(), "Firecracker Cake");
        add(ZenraLixFansIdeaItems.SLOT_CAKE.get(), "Slot Cake");
        add(ZenraLixFansIdeaItems.CAKE_IN_FACE.get(), "Cake in Face");
        add("entity.tanglanfansidea.cake_in_face_projectile", "Cake in Face");

        // Ender Creeper content: the spawn egg, the eye and the EnderShadow weapons. The
        // creature's own name is added separately under its entity key.
        add(ZenraLixFansIdeaItems.ENDER_CREEPER_SPAWN_EGG.get(), "Ender Creeper Spawn Egg");
        add(ZenraLixFansIdeaItems.EYE_OF_ENDER_CREEPER.get(), "Eye of EnderCreeper");
        add(ZenraLixFansIdeaItems.ENDER_SHADOW_SWORD.get(), "EnderShadow Sword");
        add(ZenraLixFansIdeaItems.ENDER_SHADOW_BOW.get(), "EnderShadow Bow");

        add("entity.tanglanfansidea.ender_creeper", "Ender Creeper");

        add("entity.tanglanfansidea.crying_tnt", "Crying TNT");

        // One format string shared by every dyed chip entry below. Its %s receives the already
        // translated color name.
        add("item.tanglanfansidea.dyed_trilateral_chips.format", "%s Trilateral Chip");
        // Each map entry adds one key, the item's description id, whose value is a translatable
        // component rather than plain text. The color word is therefore resolved in the player's
        // language when the name is shown. With DyeColor.RED, getName() gives "red", the inner key
        // becomes color.minecraft.red, vanilla renders "Red", and the result is "Red Trilateral
        // Chip". An empty map adds nothing beyond the format key.
        for (Map.Entry<DyeColor, DeferredItem<Item>> entry : ZenraLixFansIdeaItems.DYED_TRILATERAL_CHIPS.entrySet()) {
            add(entry.getValue().get().getDescriptionId(), Component.translatable(
                    "item.tanglanfansidea.dyed_trilateral_chips.format", Component.translatable("color.minecraft." + entry.getKey().getName())
            ));
        }

        // Mouse Glue Trap item. The two glue-trap death messages further down use their own damage
        // keys.
        add(ZenraLixFansIdeaItems.MOUSE_GLUE_TRAP.get(), "Mouse Glue Trap");

        add(ZenraLixFansIdeaItems.ENDER_TNT.get(), "Ender TNT");

        // Boat Fish TNT needs both the item entry and the entity key, like the other TNT variants.
        add(ZenraLixFansIdeaItems.BOAT_FISH_TNT.get(), "Boat Fish TNT");
        add("entity.tanglanfansidea.boat_fish_tnt", "Boat Fish TNT");
        add(ZenraLixFansIdeaItems.POTATO_SERVER.get(), "Potato Server");
        add(ZenraLixFansIdeaItems.WATER_TRAP.get(), "Water Trap");

        // Garlic appears under three separate keys: an item, an effect key and an enchantment key
        // further down. They never clash. Effect keys follow effect.<namespace>.<path>, the
        // description id of a registered mob effect.
        add(ZenraLixFansIdeaItems.GARLIC.get(), "Garlic");
        add("effect.tanglanfansidea.garlic_smell", "Garlic Smell");
        add("effect.tanglanfansidea.vomiting", "Vomiting");

        add("enchantment.tanglanfansidea.paronychia", "Paronychia");
        add("enchantment.tanglanfansidea.garlic", "Garlic");

        // Death messages use the vanilla scheme death.attack.<message id>. %1$s is the victim's
        // name and %2$s, when passed, the killer's.
        add("death.attack.tanglanfansidea.chair_leg", "%1$s died from colliding with a chair leg");
        add("death.attack.tanglanfansidea.paronychia", "%1$s's paronychia pain was unbearable");
        add("death.attack.tanglanfansidea.lego", "%1$s died from stepping on a Lego");
        add("death.attack.tanglanfansidea.lego_tumble", "%1$s tripped and died from stepping on a Lego");
        add("death.attack.tanglanfansidea.glue_trap", "%1$s died trying to escape a mouse glue trap");
        add("death.attack.tanglanfansidea.glue_trap_tumble", "%1$s tripped and died trying to escape a mouse glue trap");
        add("death.attack.tanglanfansidea.mobile_phone", "%1$s got smacked in the face by a mobile phone");
        // The headbutt messages reference the killer in %2$s. The .item variant also uses %3$s for
        // the item in the message's third argument.
        add("death.attack.tanglanfansidea.headbutt", "%1$s was headbutted to death by %2$s");
        add("death.attack.tanglanfansidea.headbutt.item", "%1$s was headbutted to death by %2$s using %3$s");
        // The .player and .item variants of hot_torch are extra keys that vanilla looks up when
        // the death has a credited killer or a custom-named item. All three texts here use only
        // the victim, so any extra arguments are left unused.
        add("death.attack.tanglanfansidea.hot_torch", "%1$s burned to ashes");
        add("death.attack.tanglanfansidea.hot_torch.player", "%1$s burned to ashes");
        add("death.attack.tanglanfansidea.hot_torch.item", "%1$s burned to ashes");

        // Item names for the mobile phone, coin, like, collect and ZenraLix items. ZenraLix also
        // has an entity key of the same text below.
        add(ZenraLixFansIdeaItems.MOBILE_PHONE.get(), "Mobile Phone");
        add(ZenraLixFansIdeaItems.COIN.get(), "Coin");
        add(ZenraLixFansIdeaItems.LIKE.get(), "Like");
        add(ZenraLixFansIdeaItems.COLLECT.get(), "Collect");
        add(ZenraLixFansIdeaItems.ZENRALIX.get(), "ZenraLix");

        add("entity.tanglanfansidea.zenralix", "ZenraLix");

        // Shared format for every mini lego color. It works like the trilateral chip format above.
        add("item.tanglanfansidea.mini_lego.format", "%s Mini Lego");
        // Same pattern as the dyed chips, but the map holds MiniLegoBlockItem holders. The key is
        // whatever getDescriptionId reports for each item instance.
        for (Map.Entry<DyeColor, DeferredItem<MiniLegoBlockItem>> entry : ZenraLixFansIdeaItems.MINI_LEGOS.entrySet()) {
            add(entry.getValue().get().getDescriptionId(), Component.translatable(
                    "item.tanglanfansidea.mini_lego.format", Component.translatable("color.minecraft." + entry.getKey().getName())
            ));
        }

        // Teto-related entries. The entity key below shows "Accent Teto", which differs from the
        // item names, while its hair projectile reuses the item text.
        add(ZenraLixFansIdeaItems.BAGUETTE.get(), "Baguette");
        add(ZenraLixFansIdeaItems.TETO_HAIR.get(), "Teto Hair");
        add(ZenraLixFansIdeaItems.TETO_HAIR_HALF.get(), "Half Teto Hair");
        add("entity.tanglanfansidea.teto", "Accent Teto");
        add("entity.tanglanfansidea.teto_hair_projectile", "Teto Hair");
        add(ZenraLixFansIdeaItems.TETO_SPAWN_EGG.get(), "Teto Spawn Egg");
        add(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.get(), "High Flow Arrow");

        // Ender Boat is named both as an item and under its entity key.
        add(ZenraLixFansIdeaItems.ENDER_BOAT.get(), "Ender Boat");
        add("entity.tanglanfansidea.ender_boat", "Ender Boat");
        // Walks every SinkingBoatMaterial constant, adding the item name and the entity name with
        // the same text. For a constant whose displayName is "Iron" and whose materialName is
        // "iron", this writes "Iron Boat" and the key entity.tanglanfansidea.iron_boat. No
        // materialName may produce a key that is already added, such as the ender boat's, or the
        // provider fails on the duplicate.
        for (SinkingBoatMaterial material : SinkingBoatMaterial.values()) {
            String displayName = material.displayName() + " Boat";
            add(ZenraLixFansIdeaItems.getSinkingBoat(material).get(), displayName);
            // The entity key is built by hand from materialName. It must equal the registry path
            // of the matching entity type, or that entity shows the raw key.
            add("entity.tanglanfansidea." + material.materialName() + "_boat", displayName);
        }

        // The Assembled Boat needs three keys: the item, the entity and the container title of its
        // assembly panel.
        add(ZenraLixFansIdeaItems.ASSEMBLED_BOAT.get(), "Assembled Boat");
        add("entity.tanglanfansidea.assembled_boat", "Assembled Boat");
        add("container.tanglanfansidea.assembled_boat", "Assembled Boat");
        add(ZenraLixFansIdeaItems.TURNED_BOAT.get(), "Turned Boat");
        add("entity.tanglanfansidea.turned_boat", "Turned Boat");
        add(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.get(), "Upside-down Boat");
        add("entity.tanglanfansidea.upside_down_boat", "Upside-down Boat");
        // The grappling hook is named here only as an entity. No item entry is added for it in
        // this file.
        add("entity.tanglanfansidea.ender_grappling_hook", "Ender Grappling Hook");

        // Each CrackedBoatMaterial yields six entries: item and entity names for the whole boat,
        // the head and the tail. The key part comes from woodName and the text from displayName.
        // For a displayName of "Oak", the texts read "Oak Cracked Boat", "Oak Cracked Boat Head"
        // and "Oak Cracked Boat Tail".
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            String displayName = material.displayName();
            add(ZenraLixFansIdeaItems.getCrackedBoat(material).get(), displayName + " Cracked Boat");
            add(ZenraLixFansIdeaItems.getCrackedBoatHead(material).get(), displayName + " Cracked Boat Head");
            add(ZenraLixFansIdeaItems.getCrackedBoatTail(material).get(), displayName + " Cracked Boat Tail");
            // These entity keys are assembled from woodName plus a fixed suffix. They must line up
            // with the registered entity type paths for the head and tail pieces as well as the
            // whole boat.
            add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat", displayName + " Cracked Boat");
            add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat_head", displayName + " Cracked Boat Head");
            add("entity.tanglanfansidea." + material.woodName() + "_cracked_boat_tail", displayName + " Cracked Boat Tail");
        }

        // Fan parts: the disk and one blade item per material. The placed fan itself is named
        // through its entity key.
        add(ZenraLixFansIdeaItems.FAN_DISK.get(), "Fan Disk");
        add(ZenraLixFansIdeaItems.COPPER_FAN_BLADE.get(), "Copper Fan Blade");
        add(ZenraLixFansIdeaItems.IRON_FAN_BLADE.get(), "Iron Fan Blade");
        add(ZenraLixFansIdeaItems.GOLDEN_FAN_BLADE.get(), "Golden Fan Blade");
        add(ZenraLixFansIdeaItems.DIAMOND_FAN_BLADE.get(), "Diamond Fan Blade");
        add(ZenraLixFansIdeaItems.NETHERITE_FAN_BLADE.get(), "Netherite Fan Blade");
        add("entity.tanglanfansidea.fan", "Fan");
        // Entity Figure item, followed by the shuttlecock items and the battledore.
        add(ZenraLixFansIdeaItems.ENTITY_FIGURE.get(), "Entity Figure");
        add(ZenraLixFansIdeaItems.SHUTTLECOCK.get(), "Shuttlecock");
        add(ZenraLixFansIdeaItems.TNT_SHUTTLECOCK.get(), "TNT Shuttlecock");
        add(ZenraLixFansIdeaItems.BATTLEDORE.get(), "Battledore");
        // Three shuttlecock entity keys: plain, TNT and living. Only the first two have matching
        // item entries above.
        add("entity.tanglanfansidea.shuttlecock", "Shuttlecock");
        add("entity.tanglanfansidea.tnt_shuttlecock", "TNT Shuttlecock");
        add("entity.tanglanfansidea.living_shuttlecock", "Living Shuttlecock");
        // Takes one argument that fills %s. A translatable built from one of the four mode keys
        // below renders, for example, "Mode: Smash".
        add("item.tanglanfansidea.battledore.mode", "Mode: %s");
        add("item.tanglanfansidea.battledore.mode.lift", "Lift");
        add("item.tanglanfansidea.battledore.mode.clear", "Clear");
        add("item.tanglanfansidea.battledore.mode.smash", "Smash");
        add("item.tanglanfansidea.battledore.mode.vertical", "Vertical");

        // The air pump and the balloon rope have item entries. The balloon itself and the rope
        // also have entity keys.
        add(ZenraLixFansIdeaItems.AIR_PUMP.get(), "Air Pump");
        add("entity.tanglanfansidea.balloon", "Balloon");
        add(ZenraLixFansIdeaItems.BALLOON_ROPE.get(), "Balloon Rope");
        add("entity.tanglanfansidea.balloon_rope", "Balloon Rope");

        // Shared format for every liquid soap color. The loop below fills it in the same way as
        // the other dyed families.
        add("item.tanglanfansidea.liquid_soap.format", "%s Liquid Soap");
        // Each color's key comes from that LiquidSoapItem's description id, and its value nests
        // the color key. Colors absent from the map get no entry.
        for (Map.Entry<DyeColor, DeferredItem<LiquidSoapItem>> entry : ZenraLixFansIdeaItems.SOAP_LIQUIDS.entrySet()) {
            add(entry.getValue().get().getDescriptionId(), Component.translatable(
                    "item.tanglanfansidea.liquid_soap.format", Component.translatable("color.minecraft." + entry.getKey().getName())
            ));
        }

        // Bubble tools and the bubble entity. The bubble gun's ammo line uses its own key even
        // though its text matches the stapler's, so either can be changed on its own.
        add(ZenraLixFansIdeaItems.BUBBLE_WAND.get(), "Bubble Wand");
        add(ZenraLixFansIdeaItems.BUBBLE_GUN.get(), "Bubble Gun");
        add("entity.tanglanfansidea.soap_bubble", "Soap Bubble");
        add("item.tanglanfansidea.bubble_gun.ammo", "Ammo: %s/%s");

        // Each of these three moves has an enchantment key and a key-binding label (the key.*
        // entry shown in the controls screen). The two are independent strings that happen to
        // share the same text.
        add("enchantment.tanglanfansidea.iron_kao", "Iron Kao");
        add("key.tanglanfansidea.iron_kao", "Iron Kao");
        add("enchantment.tanglanfansidea.combo_kick", "Combo Kick");
        add("key.tanglanfansidea.combo_kick", "Combo Kick");
        add("enchantment.tanglanfansidea.headbutt", "Headbutt");
        add("key.tanglanfansidea.headbutt", "Headbutt");

        // UNO card items: four colored health reverse cards, the four-color card, and the white
        // and themed reverse cards.
        add(ZenraLixFansIdeaItems.RED_HEALTH_REVERSE_CARD.get(), "Red Health Reverse Card");
        add(ZenraLixFansIdeaItems.YELLOW_HEALTH_REVERSE_CARD.get(), "Yellow Health Reverse Card");
        add(ZenraLixFansIdeaItems.BLUE_HEALTH_REVERSE_CARD.get(), "Blue Health Reverse Card");
        add(ZenraLixFansIdeaItems.GREEN_HEALTH_REVERSE_CARD.get(), "Green Health Reverse Card");
        add(ZenraLixFansIdeaItems.FOUR_COLOR_HEALTH_REVERSE_CARD.get(), "Four-Color UNO Card");
        add(ZenraLixFansIdeaItems.WHITE_UNO_CARD.get(), "White UNO Card");
        add(ZenraLixFansIdeaItems.WHITE_UNO_REVERSE_CARD.get(), "White Reverse Card");
        add(ZenraLixFansIdeaItems.HEALTH_UNO_REVERSE_CARD.get(), "Health Reverse Card");
        add(ZenraLixFansIdeaItems.NATURE_UNO_REVERSE_CARD.get(), "Nature Reverse Card");
        add(ZenraLixFansIdeaItems.SMELT_UNO_REVERSE_CARD.get(), "Smelt Reverse Card");
        add(ZenraLixFansIdeaItems.SWAP_UNO_REVERSE_CARD.get(), "Swap Reverse Card");
        add(ZenraLixFansIdeaItems.WEATHER_UNO_REVERSE_CARD.get(), "Weather Reverse Card");
        add(ZenraLixFansIdeaItems.GRAVITY_UNO_REVERSE_CARD.get(), "Gravity Reverse Card");
        // Ping Apple item and the effect key it is paired with by name. The effect key follows the
        // effect.<namespace>.<path> form.
        add(ZenraLixFansIdeaItems.PING_APPLE.get(), "Ping Apple");
        add("effect.tanglanfansidea.ping_player", "Ping Player");

        // Shared format for every fuse color. The map below holds BlockItem holders, so each
        // color's key is that block item's description id.
        add("item.tanglanfansidea.fuse.format", "%s Fuse");
        for (Map.Entry<DyeColor, DeferredItem<BlockItem>> entry : ZenraLixFansIdeaItems.FUSES.entrySet()) {
            add(entry.getValue().get().getDescriptionId(), Component.translatable(
                    "item.tanglanfansidea.fuse.format", Component.translatable("color.minecraft." + entry.getKey().getName())
            ));
        }
        // Firecracker items and the block firework flint and steel. The block firework also has an
        // entity key.
        add(ZenraLixFansIdeaItems.FIRECRACKER.get(), "Firecracker");
        add(ZenraLixFansIdeaItems.BURNING_FIRECRACKER.get(), "Burning Firecracker");
        add(ZenraLixFansIdeaItems.BLOCK_FIREWORK_FLINT_AND_STEEL.get(), "Block Firework Flint and Steel");
        add("entity.tanglanfansidea.block_firework", "Block Firework");
        // Two arguments in order: passing 2 and 5 renders "Explosion Level: 2/5".
        add("item.tanglanfansidea.firecracker.explosion_level", "Explosion Level: %s/%s");

        // One basin item per material, including each copper weathering stage. The thrown basin is
        // named by the basin_projectile entity key.
        add(ZenraLixFansIdeaItems.IRON_BASIN.get(), "Iron Basin");
        add(ZenraLixFansIdeaItems.COPPER_BASIN.get(), "Copper Basin");
        add(ZenraLixFansIdeaItems.EXPOSED_COPPER_BASIN.get(), "Exposed Copper Basin");
        add(ZenraLixFansIdeaItems.WEATHERED_COPPER_BASIN.get(), "Weathered Copper Basin");
        add(ZenraLixFansIdeaItems.OXIDIZED_COPPER_BASIN.get(), "Oxidized Copper Basin");
        add(ZenraLixFansIdeaItems.GOLDEN_BASIN.get(), "Golden Basin");
        add(ZenraLixFansIdeaItems.DIAMOND_BASIN.get(), "Diamond Basin");
        add(ZenraLixFansIdeaItems.NETHERITE_BASIN.get(), "Netherite Basin");
        add("entity.tanglanfansidea.basin_projectile", "Flying Basin");

        // The × characters are the multiplication sign, not the letter x. They are written
        // unchanged into the UTF-8 file.
        add(ZenraLixFansIdeaItems.REGION_SELECTOR_16.get(), "Region Selector (16×16×16)");
        add(ZenraLixFansIdeaItems.STRUCTURE_MODEL_16.get(), "Structure Model (16×16×16)");
        // Region selection chat messages. The first three each take three arguments in order. For
        // example, passing 16, 16, 16 to too_large renders "Region too large! Max: 16×16×16".
        add("message.tanglanfansidea.region_selection.first", "First corner set: %s, %s, %s");
        add("message.tanglanfansidea.region_selection.cleared", "Selection cleared");
        add("message.tanglanfansidea.region_selection.too_large", "Region too large! Max: %s×%s×%s");
        add("message.tanglanfansidea.region_selection.captured", "Captured %s×%s×%s");

        // Lottery content: the ticket, the blind box, the station, the ore-hating pickaxe and the
        // clerk villager key. The tooltip and message keys that follow describe the states of a
        // ticket.
        add(ZenraLixFansIdeaItems.LOTTERY.get(), "Lottery Ticket");
        add(ZenraLixFansIdeaItems.LOTTERY_BLIND_BOX.get(), "Lottery Blind Box");
        add(ZenraLixFansIdeaItems.LOTTERY_STATION.get(), "Lottery Station");
        add(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.get(), "Ore-Hating Pickaxe");
        add("entity.tanglanfansidea.villager.lottery_clerk", "Lottery Clerk");
        add("tooltip.tanglanfansidea.lottery.invalid", "Invalid lottery ticket");
        // Single-argument tooltip lines for the draw number, the chosen numbers and the
        // multiplier. The remaining tooltip keys take no arguments.
        add("tooltip.tanglanfansidea.lottery.draw", "Draw: #%s");
        add("tooltip.tanglanfansidea.lottery.numbers", "Numbers: %s");
        add("tooltip.tanglanfansidea.lottery.multiplier", "Multiplier: x%s");
        add("tooltip.tanglanfansidea.lottery.pending", "Pending draw");
        add("tooltip.tanglanfansidea.lottery.drawing", "Drawing in progress");
        add("tooltip.tanglanfansidea.lottery.drawn", "Drawn - redeem at a lottery station");
        add("tooltip.tanglanfansidea.lottery.expired", "Expired");
        add("message.tanglanfansidea.lottery.pending", "This ticket has not been drawn yet");
        add("message.tanglanfansidea.lottery.expired", "This draw is no longer in the retained history");
        add("message.tanglanfansidea.lottery.drawing", "The draw is still rolling");
        // The XX-XX-XX-XX-XX pattern is shown to the player as written. Changing this text has no
        // effect on how a purchase is checked.
        add("message.tanglanfansidea.lottery.invalid_purchase", "Use named paper XX-XX-XX-XX-XX and hold emeralds in your offhand");
        // Two arguments in order: passing 3 and 5 renders "Matched 3 numbers! Reward multiplier:
        // x5".
        add("message.tanglanfansidea.lottery.won", "Matched %s numbers! Reward multiplier: x%s");
        add("message.tanglanfansidea.lottery.lost", "No winning numbers this time");
        // The number 10 is fixed in the text rather than passed as an argument, so it does not
        // follow the number of entries the caller lists.
        add("message.tanglanfansidea.lottery.history_title", "Recent 10 Lottery Results");
        add("message.tanglanfansidea.lottery.history_entry", "Draw #%s: %s");
        add("message.tanglanfansidea.lottery.history_empty", "No draw history");

        // Assembled helmet tiers, the extension module, the anvil hat and the safety helmet. The
        // assembly table is added both as an item and as a block, so the two must have different
        // description ids.
        add(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.get(), "Copper Assembled Helmet");
        add(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.get(), "Iron Assembled Helmet");
        add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.get(), "Golden Assembled Helmet");
        add(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.get(), "Diamond Assembled Helmet");
        add(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.get(), "Netherite Assembled Helmet");
        add(ZenraLixFansIdeaItems.HELMET_EXTENSION_MODULE.get(), "Helmet Extension Module");
        add(ZenraLixFansIdeaItems.HELMET_ASSEMBLY_TABLE.get(), "Helmet Assembly Table");
        add(ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.get(), "Helmet Assembly Table");
        add(ZenraLixFansIdeaItems.ANVIL_HAT.get(), "Anvil Hat");
        add(ZenraLixFansIdeaItems.SAFETY_HELMET.get(), "Safety Helmet");
        // Container title for the helmet assembly table's menu. It is separate from the table's
        // item and block names.
        add("container.tanglanfansidea.helmet_assembly_table", "Helmet Assembly Table");
        // Three arguments in order: passing Front, 4 and Stick renders "Front: length 4, Stick".
        // The first argument can be one of the direction keys below.
        add("tooltip.tanglanfansidea.assembled_helmet.chain", "%s: length %s, %s");
        // Two arguments: passing Arrow and 16 renders "Arrow x16".
        add("tooltip.tanglanfansidea.assembled_helmet.terminal_stack", "%s x%s");
        add("tooltip.tanglanfansidea.assembled_helmet.no_terminal", "No terminal item");
        // Five direction labels, available as translatable arguments for the chain line above.
        add("tooltip.tanglanfansidea.assembled_helmet.direction.front", "Front");
        add("tooltip.tanglanfansidea.assembled_helmet.direction.back", "Back");
        add("tooltip.tanglanfansidea.assembled_helmet.direction.left", "Left");
        add("tooltip.tanglanfansidea.assembled_helmet.direction.right", "Right");
        add("tooltip.tanglanfansidea.assembled_helmet.direction.up", "Up");

        // Cushion keys are added through the helper so that the four colored cushion kinds share
        // one loop.
        addCushionTranslations();
        // The Alcohol Burner is added through its Block, so its key is the block's description id.
        // The cap is a separate item.
        add(ZenraLixFansIdeaBlocks.ALCOHOL_BURNER.get(), "Alcohol Burner");
        add(ZenraLixFansIdeaItems.ALCOHOL_BURNER_CAP.get(), "Alcohol Burner Cap");

        // Passes this provider to the static helper, which calls add on it. Placing the call
        // elsewhere in the method would produce the same file.
        addAdvancementTranslations(this);
    }

    /**
     * Adds one format key per cushion kind, then fills each kind's colored items from its map. The
     * RGB cushion is added last as a plain name. The format keys and the item entries only need to
     * end up in the same language file. Their order does not matter, because the nested reference
     * is resolved when the name is displayed.
     */
    private void addCushionTranslations() {
        add("item.tanglanfansidea.cushion.container.format", "%s Container Cushion");
        add("item.tanglanfansidea.cushion.tnt.format", "%s TNT Cushion");
        add("item.tanglanfansidea.cushion.pose.format", "%s Pose Cushion");
        add("item.tanglanfansidea.cushion.capture.format", "%s Capture Cushion");

        // The kind strings passed here must equal the middle segment of the format keys above,
        // because addCushionMap rebuilds the format key from them.
        addCushionMap(ZenraLixFansIdeaItems.CONTAINER_CUSHIONS, "container");
        addCushionMap(ZenraLixFansIdeaItems.TNT_CUSHIONS, "tnt");
        addCushionMap(ZenraLixFansIdeaItems.POSE_CUSHIONS, "pose");
        addCushionMap(ZenraLixFansIdeaItems.CAPTURE_CUSHIONS, "capture");

        add(ZenraLixFansIdeaItems.RGB_CUSHION.get(), "RGB Cushion");
    }

    /**
     * For each map entry, adds the item's description id with a component nesting
     * item.tanglanfansidea.cushion.<kind>.format around the color key. With kind "tnt" and
     * DyeColor.BLUE, the inner key is color.minecraft.blue and the name renders "Blue TNT
     * Cushion". A kind whose format key this provider never adds leaves the raw format key
     * visible. An empty map adds nothing.
     */
    private void addCushionMap(Map<DyeColor, ? extends DeferredItem<?>> items, String kind) {
        items.forEach((color, item) -> add(item.get().getDescriptionId(), Component.translatable(
                "item.tanglanfansidea.cushion." + kind + ".format", Component.translatable("color.minecraft." + color.getName())
        )));
    }

    /**
     * Static, taking the provider explicitly, and adds every advancement title and description
     * plus the custom statistic names. Each advancement id contributes exactly two keys, .title
     * and .description, which must match the keys the advancement definitions ask for.
     */
    private static void addAdvancementTranslations(ModENLanguageProvider provider) {
        // The root advancement's title and description, which head the mod's advancement tab.
        provider.add("advancements.tanglanfansidea.root.title", "ZenraLixFansIdea");
        provider.add("advancements.tanglanfansidea.root.description", "ZenraLixFansIdea advancements");
        provider.add("advancements.tanglanfansidea.ping_apple.title", "High Ping Moment");
        provider.add("advancements.tanglanfansidea.ping_apple.description", "Obtain a Ping Apple");
        provider.add("advancements.tanglanfansidea.combo_kick.title", "I Can Flying Kick!");
        provider.add("advancements.tanglanfansidea.combo_kick.description", "Have the combo_kick enchantment");
        // The number 10 here is plain text. Nothing in this provider enforces it, so changing the
        // text changes only what players read.
        provider.add("advancements.tanglanfansidea.combo_kick_kill.title", "Gimme Ten");
        provider.add("advancements.tanglanfansidea.combo_kick_kill.description", "Kill 10 mobs consecutively with a flying kick");
        provider.add("advancements.tanglanfansidea.pump.title", "Start Pumping!");
        provider.add("advancements.tanglanfansidea.pump.description", "Obtain the Air Pump");
        // Air pump and balloon advancements, one title and description pair per advancement id.
        provider.add("advancements.tanglanfansidea.earth_becomes_balloon.title", "When the Earth Becomes a Balloon");
        provider.add("advancements.tanglanfansidea.earth_becomes_balloon.description", "Use the Air Pump");
        provider.add("advancements.tanglanfansidea.balloon_spear.title", "Don't Poke Me");
        provider.add("advancements.tanglanfansidea.balloon_spear.description", "Use a spear on a balloon");
        provider.add("advancements.tanglanfansidea.balloon_arrow.title", "Highly Explosive");
        provider.add("advancements.tanglanfansidea.balloon_arrow.description", "Shoot a balloon with an arrow");
        provider.add("advancements.tanglanfansidea.warden_balloon.title", "Risk It All");
        provider.add("advancements.tanglanfansidea.warden_balloon.description", "Turn a Warden into a balloon");
        provider.add("advancements.tanglanfansidea.vehicle_balloon.title", "Wait, That Works?");
        provider.add("advancements.tanglanfansidea.vehicle_balloon.description", "Use the Air Pump on a boat or minecart");
        provider.add("advancements.tanglanfansidea.uno.title", "UNO");
        provider.add("advancements.tanglanfansidea.uno.description", "Obtain a White UNO Card");
        provider.add("advancements.tanglanfansidea.uno_reverse.title", "Reversed!");
        provider.add("advancements.tanglanfansidea.uno_reverse.description", "Obtain a White Reverse Card");
        provider.add("advancements.tanglanfansidea.health_reverse_kill.title", "Life Reversal");
        provider.add("advancements.tanglanfansidea.health_reverse_kill.description", "Use a Health Reverse Card to kill a reflected creature");
        provider.add("advancements.tanglanfansidea.killed_by_health_reverse.title", "How Come?");
        provider.add("advancements.tanglanfansidea.killed_by_health_reverse.description", "Be killed by a creature carrying a health reverse card");
        provider.add("advancements.tanglanfansidea.liquid_soap.title", "Slippery");
        provider.add("advancements.tanglanfansidea.liquid_soap.description", "Obtain Liquid Soap");
        provider.add("advancements.tanglanfansidea.bubble.title", "Blow Bubbles");
        provider.add("advancements.tanglanfansidea.bubble.description", "Obtain a Bubble Wand");
        provider.add("advancements.tanglanfansidea.bubble_gun.title", "This One's Better");
        provider.add("advancements.tanglanfansidea.bubble_gun.description", "Obtain a Bubble Gun");
        // Bubble advancements. The counts 100 and 256 are plain text, like every threshold in
        // these descriptions.
        provider.add("advancements.tanglanfansidea.wrap_villager.title", "Goodbye");
        provider.add("advancements.tanglanfansidea.wrap_villager.description", "Wrap a Villager in a bubble");
        provider.add("advancements.tanglanfansidea.stomp_bubble.title", "Bounce?");
        provider.add("advancements.tanglanfansidea.stomp_bubble.description", "Stomp a bubble to pop it");
        provider.add("advancements.tanglanfansidea.bubble_world.title", "World of Bubbles");
        provider.add("advancements.tanglanfansidea.bubble_world.description", "Fire 100 bubbles");
        provider.add("advancements.tanglanfansidea.capture_block_cube.title", "Moving Day");
        provider.add("advancements.tanglanfansidea.capture_block_cube.description", "Wrap 256 blocks in a bubble");
        // Assembled Boat advancements. The Y=1000 height and the equipment named in the
        // descriptions are player-facing text only.
        provider.add("advancements.tanglanfansidea.new_assembled_boat.title", "A Brand-New Boat");
        provider.add("advancements.tanglanfansidea.new_assembled_boat.description", "Obtain an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_panel.title", "Boat 2.0");
        provider.add("advancements.tanglanfansidea.assembled_boat_panel.description", "Shift-right-click an Assembled Boat to open its assembly panel");
        provider.add("advancements.tanglanfansidea.assembled_boat_firework.title", "Boat Speed Ahead");
        provider.add("advancements.tanglanfansidea.assembled_boat_firework.description", "Equip a Firework Rocket on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_slime.title", "Bounce Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_slime.description", "Equip a Slime Block on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_fly_high.title", "Flying Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_fly_high.description", "Reach Y=1000 or higher while riding an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_tnt.title", "Blast Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_tnt.description", "Equip TNT on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_explosion.title", "Uh-Oh!");
        provider.add("advancements.tanglanfansidea.assembled_boat_explosion.description", "Trigger an equipped TNT explosion while riding an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_dye.title", "Dye-Hard Boater");
        provider.add("advancements.tanglanfansidea.assembled_boat_dye.description", "Equip a dye on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_ice.title", "Smooth Sailing");
        provider.add("advancements.tanglanfansidea.assembled_boat_ice.description", "Equip ice on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_lava.title", "Lava Walker");
        provider.add("advancements.tanglanfansidea.assembled_boat_lava.description", "Ride an ice-equipped Assembled Boat over lava");
        provider.add("advancements.tanglanfansidea.assembled_boat_weapon.title", "All Hands on Deck");
        provider.add("advancements.tanglanfansidea.assembled_boat_weapon.description", "Equip a weapon or tool on an Assembled Boat");
        provider.add("advancements.tanglanfansidea.assembled_boat_warden_kill.title", "One-Hit Kill");
        provider.add("advancements.tanglanfansidea.assembled_boat_warden_kill.description", "Kill a Warden with an equipped boat weapon or tool while riding");
        // Cracked, turned, upside-down and sinking boat advancements. The 2,000 metres figure is
        // written with a comma as part of the text.
        provider.add("advancements.tanglanfansidea.creak.title", "Creak!");
        provider.add("advancements.tanglanfansidea.creak.description", "Ride a Cracked Boat");
        provider.add("advancements.tanglanfansidea.friendship_boat_cracked.title", "The Friendship Boat Cracked Apart");
        provider.add("advancements.tanglanfansidea.friendship_boat_cracked.description", "Be aboard a Cracked Boat when it splits apart");
        provider.add("advancements.tanglanfansidea.turned_boat.title", "Boat No!");
        provider.add("advancements.tanglanfansidea.turned_boat.description", "Obtain a Turned Boat");
        provider.add("advancements.tanglanfansidea.turned_boat_flip.title", "NOOO!!");
        provider.add("advancements.tanglanfansidea.turned_boat_flip.description", "Trigger a Turned Boat to flip over");
        provider.add("advancements.tanglanfansidea.upside_down_boat.title", "Turned Upside Down");
        provider.add("advancements.tanglanfansidea.upside_down_boat.description", "Obtain an Upside-down Boat");
        provider.add("advancements.tanglanfansidea.underwater_driving.title", "Underwater Driving?");
        provider.add("advancements.tanglanfansidea.underwater_driving.description", "Ride an Upside-down Boat");
        provider.add("advancements.tanglanfansidea.submarine.title", "Submarine");
        provider.add("advancements.tanglanfansidea.submarine.description", "Travel 2,000 metres while riding an Upside-down Boat");
        provider.add("advancements.tanglanfansidea.high_density.title", "High Density");
        provider.add("advancements.tanglanfansidea.high_density.description", "Obtain any Sinking Boat");
        // Assembled helmet advancements. The figures 64 and 1,000 are plain text, not values read
        // by this class.
        provider.add("advancements.tanglanfansidea.assembled_helmet.title", "Assembled Helmet");
        provider.add("advancements.tanglanfansidea.assembled_helmet.description", "Obtain any Assembled Helmet");
        provider.add("advancements.tanglanfansidea.helmet_design.title", "Helmet Design");
        provider.add("advancements.tanglanfansidea.helmet_design.description", "Obtain a Helmet Assembly Table");
        provider.add("advancements.tanglanfansidea.telescoping.title", "Telescoping");
        provider.add("advancements.tanglanfansidea.telescoping.description", "Obtain a Helmet Extension Module");
        provider.add("advancements.tanglanfansidea.memory_overflow.title", "Memory Overflow");
        provider.add("advancements.tanglanfansidea.memory_overflow.description", "Install an Assembled Helmet on another Assembled Helmet");
        provider.add("advancements.tanglanfansidea.spiked_head.title", "Spiked Head");
        provider.add("advancements.tanglanfansidea.spiked_head.description", "Install a weapon on an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.beyond_render_distance.title", "Beyond Render Distance");
        provider.add("advancements.tanglanfansidea.beyond_render_distance.description", "Kill a Creeper with an assembled weapon extended by more than 64 modules");
        provider.add("advancements.tanglanfansidea.foreman.title", "Foreman");
        provider.add("advancements.tanglanfansidea.foreman.description", "Install a tool on an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.automatic_drill.title", "Fully Automatic Drill");
        provider.add("advancements.tanglanfansidea.automatic_drill.description", "Mine 1,000 blocks with an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.headshot.title", "Headshot");
        provider.add("advancements.tanglanfansidea.headshot.description", "Install TNT on an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.head_toss.title", "Head Toss");
        provider.add("advancements.tanglanfansidea.head_toss.description", "Install a projectile on an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.deadeye.title", "Deadeye");
        provider.add("advancements.tanglanfansidea.deadeye.description", "Kill a living entity with a projectile launched by an Assembled Helmet");
        provider.add("advancements.tanglanfansidea.a_little_heavy.title", "A Little Heavy");
        provider.add("advancements.tanglanfansidea.a_little_heavy.description", "Obtain an Anvil Hat");
        // Headbutt and safety helmet advancements, including one kill advancement per named mob.
        provider.add("advancements.tanglanfansidea.no_headache.title", "No Headache");
        provider.add("advancements.tanglanfansidea.no_headache.description", "Hit an entity with a headbutt");
        provider.add("advancements.tanglanfansidea.creeper_my_head_hurts.title", "Creeper: My Head Hurts");
        provider.add("advancements.tanglanfansidea.creeper_my_head_hurts.description", "Kill a Creeper with a headbutt");
        provider.add("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.title", "Iron Golem: Does Your Head Hurt?");
        provider.add("advancements.tanglanfansidea.iron_golem_does_your_head_hurt.description", "Kill an Iron Golem with a headbutt");
        provider.add("advancements.tanglanfansidea.warden_my_head_hurts.title", "Warden: My Head Hurts!");
        provider.add("advancements.tanglanfansidea.warden_my_head_hurts.description", "Kill a Warden with a headbutt");
        provider.add("advancements.tanglanfansidea.safety_action.title", "Safety Action");
        provider.add("advancements.tanglanfansidea.safety_action.description", "Obtain a Safety Helmet");
        provider.add("advancements.tanglanfansidea.one_hundred_percent_safe.title", "100% Safe");
        provider.add("advancements.tanglanfansidea.one_hundred_percent_safe.description", "Deflect a projectile or falling block with a Safety Helmet");
        // Torch advancements, one for obtaining each torch kind plus the TNT torch explosion and
        // the hot torch kill count.
        provider.add("advancements.tanglanfansidea.tnt_torch.title", "An Explosive Torch");
        provider.add("advancements.tanglanfansidea.tnt_torch.description", "Obtain a TNT Torch");
        provider.add("advancements.tanglanfansidea.tnt_torch_explosion.title", "One More Look and It Explodes");
        provider.add("advancements.tanglanfansidea.tnt_torch_explosion.description", "Look at a TNT Torch and trigger its explosion");
        provider.add("advancements.tanglanfansidea.furnace_torch.title", "That's Hot");
        provider.add("advancements.tanglanfansidea.furnace_torch.description", "Obtain a Furnace Torch");
        provider.add("advancements.tanglanfansidea.mob_torch.title", "Why Would You Do That?");
        provider.add("advancements.tanglanfansidea.mob_torch.description", "Obtain a Mob Torch");
        provider.add("advancements.tanglanfansidea.firework_torch.title", "Launch Fireworks!");
        provider.add("advancements.tanglanfansidea.firework_torch.description", "Obtain any Firework Torch");
        provider.add("advancements.tanglanfansidea.rgb_torch.title", "Jeb_ Torch");
        provider.add("advancements.tanglanfansidea.rgb_torch.description", "Obtain an RGB Torch");
        provider.add("advancements.tanglanfansidea.small_torch.title", "One into Four");
        provider.add("advancements.tanglanfansidea.small_torch.description", "Obtain a Small Torch");
        provider.add("advancements.tanglanfansidea.tall_torch.title", "Tall One");
        provider.add("advancements.tanglanfansidea.tall_torch.description", "Obtain a Tall Torch");
        provider.add("advancements.tanglanfansidea.microsoft_torch.title", "Microhard Torch");
        provider.add("advancements.tanglanfansidea.microsoft_torch.description", "Obtain a Microsoft Torch");
        provider.add("advancements.tanglanfansidea.upside_down_torch.title", "Hot to Handle");
        provider.add("advancements.tanglanfansidea.upside_down_torch.description", "Obtain an Upside-Down Torch");
        provider.add("advancements.tanglanfansidea.hot_torch.title", "Super Hot");
        provider.add("advancements.tanglanfansidea.hot_torch.description", "Obtain a Hot Torch");
        provider.add("advancements.tanglanfansidea.hot_torch_100_kills.title", "Hot Hot Hot");
        provider.add("advancements.tanglanfansidea.hot_torch_100_kills.description", "Kill 100 mobs by using a Hot Torch on them");
        // Alcohol Burner advancements: obtaining the burner and cap, and the safe and dangerous
        // ways of lighting, heating and extinguishing it.
        provider.add("advancements.tanglanfansidea.is_this_a_torch.title", "Is This a Torch?");
        provider.add("advancements.tanglanfansidea.is_this_a_torch.description", "Obtain an Alcohol Burner");
        provider.add("advancements.tanglanfansidea.safety_equipment.title", "Safety Equipment");
        provider.add("advancements.tanglanfansidea.safety_equipment.description", "Obtain an Alcohol Burner Cap");
        provider.add("advancements.tanglanfansidea.safe_extinguishing.title", "Safe Extinguishing");
        provider.add("advancements.tanglanfansidea.safe_extinguishing.description", "Extinguish a placed Alcohol Burner with its cap");
        provider.add("advancements.tanglanfansidea.safe_ignition.title", "Safe Ignition");
        provider.add("advancements.tanglanfansidea.safe_ignition.description", "Light a placed Alcohol Burner with flint and steel");
        provider.add("advancements.tanglanfansidea.dangerous_ignition.title", "Dangerous Ignition");
        provider.add("advancements.tanglanfansidea.dangerous_ignition.description", "Light an Alcohol Burner with another lit Alcohol Burner");
        provider.add("advancements.tanglanfansidea.dangerous_heating.title", "Dangerous Heating");
        provider.add("advancements.tanglanfansidea.dangerous_heating.description", "Place an Alcohol Burner above a lit Alcohol Burner");
        provider.add("advancements.tanglanfansidea.dangerous_extinguishing.title", "Dangerous Extinguishing");
        provider.add("advancements.tanglanfansidea.dangerous_extinguishing.description", "Extinguish a lit Alcohol Burner with your bare hand");
        // Fuse, firecracker and basin advancements. The 120 in the firecracker master description
        // is text only.
        provider.add("advancements.tanglanfansidea.fuse.title", "It Burns");
        provider.add("advancements.tanglanfansidea.fuse.description", "Obtain a fuse");
        provider.add("advancements.tanglanfansidea.firecracker.title", "Don't Eat That!");
        provider.add("advancements.tanglanfansidea.firecracker.description", "Obtain a firecracker");
        provider.add("advancements.tanglanfansidea.hang_firecracker.title", "Happy New Year!");
        provider.add("advancements.tanglanfansidea.hang_firecracker.description", "Hang a firecracker on a fuse");
        provider.add("advancements.tanglanfansidea.basin.title", "Upside Down");
        provider.add("advancements.tanglanfansidea.basin.description", "Obtain a basin");
        provider.add("advancements.tanglanfansidea.basin_collector.title", "Basin Collector");
        provider.add("advancements.tanglanfansidea.basin_collector.description", "Obtain every type of basin");
        provider.add("advancements.tanglanfansidea.arm_basin.title", "Patience");
        provider.add("advancements.tanglanfansidea.arm_basin.description", "Arm a basin with a firecracker");
        provider.add("advancements.tanglanfansidea.basin_self_hit.title", "Ouch!");
        provider.add("advancements.tanglanfansidea.basin_self_hit.description", "Get hit by your own basin");
        provider.add("advancements.tanglanfansidea.basin_warden_kill.title", "Guided Missile");
        provider.add("advancements.tanglanfansidea.basin_warden_kill.description", "Kill a Warden with a basin");
        provider.add("advancements.tanglanfansidea.beyond_light_speed.title", "Beyond Lightspeed");
        provider.add("advancements.tanglanfansidea.beyond_light_speed.description", "Ignite a red fuse");
        provider.add("advancements.tanglanfansidea.firecracker_master.title", "Firecracker Master");
        provider.add("advancements.tanglanfansidea.firecracker_master.description", "Instantly detonate at least 120 firecrackers with a red fuse");
        provider.add("advancements.tanglanfansidea.firecracker_power_up.title", "More Power");
        provider.add("advancements.tanglanfansidea.firecracker_power_up.description", "Stuff gunpowder into a firecracker");
        provider.add("advancements.tanglanfansidea.burning_firecracker.title", "Drop It, Quick!");
        provider.add("advancements.tanglanfansidea.burning_firecracker.description", "Obtain a lit firecracker");
        provider.add("advancements.tanglanfansidea.too_slow.title", "Too Late");
        provider.add("advancements.tanglanfansidea.too_slow.description", "Let a lit firecracker explode while you are carrying it");
        provider.add("advancements.tanglanfansidea.burning_firecracker_storage.title", "A Chest Is a Tank Too");
        provider.add("advancements.tanglanfansidea.burning_firecracker_storage.description", "Let a lit firecracker explode inside a chest, trapped chest, or barrel");
        provider.add("advancements.tanglanfansidea.burning_firecracker_furnace.title", "This Can Explode?");
        provider.add("advancements.tanglanfansidea.burning_firecracker_furnace.description", "Let a lit firecracker explode inside a furnace");
        provider.add("advancements.tanglanfansidea.basin_food.title", "For Wangcai");
        provider.add("advancements.tanglanfansidea.basin_food.description", "Put food in a basin");
        provider.add("advancements.tanglanfansidea.basin_food_spill.title", "Oh No~");
        provider.add("advancements.tanglanfansidea.basin_food_spill.description", "Tip over a basin containing food");
        provider.add("advancements.tanglanfansidea.wolf_fetch_basin.title", "Good Partner");
        provider.add("advancements.tanglanfansidea.wolf_fetch_basin.description", "Have a wolf you tamed pick up a basin");
        // Ore-Hating Pickaxe advancements. The 200 in the removal description is text only.
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe.title", "A Little Stinky");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe.description", "Obtain an Ore-Hating Pickaxe");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.title", "All Gone");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_remove_200.description", "Make 200 ore blocks disappear with an Ore-Hating Pickaxe");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_container.title", "Keep Your Distance");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_container.description", "Put an Ore-Hating Pickaxe in a container");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.title", "I Mined It");
        provider.add("advancements.tanglanfansidea.ore_hating_pickaxe_mine_ore.description", "Mine an ore block with an Ore-Hating Pickaxe");
        // Custom statistic names. Vanilla displays a custom stat under stat.<namespace>.<path>, so
        // each key must match the registered stat id with its colon replaced by a dot.
        provider.add("stat.tanglanfansidea.bubbles_fired", "Bubbles Blown");
        provider.add("stat.tanglanfansidea.upside_down_boat_one_cm", "Distance by Upside-down Boat");
        provider.add("stat.tanglanfansidea.ore_blocks_removed", "Ore Blocks Removed by an Ore-Hating Pickaxe");
        provider.add("stat.tanglanfansidea.assembled_helmet_blocks_mined", "Blocks Mined by an Assembled Helmet");
        provider.add("stat.tanglanfansidea.hot_torch_kills", "Mobs Killed with a Hot Torch");
    }
}
