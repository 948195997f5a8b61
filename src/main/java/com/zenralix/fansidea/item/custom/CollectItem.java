/*
 * A collect item that takes all its behavior from TwoHandedItem.
 */
package com.zenralix.fansidea.item.custom;

import net.minecraft.world.item.Item;

public class CollectItem extends TwoHandedItem {
    public CollectItem(Item.Properties properties) {
        super(properties);
    }
}
