/*
 * Builds the item tag contents for data generation: addTags puts the mod's items, by registry key,
 * into vanilla item tags and into the mod's own tags from ZenraLixFansIdeaItemTagKeys. Fixed lists
 * are written out entry by entry, while cracked boats come from a loop over CrackedBoatMaterial
 * and cushions from the values of four item maps. Several tags are opened more than once, and each
 * later call adds to the entries an earlier call gave that tag.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.entity.custom.CrackedBoatMaterial;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItemTagKeys;
import com.zenralix.fansidea.item.ZenraLixFansIdeaItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;

public class ModItemTagProvider extends TagsProvider<Item> {
    public ModItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        // Targets the item registry; the last argument is the same namespace string the texture
        // generator writes its files under.
        super(output, Registries.ITEM, lookupProvider, "tanglanfansidea");
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The ender TNT gets swallowable plus both the explosive and bouncy archetype tags, while
        // the boat fish TNT below gets only swallowable and explosive.
        this.tag(ItemTags.SULFUR_CUBE_SWALLOWABLE).add(ZenraLixFansIdeaItems.ENDER_TNT.getKey());

        this.tag(ItemTags.SULFUR_CUBE_ARCHETYPE_EXPLOSIVE).add(ZenraLixFansIdeaItems.ENDER_TNT.getKey());
        this.tag(ItemTags.SULFUR_CUBE_ARCHETYPE_BOUNCY).add(ZenraLixFansIdeaItems.ENDER_TNT.getKey());

        this.tag(ItemTags.SULFUR_CUBE_SWALLOWABLE).add(ZenraLixFansIdeaItems.BOAT_FISH_TNT.getKey());
        this.tag(ItemTags.SULFUR_CUBE_ARCHETYPE_EXPLOSIVE).add(ZenraLixFansIdeaItems.BOAT_FISH_TNT.getKey());

        // All seven glass drill tiers go into the mining enchantable tag only; none of them is
        // placed in a tool tag such as PICKAXES here.
        this.tag(ItemTags.MINING_ENCHANTABLE)
                .add(ZenraLixFansIdeaItems.WOODEN_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.COPPER_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.STONE_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.IRON_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.GOLDEN_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.DIAMOND_GLASS_DRILL.getKey())
                .add(ZenraLixFansIdeaItems.NETHERITE_GLASS_DRILL.getKey());

        this.tag(ItemTags.PICKAXES).add(ZenraLixFansIdeaItems.ORE_HATING_PICKAXE.getKey());

        // The stapler is the only member of its custom enchantable tag, and the three staple kinds
        // form the STAPLES tag.
        this.tag(ZenraLixFansIdeaItemTagKeys.STAPLER_ENCHANTABLE).add(ZenraLixFansIdeaItems.STAPLER.getKey());
        this.tag(ZenraLixFansIdeaItemTagKeys.STAPLES)
                .add(ZenraLixFansIdeaItems.NORMAL_STAPLE.getKey())
                .add(ZenraLixFansIdeaItems.ENDER_STAPLE.getKey())
                .add(ZenraLixFansIdeaItems.NETHER_STAPLE.getKey());

        this.tag(ZenraLixFansIdeaItemTagKeys.TRILATERAL_CHIPS).add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS.getKey());
        // ARMOR_ENCHANTABLE is opened again below for the assembled helmets; both calls feed the
        // same tag, so it ends with six mod items.
        this.tag(ItemTags.ARMOR_ENCHANTABLE).add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_HELMET.getKey());

        // The same five assembled helmets are listed in three tags (head armor, head armor
        // enchantable, armor enchantable), so a new helmet tier has to be added to each list.
        this.tag(ItemTags.HEAD_ARMOR)
                .add(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.getKey());

        this.tag(ItemTags.HEAD_ARMOR_ENCHANTABLE)
                .add(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.getKey());

        this.tag(ItemTags.ARMOR_ENCHANTABLE)
                .add(ZenraLixFansIdeaItems.COPPER_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.IRON_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.DIAMOND_ASSEMBLED_HELMET.getKey())
                .add(ZenraLixFansIdeaItems.NETHERITE_ASSEMBLED_HELMET.getKey());

        // Only the golden assembled helmet is piglin loved; the other tiers are left out.
        this.tag(ItemTags.PIGLIN_LOVED).add(ZenraLixFansIdeaItems.GOLDEN_ASSEMBLED_HELMET.getKey());
        // Ten chair legs share one custom enchantable tag.
        this.tag(ZenraLixFansIdeaItemTagKeys.CHAIR_LEG_ENCHANTABLE)
                .add(ZenraLixFansIdeaItems.OAK_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.SPRUCE_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.BIRCH_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.JUNGLE_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.ACACIA_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.DARK_OAK_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.MANGROVE_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.CHERRY_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.PALE_OAK_CHAIR_LEG.getKey())
                .add(ZenraLixFansIdeaItems.BAMBOO_CHAIR_LEG.getKey());

        this.tag(ItemTags.SPEARS).add(ZenraLixFansIdeaItems.TRILATERAL_CHIPS_SPEAR.getKey());
        this.tag(ItemTags.ARROWS).add(ZenraLixFansIdeaItems.HIGH_FLOW_ARROW.getKey());

        // Runs once per material, adding the whole boat and both halves. A new CrackedBoatMaterial
        // constant gets tagged without editing this method, provided ZenraLixFansIdeaItems returns
        // items for it.
        for (CrackedBoatMaterial material : CrackedBoatMaterial.values()) {
            // Each pass adds three keys, so three materials would give nine boat entries before
            // the two fixed boats below join the same BOATS tag.
            this.tag(ItemTags.BOATS)
                    .add(ZenraLixFansIdeaItems.getCrackedBoat(material).getKey())
                    .add(ZenraLixFansIdeaItems.getCrackedBoatHead(material).getKey())
                    .add(ZenraLixFansIdeaItems.getCrackedBoatTail(material).getKey());
        }
        this.tag(ItemTags.BOATS)
                .add(ZenraLixFansIdeaItems.TURNED_BOAT.getKey())
                .add(ZenraLixFansIdeaItems.UPSIDE_DOWN_BOAT.getKey());

        // The builder is kept in a local so all four cushion families and the RGB cushion can be
        // appended to the one CUSHIONS tag through lambdas.
        var cushionTag = this.tag(ItemTags.CUSHIONS);
        // Iterates map values only, so every item stored in the map is tagged whatever its key; an
        // empty map adds nothing.
        ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.values().forEach(item -> cushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.TNT_CUSHIONS.values().forEach(item -> cushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.POSE_CUSHIONS.values().forEach(item -> cushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.CAPTURE_CUSHIONS.values().forEach(item -> cushionTag.add(item.getKey()));
        // The RGB cushion joins CUSHIONS but none of the four family tags filled below.
        cushionTag.add(ZenraLixFansIdeaItems.RGB_CUSHION.getKey());

        // Each family also gets its own tag, fed from the same map as above, so a cushion in
        // CONTAINER_CUSHIONS ends up in both CUSHIONS and the container cushion tag.
        var containerCushionTag = this.tag(ZenraLixFansIdeaItemTagKeys.CONTAINER_CUSHIONS);
        var tntCushionTag = this.tag(ZenraLixFansIdeaItemTagKeys.TNT_CUSHIONS);
        var poseCushionTag = this.tag(ZenraLixFansIdeaItemTagKeys.POSE_CUSHIONS);
        var captureCushionTag = this.tag(ZenraLixFansIdeaItemTagKeys.CAPTURE_CUSHIONS);

        ZenraLixFansIdeaItems.CONTAINER_CUSHIONS.values().forEach(item -> containerCushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.TNT_CUSHIONS.values().forEach(item -> tntCushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.POSE_CUSHIONS.values().forEach(item -> poseCushionTag.add(item.getKey()));
        ZenraLixFansIdeaItems.CAPTURE_CUSHIONS.values().forEach(item -> captureCushionTag.add(item.getKey()));

        // Ten torch items go into the custom TORCHES tag; no vanilla torch is added here.
        this.tag(ZenraLixFansIdeaItemTagKeys.TORCHES)
                .add(ZenraLixFansIdeaItems.TNT_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.MOB_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.FIREWORK_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.HOT_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.RGB_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.SMALL_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.UPSIDE_DOWN_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.EXPOSED_COPPER_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.WEATHERED_COPPER_TORCH.getKey())
                .add(ZenraLixFansIdeaItems.OXIDIZED_COPPER_TORCH.getKey());
    }
}
