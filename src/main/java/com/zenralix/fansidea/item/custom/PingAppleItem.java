package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

/**
 * Adds nothing to Item: eating it gives Ping Player through the consumable set in
 * ZenraLixFansIdeaItems.
 */
public class PingAppleItem extends Item {
    public PingAppleItem(Properties properties) {
        super(properties);
    }
}
