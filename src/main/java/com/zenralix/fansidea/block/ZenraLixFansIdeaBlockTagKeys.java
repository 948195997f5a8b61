/*
 * Declares the block tag key for TNT that firecrackers may ignite; which blocks belong to it is
 * set by the tag's data file, not by code.
 */
package com.zenralix.fansidea.block;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * 方块标签定义类
 * 用于定义可被鞭炮引燃的TNT方块标签
 */
@EventBusSubscriber(modid = "tanglanfansidea")
public class ZenraLixFansIdeaBlockTagKeys {
    
    /**
     * 可被鞭炮引燃的TNT方块标签
     */
    public static TagKey<Block> FIRECRACKER_IGNITABLE_TNT = BlockTags.create(
            Identifier.fromNamespaceAndPath("tanglanfansidea", "firecracker_ignitable_tnt")
    );
    
    /**
     * Empty; calling it only forces the class to load.
     */
    public static void register() {
        // 方法用于确保类被加载
    }
}
