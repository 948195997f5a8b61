/*
 * Item whose behavior comes entirely from TwoHandedItem; it adds no members.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

/**
 * “点赞”物品实现类。
 */
public class LikeItem extends TwoHandedItem{
    public LikeItem(Item.Properties properties) {
        super(properties);
    }
}
