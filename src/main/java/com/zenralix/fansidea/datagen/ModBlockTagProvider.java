/*
 * Writes block tag files, naming entries by resource key, so the block objects themselves are
 * never resolved. The lottery station and helmet assembly table are added to the vanilla
 * axe-mineable tag. A mod tag for TNT blocks that a firecracker can ignite holds vanilla TNT plus
 * the crying, ender, command and boat fish TNT blocks.
 */
package com.zenralix.fansidea.datagen;

import com.zenralix.fansidea.block.ZenraLixFansIdeaBlockTagKeys;
import com.zenralix.fansidea.block.ZenraLixFansIdeaBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ModBlockTagProvider extends TagsProvider<Block> {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider) {
        super(output, Registries.BLOCK, provider);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        this.tag(BlockTags.MINEABLE_WITH_AXE)
                .add(ZenraLixFansIdeaBlocks.LOTTERY_STATION.getKey());
        // tag() returns the same builder for a tag key it has already seen. This second call
        // therefore adds to the same axe-mineable entry list as the first.
        this.tag(BlockTags.MINEABLE_WITH_AXE)
                .add(ZenraLixFansIdeaBlocks.HELMET_ASSEMBLY_TABLE.getKey());


        // Vanilla TNT has no deferred holder, so its key is read from the built-in registry holder
        // instead.
        this.tag(ZenraLixFansIdeaBlockTagKeys.FIRECRACKER_IGNITABLE_TNT)
                .add(Blocks.TNT.builtInRegistryHolder().key())
                .add(ZenraLixFansIdeaBlocks.CRYING_TNT.getKey())
                .add(ZenraLixFansIdeaBlocks.ENDER_TNT.getKey())
                .add(ZenraLixFansIdeaBlocks.COMMAND_TNT.getKey())
                .add(ZenraLixFansIdeaBlocks.BOAT_FISH_TNT.getKey());
    }
}
