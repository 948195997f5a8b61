/*
 * Adds two of the mod's damage types to vanilla damage type tags: headbutt counts as a player
 * attack, and hot torch damage causes no knockback.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.damage.ZenraLixFansIdeaDamageTypes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.DamageTypeTagsProvider;
import net.minecraft.tags.DamageTypeTags;

public class ModDamageTypeTagProvider extends DamageTypeTagsProvider {
    public ModDamageTypeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider, "tanglanfansidea");
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // addOptional marks the entry as not required. A missing headbutt damage type then does
        // not fail loading of the whole tag.
        tag(DamageTypeTags.IS_PLAYER_ATTACK).addOptional(
            ZenraLixFansIdeaDamageTypes.HEADBUTT
        );

        tag(DamageTypeTags.NO_KNOCKBACK).addOptional(
            ZenraLixFansIdeaDamageTypes.HOT_TORCH
        );
    }
}
