/*
 * Adds the lottery station point of interest, by its registry key, to the vanilla acquirable job
 * site tag, the tag villagers consult when looking for a workstation, so they can take it as a job
 * site.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.entity.ZenraLixFansIdeaVillagers;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public class ModPoiTypeTagProvider extends TagsProvider<PoiType> {
    public ModPoiTypeTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, Registries.POINT_OF_INTEREST_TYPE, lookupProvider);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        this.tag(PoiTypeTags.ACQUIRABLE_JOB_SITE).add(ZenraLixFansIdeaVillagers.LOTTERY_STATION_POI_KEY);
    }
}
