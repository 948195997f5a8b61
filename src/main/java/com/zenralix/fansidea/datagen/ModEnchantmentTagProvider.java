/*
 * Generates enchantment tag data during data generation: the parent provider waits for the
 * registry lookup, then calls addTags, which places the PARONYCHIA enchantment in the vanilla
 * curse tag.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.enchantment.ZenraLixFansIdeaEnchantments;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EnchantmentTagsProvider;
import net.minecraft.tags.EnchantmentTags;

public class ModEnchantmentTagProvider extends EnchantmentTagsProvider {
    public ModEnchantmentTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider, "tanglanfansidea");
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Appending to the vanilla curse tag lets the game treat PARONYCHIA as a curse wherever it
        // checks that tag.
        tag(EnchantmentTags.CURSE)
                .add(ZenraLixFansIdeaEnchantments.PARONYCHIA);
    }
}
